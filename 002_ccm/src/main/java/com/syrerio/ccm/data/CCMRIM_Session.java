package com.syrerio.ccm.data;

import com.syrerio.rim.RIM_Session;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * A session on the CCM database: it wraps the RIM session that runs the statements and
 * keeps the engine's transactions.
 * <p>
 * The database is named by the persistence_data url of confccm.xml. A JDBC URL
 * ("jdbc:...") is used as it is. Any other text is a RIM name: it names an H2 database file
 * in the directory of confccm.xml (for "ccm", the file ccm.mv.db), created on first use with
 * the tables of ccm_schema.sql. The database user, password and driver are those of
 * ConnectionInfo.
 * <p>
 * Transactions nest: only the outermost commitTransaction commits, and a rollback undoes the
 * whole transaction. While lock() is held the commits wait for unlock(). After release() the
 * session may still be used: it then connects again.
 */
public class CCMRIM_Session {

	/** Script creating the CCM tables and built-in components; every statement is re-runnable. */
	static final String SCHEMA_SCRIPT = "classpath:com/syrerio/ccm/data/ccm_schema.sql";

	private final String rimLabel;
	private final String vendor;
	private final RIM_Session rimSession;

	/** Number of started transactions not yet ended. */
	private int depth = 0;
	private boolean locked = false;
	private boolean transactionRunning = false;
	private boolean external = false;

	/**
	 * Prepares a session on the database named by rimUrl; connect() opens it.
	 * @param rimUrl a RIM name (such as "ccm") or a JDBC URL
	 */
	public CCMRIM_Session(String rimUrl) {
		rimLabel = rimUrl;
		String url = toJdbcUrl(rimUrl, true);
		vendor = vendorOf(url);
		rimSession = newRimSession(url);
	}

	/**
	 * Returns a RIM session, not yet connected, on the database of a JDBC URL, with the
	 * user and password of ConnectionInfo.
	 */
	static RIM_Session newRimSession(String jdbcUrl) {
		ConnectionInfo info = new ConnectionInfo();
		return new RIM_Session(jdbcUrl, info.getConnectionUser(), info.getConnectionPassword());
	}

	/**
	 * Maps a RIM name to a JDBC URL: a "jdbc:" URL stays as it is; a name becomes an H2 file
	 * database of that name beside confccm.xml (the working directory if it is not known yet),
	 * which several processes open at once: the first keeps it open while it runs and serves it
	 * to the others.
	 * @param withSchema true for the CCM database, which is created if missing and gets the
	 * schema script run on connecting; false for another database, which must exist
	 */
	static String toJdbcUrl(String rimName, boolean withSchema) {
		if (rimName.startsWith("jdbc:"))
			return rimName;
		String xmlFile = ConfigurationManager.getXmlFile();
		File dir = (xmlFile != null) ? new File(xmlFile).getAbsoluteFile().getParentFile()
				: new File(System.getProperty("user.dir"));
		String url = "jdbc:h2:" + new File(dir, rimName).getAbsolutePath() + ";AUTO_SERVER=TRUE;DB_CLOSE_DELAY=-1";
		if (withSchema)
			url += ";INIT=RUNSCRIPT FROM '" + SCHEMA_SCRIPT + "'";
		else
			url += ";IFEXISTS=TRUE";
		return url;
	}

	/**
	 * The vendor name the engine uses to write timestamp literals: "Oracle" and "DB2" for
	 * those databases, "Informix" (ISO literals, 'yyyy-MM-dd HH:mm:ss') for H2 and the others.
	 */
	private static String vendorOf(String jdbcUrl) {
		String url = jdbcUrl.toLowerCase();
		if (url.startsWith("jdbc:oracle:"))
			return "Oracle";
		if (url.startsWith("jdbc:db2:"))
			return "DB2";
		return "Informix";
	}

	/** @return the RIM session that runs the statements */
	public RIM_Session getRimSession() {
		return rimSession;
	}

	/** Opens the connection, loading the JDBC driver of ConnectionInfo first if one is set. */
	public void connect() throws CCMPersistenceException {
		try {
			String driver = new ConnectionInfo().getConnectionDriver();
			if (driver != null && driver.trim().length() > 0)
				Class.forName(driver.trim());
			rimSession.connect();
		} catch (ClassNotFoundException e) {
			throw new CCMPersistenceException("JDBC driver not found: " + e.getMessage());
		} catch (SQLException e) {
			throw new CCMPersistenceException(e.getMessage());
		}
	}

	/** Closes the connection; a transaction still open is rolled back. */
	public void release() {
		depth = 0;
		locked = false;
		transactionRunning = false;
		external = false;
		rimSession.disconnect();
	}

	/** @return "Oracle", "DB2" or "Informix", the form of timestamp literals to write */
	public String getVendor() {
		return vendor;
	}

	/** @return the RIM name (or JDBC URL) this session was created with */
	public String getRimLabel() {
		return rimLabel;
	}

	/** Starts a transaction, nested in the one already open if any. */
	public void startTransaction() throws CCMPersistenceException {
		try {
			if (depth == 0 && !locked)
				rimSession.getConnection().setAutoCommit(false);
			depth++;
		} catch (SQLException e) {
			throw new CCMPersistenceException(e.getMessage());
		}
	}

	/**
	 * Commits, when this is the outermost transaction and no lock is held; otherwise the
	 * work waits for the outer commit or for unlock().
	 */
	public void commitTransaction() throws CCMPersistenceException {
		if (depth > 1 || locked)
			return;
		try {
			Connection conn = rimSession.getConnection();
			if (!conn.getAutoCommit())
				conn.commit();
		} catch (SQLException e) {
			throw new CCMPersistenceException(e.getMessage());
		}
	}

	/** Ends the innermost transaction; ending the outermost one returns to autocommit. */
	public void endTransaction() throws CCMPersistenceException {
		if (depth == 0)
			return;
		depth--;
		if (depth > 0)
			return;
		transactionRunning = false;
		if (!locked) {
			external = false;
			try {
				rimSession.getConnection().setAutoCommit(true);
			} catch (SQLException e) {
				throw new CCMPersistenceException(e.getMessage());
			}
		}
	}

	/**
	 * Rolls back everything not committed, nested transactions and the outer ones alike (and
	 * the work done under a lock), and closes them all.
	 */
	public void rollbackTransaction() throws CCMPersistenceException {
		depth = 0;
		transactionRunning = false;
		external = false;
		try {
			Connection conn = rimSession.getConnection();
			if (!conn.getAutoCommit()) {
				conn.rollback();
				if (!locked)
					conn.setAutoCommit(true);
			}
		} catch (SQLException e) {
			throw new CCMPersistenceException(e.getMessage());
		}
	}

	/**
	 * Takes the lock: until unlock() every commit is held back, so the work done meanwhile
	 * is committed, or rolled back, as one.
	 */
	public void lock() throws CCMPersistenceException {
		try {
			if (!locked && depth == 0)
				rimSession.getConnection().setAutoCommit(false);
			locked = true;
		} catch (SQLException e) {
			throw new CCMPersistenceException(e.getMessage());
		}
	}

	/** Releases the lock and commits the work held back, unless a transaction is still open. */
	public void unlock() throws CCMPersistenceException {
		if (!locked)
			return;
		locked = false;
		external = false;
		if (depth > 0)
			return;
		try {
			Connection conn = rimSession.getConnection();
			if (!conn.getAutoCommit()) {
				conn.commit();
				conn.setAutoCommit(true);
			}
		} catch (SQLException e) {
			throw new CCMPersistenceException(e.getMessage());
		}
	}

	/** @return true while the lock is held */
	public boolean checkLocked() throws CCMPersistenceException {
		return locked;
	}

	/**
	 * Marks the open transaction as run by its owner; the mark ends with the outermost
	 * transaction. Commits are decided by the nesting depth and the lock.
	 */
	public void setTransactionRunning(boolean running) {
		transactionRunning = running;
	}

	/**
	 * Marks the open transaction as belonging to the lock holder, whose unlock() commits it;
	 * the mark ends with the lock or the outermost transaction.
	 */
	public void setExternal(boolean external) {
		this.external = external;
	}

	/** @return true if the open transaction belongs to the lock holder */
	public boolean getExternal() {
		return external;
	}
}
