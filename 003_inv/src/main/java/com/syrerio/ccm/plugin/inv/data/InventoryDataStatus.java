/*
 * Turns a target's inventory records into filter expressions over memory, disk, processor and
 * operating-system columns, each wrapped as an element by the factory. A caller sets the filter
 * (and, if needed, the relations map) and then calls getCurrentConfiguration. That maps the target
 * through relations and hands it to cacheTargetInfo. cacheTargetInfo picks one query method per
 * recognised filter key. Each query method reads rows for the target from the inventory repository
 * and joins one condition per row with " OR ". The resulting elements are appended to the shared
 * configurationCache vector, which getCurrentConfiguration returns.
 */
package com.syrerio.ccm.plugin.inv.data;

import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ColumnType;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.data.IStatus;
import com.syrerio.ccm.data.ISubscriberType;
import com.syrerio.ccm.data.QueryParameters;
import com.syrerio.ccm.data.QueryTableDescription;
import com.syrerio.ccm.data.ResultSetRIM2;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Trace;
import com.syrerio.rim.RIM_Session;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class InventoryDataStatus implements IStatus {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM \n5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";
	private static final String DEFAULT_STATUS = "";
	private static final String INVDATA_ELEMENT = "com.syrerio.ccm.plugin.inv.data.INVElement";

	private static final String MEMORY_SIZE = "INVENTORYDATA.PHYSICAL_TOTAL_KB";
	private static final String DISK_SIZE = "HDISK_VIEW.HDISK_SIZE_MB";
	private static final String PROCESSOR_MODEL = "INVENTORYDATA.PROCESSOR_MODEL";
	private static final String PROCESSOR_SPEED = "INVENTORYDATA.PROCESSOR_SPEED";

	private static final String OS_NAME = "OS_VIEW.OS_NAME";
	private static final String OS_MAJOR_VERS = "OS_VIEW.OS_MAJOR_VERS";
	private static final String OS_MINOR_VERS = "OS_VIEW.OS_MINOR_VERS";
	private static final String OS_SUB_VERS = "OS_VIEW.OS_SUB_VERS";

	public static final String MEMORY = "Memory";
	public static final String DISK = "Disk";
	public static final String PROCESSOR = "Processor";
	public static final String OS = "OS";

	/**
	 * Resolved once per instance when it is created; every query method builds its
	 * QueryTableDescription against this repository name.
	 */
	private String invRimName = ConfigurationManager.getInventoryRimName();
	/**
	 * Shared result list: cacheTargetInfo appends to it and getCurrentConfiguration returns this
	 * same vector. Nothing here clears it, so repeated calls keep adding elements.
	 */
	private Vector configurationCache = new Vector();
	private Hashtable cache = new Hashtable();
	private CcmFactory factory = new CcmFactory();
	/**
	 * Keys are matched against MEMORY, DISK, PROCESSOR and OS. For PROCESSOR and OS the value must
	 * be a decimal string, which is parsed into the info mode of getProcessorInfo or getOSInfo.
	 */
	private Hashtable filter = new Hashtable();

	protected String name;
	protected String version;
	protected String target;
	protected String type;
	/**
	 * When non-empty, maps the target passed to getCurrentConfiguration to the target id that is
	 * actually queried.
	 */
	protected Hashtable relations;
	private CCMPluginClassLoader cl = CCMPluginClassLoader
			.getClassLoaderInstance();

	InventoryDataStatus(String name, String version, String target, String type) {
		this.name = name;
		this.version = version;
		this.target = target;
		this.type = type;
	}

	/**
	 * Reads the keys "name", "version", "target" and "type"; any key that is absent leaves its
	 * field null.
	 */
	InventoryDataStatus(Hashtable t) {
		name = (String) t.get("name");
		version = (String) t.get("version");
		target = (String) t.get("target");
		type = (String) t.get("type");
	}

	InventoryDataStatus() {
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getTarget() {
		return target;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Replaces the whole map rather than merging. After setFilter(null), cacheTargetInfo loads
	 * nothing and addFilter throws NullPointerException.
	 */
	public void setFilter(Hashtable filter) {
		this.filter = filter;
	}

	public Hashtable getFilter() {
		return filter;
	}

	public Hashtable getSyncFilters() {
		return null;
	}

	public void addFilter(String key, String value) {
		filter.put(key, value);
	}

	public void cacheElementInfo() {

	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted literal, e.g. a'b becomes
	 * a''b. A null input returns null, which the callers then concatenate as the text "null".
	 */
	private static String quoteLiteral(String value) {
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer(value.length() + 8);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'')
				sb.append('\'');
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Loads nothing unless the filter has at least one entry. Keys are visited in Hashtable
	 * enumeration order, so elements land in configurationCache in that order, and unrecognised
	 * keys are skipped.
	 */
	private void cacheTargetInfo(String target) {
		String METHOD_NAME = "cacheTargetInfo()";
		Trace trace = new Trace(this.getClass().getName());
		trace.trace(4, METHOD_NAME + " >>>>>>>>> Entry");

		ISubscriberType is = null;
		String subtype = null;

		if ((filter != null) && (filter.size() > 0)) {
			trace.trace(4, "type is " + type);
			// The type field is used as a class name and loaded through the plugin class loader.
			// Any failure to load, instantiate or cast it is only traced, and subtype falls back
			// to "endpoint" so the filter loop still runs.
			try {
				is = (ISubscriberType) Class.forName(type, true, cl)
						.newInstance();
				subtype = is.getType();
				trace.trace(4, "got an instance of " + subtype);
			} catch (Exception e) {
				trace.trace(2, "unable to get Instance of " + type
						+ " ... defaulting to endpoint");
				subtype = "endpoint";
			}
			Enumeration filterKeys = filter.keys();
			while (filterKeys.hasMoreElements()) {
				String key = (String) filterKeys.nextElement();
				if (key.equals(MEMORY)) {
					trace.trace(4, "loading MEMORY related information...");
					Vector values = getMemSize(target);
					for (int index = 0; index < values.size(); index++) {
						configurationCache.addElement(values.elementAt(index));
					}
				} else if (key.equals(DISK)) {
					trace.trace(4, "loading DISK related information...");
					Vector values = getDiskSize(target);
					for (int index = 0; index < values.size(); index++) {
						configurationCache.addElement(values.elementAt(index));
					}
				} else if (key.equals(PROCESSOR)) {
					trace.trace(4, "loading PROCESSOR related information...");
					// A non-numeric filter value makes the Integer constructor throw
					// NumberFormatException. That exception is not caught here and leaves
					// cacheTargetInfo, and so getCurrentConfiguration, part-way through the keys.
					Vector values = getProcessorInfo(target,
							(new Integer((String) filter.get(key))).intValue());
					for (int index = 0; index < values.size(); index++) {
						configurationCache.addElement(values.elementAt(index));
					}
				} else if (key.equals(OS)) {
					trace.trace(4, "loading OS related information...");
					Vector values = getOSInfo(target,
							(new Integer((String) filter.get(key))).intValue());
					for (int index = 0; index < values.size(); index++) {
						configurationCache.addElement(values.elementAt(index));
					}
				}

			}
		}
		trace.trace(4, METHOD_NAME + " <<<<<<<<<< Exit");
	}

	/**
	 * Returns at most one element, whose expression accepts any memory size at least as large as
	 * one recorded for the target. Rows of 524288 and 1048576 give
	 * "INVENTORYDATA.PHYSICAL_TOTAL_KB >= 524288 OR INVENTORYDATA.PHYSICAL_TOTAL_KB >= 1048576".
	 */
	public Vector getMemSize(String target) {

		String METHOD_NAME = "getMemSize()";
		Trace trace = new Trace(this.getClass().getName());
		trace.trace(4, METHOD_NAME + " >>>>>>>>> Entry");
		RIM_Session session = null;
		QueryTableDescription query = null;
		Vector rvect = new Vector();
		IElement element = null;
		String subExpr =null;
		ResultSetRIM2 rscq;
		ColumnType[] colq = { ColumnType
				.newLong("PHYSICAL_TOTAL_KB") };
		query = new QueryTableDescription(invRimName,
				"INVENTORYDATA", colq);
		// The target is escaped with quoteLiteral before it is placed between the quotes of the
		// where clause.
		String tmpExpr = "TME_OBJECT_ID = '" + quoteLiteral(target) + "'";
		trace.trace(4, "where clause is " + tmpExpr);

		QueryParameters qprm = new QueryParameters(tmpExpr);
		// Any exception, including one thrown mid-loop, is only traced. The element is built after
		// the loop, so a failure on any row leaves the returned vector empty.
		try {
			session = query.createSession();
			rscq = (ResultSetRIM2) query.createResultSet(session, qprm,
					200);

			while (rscq.next()) {
				int memInfo = rscq.getInt(1);
				trace.trace(4, "memory:    " + memInfo);
				// subExpr stays null until the first row arrives. The first row then starts it as
				// "" so there is no leading " OR ", and a null value after the loop means no rows
				// matched.
				if (subExpr!=null) subExpr = subExpr+" OR "; else subExpr = "";
				subExpr = subExpr + MEMORY_SIZE + " >= "+ memInfo;

			}
			
			if(subExpr!=null){
				element= (IElement) factory.makeReferenceModelComponent(subExpr,INVDATA_ELEMENT);
				rvect.addElement(element);	
			}else{
				trace.trace(2, "No information found for MEMORY SIZE on target " +target );
			}
		} catch (Exception e) {
			trace.trace(4, "exception!!!!!!");
		} finally {
			// The session is released only if createSession succeeded. A failure while releasing
			// is traced and does not change the returned vector.
			if (session != null) {
				try {
					QueryTableDescription.releaseSession(session);
				} catch (Exception e) {
					trace.trace(4, "exception!!!!!!");
				}
			}
		}
		trace.trace(4, METHOD_NAME + " <<<<<<<<<< Exit");
		return rvect;
	}

	/**
	 * Same flow as getMemSize but on HDISK_VIEW. A single row of 20000 yields
	 * "HDISK_VIEW.HDISK_SIZE_MB >= 20000", and each further row adds an " OR " branch.
	 */
	public Vector getDiskSize(String target) {

		String METHOD_NAME = "getDiskSize()";
		Trace trace = new Trace(this.getClass().getName());
		trace.trace(4, METHOD_NAME + " >>>>>>>>> Entry");
		RIM_Session session = null;
		QueryTableDescription query = null;
		Vector rvect = new Vector();
		IElement element = null;
		String subExpr =null;
		ResultSetRIM2 rscq;
		ColumnType[] colq = { ColumnType.newLong("HDISK_SIZE_MB") };
		query = new QueryTableDescription(invRimName, "HDISK_VIEW",
				colq);
		
		
		String tmpExpr = "TME_OBJECT_ID = '" + quoteLiteral(target) + "'";
		trace.trace(4, "where clause is " + tmpExpr);
		QueryParameters qprm = new QueryParameters(tmpExpr);
		try {
			session = query.createSession();
			rscq = (ResultSetRIM2) query.createResultSet(session,
					qprm, 200);
			while (rscq.next()) {
				int diskInfo = rscq.getInt(1);
				trace.trace(4, "diskSize :    " + diskInfo);
				if (subExpr!=null) subExpr = subExpr+" OR "; else subExpr = "";
				subExpr = subExpr + DISK_SIZE + " >= "+ diskInfo;
			}
			
			
			if(subExpr!=null){
				element= (IElement) factory.makeReferenceModelComponent(subExpr,INVDATA_ELEMENT);
				rvect.addElement(element);	
			}else{
				trace.trace(2, "No information found for DISK SIZE on target " +target );
			}
		} catch (Exception e) {
			trace.trace(4, "exception!!!!!!");
		} finally {
			if (session != null) {
				try {
					QueryTableDescription.releaseSession(session);
				} catch (Exception e) {
					trace.trace(4, "exception!!!!!!");
				}
			}
		}
		trace.trace(4, METHOD_NAME + " <<<<<<<<<< Exit");
		return rvect;
	}

	/**
	 * Method getProcessorInfo. Populates the IElement vector with Processor
	 * Model and Speed based on input parameters.
	 * 
	 * @param target
	 * @param info
	 *            0|1|2 0 - return IElement of Processor Model 1 - return
	 *            IElement of Processor Speed 2 - return IElement of Processor
	 *            Model AND Processor Speed
	 * @return Vector
	 */
	public Vector getProcessorInfo(String target, int info) {

		String METHOD_NAME = "getProcessorInfo()";
		Trace trace = new Trace(this.getClass().getName());
		trace.trace(4, METHOD_NAME + " >>>>>>>>> Entry");
		RIM_Session session = null;
		QueryTableDescription query = null;
		Vector rvect = new Vector();
		IElement element = null;
		String subExpr =null;
		ResultSetRIM2 rscq;
		ColumnType[] colq = null;
		String procMod = null;
		int procSpeed = 0;
		String tmpExpr = null;
		QueryParameters qprm = null;

		// The selected columns fix the result-set positions read in the row loop below. In mode 2
		// the model is column 1 and the speed is column 2.
		switch (info) {

		case 0:
			colq = new ColumnType[] { ColumnType.newString("PROCESSOR_MODEL") };
			break;
		case 1:
			colq = new ColumnType[] { ColumnType.newLong("PROCESSOR_SPEED") };
			break;
		case 2:
			colq = new ColumnType[] { ColumnType.newString("PROCESSOR_MODEL"),
					ColumnType.newLong("PROCESSOR_SPEED") };
			break;
		default:
			trace.trace(2, "not allowed!! ");
			break;

		}

		query = new QueryTableDescription(invRimName, "INVENTORYDATA",
				colq);
		tmpExpr = "TME_OBJECT_ID = '" + quoteLiteral(target) + "'";
		trace.trace(4, "where clause is " + tmpExpr);
		qprm = new QueryParameters(tmpExpr);
		try {
			session = query.createSession();
			rscq = (ResultSetRIM2) query.createResultSet(session, qprm,
					200);
			while (rscq.next()) {

				// Reset on every row so a value from an earlier row cannot leak into the current
				// condition.
				procMod = null;
				procSpeed = 0;
				

				if (subExpr!=null) subExpr = subExpr+" OR "; else subExpr = "";

				switch (info) {
				case 0:
					// The model is trimmed before comparison, so padding stored in the column does
					// not end up inside the quoted literal. A null model throws
					// NullPointerException here, which the outer catch turns into an empty result.
					procMod = rscq.getString(1).trim();
					trace.trace(4, "procMod:   " + procMod);
					subExpr = subExpr+ PROCESSOR_MODEL + " = '" + quoteLiteral(procMod) + "'";
					break;
				case 1:
					procSpeed = rscq.getInt(1);
					trace.trace(4, "procSpeed: " + procSpeed);
					subExpr = subExpr+ PROCESSOR_SPEED + " >= " + procSpeed;
					break;
				case 2:
					procMod = rscq.getString(1).trim();
					procSpeed = rscq.getInt(2);
					trace.trace(4, "procMod:   " + procMod);
					trace.trace(4, "procSpeed: " + procSpeed);
					// Mode 2 ties both values of one row together; a row with model X and speed
					// 800 contributes "INVENTORYDATA.PROCESSOR_MODEL = 'X' AND
					// INVENTORYDATA.PROCESSOR_SPEED >= 800".
					subExpr = subExpr+PROCESSOR_MODEL + " = '" + quoteLiteral(procMod) + "'" + " AND "
							+ PROCESSOR_SPEED + " >= " + procSpeed;
					break;
				default:
					trace.trace(2, "not allowed!! ");
					break;

				}

			}
			if(subExpr!=null){
				element= (IElement) factory.makeReferenceModelComponent(subExpr,INVDATA_ELEMENT);
				rvect.addElement(element);	
			}else{
				trace.trace(2, "No information found for PROCESSOR on target " +target );
			}

		} catch (Exception e) {
			trace.trace(4, "exception!!!!!!");
		} finally {
			if (session != null) {
				try {
					QueryTableDescription.releaseSession(session);
				} catch (Exception e) {
					trace.trace(4, "exception!!!!!!");
				}
			}
		}
		trace.trace(4, METHOD_NAME + " <<<<<<<<<< Exit");
		return rvect;
	}

	/**
	 * Method getOSInfo. Populates the IElement vector with OS Name and Version
	 * based on input parameters.
	 * 
	 * @param target
	 * @param info
	 *            0|1|2|3|4|5 0 - return IElement of OS Name 1 - return
	 *            IElement of OS Major and Minor Version 2 - return IElement of
	 *            OS Sub Version 3 - return IElement of OS Name AND OS Major and
	 *            Minor Version 4 - return IElement of OS Major and Minor
	 *            Version AND OS Sub Version 5 - return IElement of OS Name AND
	 *            OS Major and Minor Version AND OS Sub Version
	 * @return Vector
	 */
	public Vector getOSInfo(String target, int info) {

		String METHOD_NAME = "getOSInfo()";
		Trace trace = new Trace(this.getClass().getName());
		trace.trace(4, METHOD_NAME + " >>>>>>>>> Entry");
		RIM_Session session = null;
		QueryTableDescription query = null;
		Vector rvect = new Vector();
		IElement element = null;
		String subExpr =null;
		
		ResultSetRIM2 rscq;
		ColumnType[] colq = null;
		String osName = null;
		int majorVers = 0;
		int minorVers = 0;
		String subVers = null;
		String tmpExpr = null;
		QueryParameters qprm = null;

		// Modes 0 to 5 choose which OS_VIEW columns are fetched. The positions passed to getInt
		// and getString in the row loop must follow the order of these arrays.
		switch (info) {

		case 0:
			colq = new ColumnType[] { ColumnType.newString("OS_NAME") };
			break;
		case 1:
			colq = new ColumnType[] { ColumnType.newLong("OS_MAJOR_VERS"),
					ColumnType.newLong("OS_MINOR_VERS") };
			break;
		case 2:
			colq = new ColumnType[] { ColumnType.newString("OS_SUB_VERS") };
			break;
		case 3:
			colq = new ColumnType[] { ColumnType.newString("OS_NAME"),
					ColumnType.newLong("OS_MAJOR_VERS"),
					ColumnType.newLong("OS_MINOR_VERS") };
			break;
		case 4:
			colq = new ColumnType[] { ColumnType.newLong("OS_MAJOR_VERS"),
					ColumnType.newLong("OS_MINOR_VERS"),
					ColumnType.newString("OS_SUB_VERS") };
			break;
		case 5:
			colq = new ColumnType[] { ColumnType.newString("OS_NAME"),
					ColumnType.newLong("OS_MAJOR_VERS"),
					ColumnType.newLong("OS_MINOR_VERS"),
					ColumnType.newString("OS_SUB_VERS") };
			break;
		default:
			trace.trace(2, "not allowed!! ");
			break;
		}

		query = new QueryTableDescription(invRimName, "OS_VIEW",
				colq);
		tmpExpr = "TME_OBJECT_ID = '" + quoteLiteral(target) + "'";
		trace.trace(4, "where clause is " + tmpExpr);
		qprm = new QueryParameters(tmpExpr);
		try {
			session = query.createSession();
			rscq = (ResultSetRIM2) query.createResultSet(session, qprm,
					200);
			while (rscq.next()) {
				osName = null;
				majorVers = 0;
				minorVers = 0;
				subVers = null;
			
				if (subExpr!=null) subExpr = subExpr+" OR "; else subExpr = "";
				switch (info) {

				case 0:
					osName = rscq.getString(1).trim();
					trace.trace(4, "osName:    " + osName);
					subExpr = subExpr+ OS_NAME + " = '" + quoteLiteral(osName) + "'";
					break;
				case 1:
					majorVers = rscq.getInt(1);
					minorVers = rscq.getInt(2);
					// The dotted version string is built only for tracing; the expression compares
					// the major and minor columns separately.
					String osVers = majorVers + "." + minorVers;
					trace.trace(4, "osVers: " + osVers);
					// For major 5 and minor 1 this appends "OS_VIEW.OS_MAJOR_VERS >= 5 AND
					// OS_VIEW.OS_MINOR_VERS >= 1". Each bound is checked on its own, so a row with
					// major 6 and minor 0 would fail the minor test.
					subExpr = subExpr+ OS_MAJOR_VERS + " >= " + majorVers + " AND "
							+ OS_MINOR_VERS + " >= " + minorVers;
					break;
				case 2:
					subVers = rscq.getString(1).trim();
					trace.trace(4, "osSubVers:   " + subVers);
					subExpr = subExpr+ OS_SUB_VERS + " = '" + quoteLiteral(subVers) + "'";
					break;
				case 3:
					osName = rscq.getString(1).trim();
					trace.trace(4, "osName:    " + osName);
					majorVers = rscq.getInt(2);
					minorVers = rscq.getInt(3);
					String osVers1 = majorVers + "." + minorVers;
					trace.trace(4, "osVers: " + osVers1);
					subExpr = subExpr+OS_NAME + " = '" + quoteLiteral(osName) + "'" + " AND "
							+ OS_MAJOR_VERS + " >= " + majorVers + " AND "
							+ OS_MINOR_VERS + " >= " + minorVers;
					break;
				case 4:
					majorVers = rscq.getInt(1);
					minorVers = rscq.getInt(2);
					String osVers2 = majorVers + "." + minorVers;
					trace.trace(4, "osVers: " + osVers2);
					// In mode 4 the sub-version is the third selected column, after major and
					// minor.
					subVers = rscq.getString(3).trim();
					trace.trace(4, "osSubVers:   " + subVers);
					subExpr = subExpr+OS_MAJOR_VERS + " >= " + majorVers + " AND "
							+ OS_MINOR_VERS + " >= " + minorVers + " AND "
							+ OS_SUB_VERS + " = '" + quoteLiteral(subVers) + "'";
					break;
				case 5:
					osName = rscq.getString(1).trim();
					trace.trace(4, "osName:    " + osName);
					majorVers = rscq.getInt(2);
					minorVers = rscq.getInt(3);
					String osVers3 = majorVers + "." + minorVers;
					trace.trace(4, "osVers: " + osVers3);
					subVers = rscq.getString(4).trim();
					trace.trace(4, "osSubVers:   " + subVers);
					// Mode 5 combines all four columns of one row: exact name, lower bounds on
					// major and minor, and exact sub-version. Both string values are trimmed and
					// quote-escaped.
					subExpr = subExpr+OS_NAME + " = '" + quoteLiteral(osName) + "'" + " AND "
							+ OS_MAJOR_VERS + " >= " + majorVers + " AND "
							+ OS_MINOR_VERS + " >= " + minorVers
							+ " AND " 
							+ OS_SUB_VERS + " = '" + quoteLiteral(subVers) + "'";

					break;
				default:
					trace.trace(2, "not allowed!! ");
					break;

				}

			}
			
			// With no matching rows, nothing is added and only a trace is written, so callers
			// receive an empty vector rather than null.
			if(subExpr!=null){
				element= (IElement) factory.makeReferenceModelComponent(subExpr,INVDATA_ELEMENT);
				rvect.addElement(element);	
			}else{
				trace.trace(2, "No information found for OS on target " +target );
			}

		} catch (Exception e) {
			trace.trace(4, "exception!!!!!!");
		} finally {
			if (session != null) {
				try {
					QueryTableDescription.releaseSession(session);
				} catch (Exception e) {
					trace.trace(4, "exception!!!!!!");
				}
			}
		}
		trace.trace(4, METHOD_NAME + " <<<<<<<<<< Exit");
		return rvect;
	}

	public String getCurrentStatus() {
		return null;
	}

	/**
	 * If relations has entries, the target is replaced by its mapped value. A target absent from
	 * the map becomes null, so no query runs and the cache is returned unchanged.
	 */
	public Vector getCurrentConfiguration(String target) {
		String METHOD_NAME = "getCurrentConfiguration()";
		Trace trace = new Trace(this.getClass().getName());
		trace.trace(4, METHOD_NAME + " >>>>>>>> Entry");
		trace.trace(4, "target = " + target);
		String ntarget = target;
		if ((relations != null) && (relations.size() > 0))
			ntarget = (String) relations.get(target);
		if (ntarget != null)
			cacheTargetInfo(ntarget);
		trace.trace(4, "getCurrentStatus() <<<<<<<< Exit");
		// Returns the field itself, not a copy, so it also holds elements appended by earlier
		// calls on this instance.
		return configurationCache;
	}

	public String getDefaultFinalState() {
		return DEFAULT_STATUS;
	}

	/**
	 * The map is stored as given, not copied, and is read by getCurrentConfiguration on each call.
	 */
	public void setRelations(Hashtable map) {
		relations = map;
	}

	public Hashtable getRelations() {
		return relations;
	}

}
