/*
 * Shows a login dialog with an image above host, user and password fields. dataToGui fills the
 * fields from system properties and from a settings.xml file in the working directory, and also
 * settles the default file path. Pressing OK runs handleActionPerformedOk, which calls guiToData
 * to put the values into system properties and fetch the configuration manager. On success it
 * saves host, user and default path back to settings.xml and starts run on a new thread, which
 * loads the GUI plug-ins and then hides the dialog. The default path, login attempt count and
 * configuration manager are static, so every instance shares them.
 */
package com.syrerio.ccm.configuration.editor;

import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.data.CCMGUIPluginManager;
import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.TmeUtils;
import com.syrerio.ccm.policy.ActionForRole;
import com.syrerio.ccm.policy.CCMSecurityPolicyException;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.widget.WDPasswordField;
import com.syrerio.ccm.util.gui.widget.WDTextField;
import com.syrerio.framework.runtime.ExNoPermission;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.help.HelpSet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.DOMSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public class CCMEditorSplash
	extends DialogBase
	implements Constants, ActionForRole, Runnable {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM " +
											   "\n5724-C06 " +
											   "\n(C)Copyright IBM Corporation" +
											   " 2000, 2002 All Rights Reserved. " +
											   "\nUS Government Users Restricted Rights - Use, duplication or " +
											   "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n" ;	
	/**
	 * Listener added in the constructor. When the dialog opens it brings it to the front, and it
	 * moves focus straight to the password field when a host name is already filled in.
	 */
	private static class WindowAdaptor extends WindowAdapter {
		private CCMEditorSplash splash = null;
		private WindowAdaptor(CCMEditorSplash splash) {
			super();
			this.splash = splash;
		}
		public void windowOpened(WindowEvent event) {
			if(splash.hostNameTextField.getText().trim().length() > 0)
				splash.passwordTextField.requestFocus();
			splash.toFront();
		}
	}
	/**
	 * These instance messages are looked up in nlsResources. That works because the static
	 * initializer below has already run before any instance is built.
	 */
	private final String GENERIC_ERROR_MSG = Log.getMessage("0140", null, nlsResources);
	private final String YOU_HAVE_NOT_THE_RULES = Log.getMessage("0136", null, nlsResources);
	private String ex_msg = null;
	private final String TIVOLI_SPLASH = "/com/syrerio/ccm/configuration/editor/images/SplashScreen.gif"; 
	private static final String SETTINGS_FILE_NAME = "settings.xml";
	private static final String DATA = "data";
	private static final String HOST_NAME = "host";
	private static final String USER_NAME = "user";
	private static final String DEFAULT_PATH = "default_file_path";
	
	private static final String HOST_MACHINE;
	private static final String LOGIN_AS;
	private static final String PASSWORD;
	private static final String INVALID_LOGIN;
	private static final String NO_MORE_ATTEMPTS;
		
	/**
	 * The label texts come from static finals, which the static block sets before these field
	 * initializers run.
	 */
	private JLabel hostNameLabel = new JLabel(HOST_MACHINE);
	private JLabel userNameLabel = new JLabel(LOGIN_AS);
	private JLabel passwordLabel = new JLabel(PASSWORD);
	
	private JTextField hostNameTextField = new WDTextField();
	private JTextField userNameTextField = new WDTextField();
	private JPasswordField passwordTextField = new WDPasswordField();

	/**
	 * Static, so the manager fetched by one successful login is shared by all instances.
	 */
	private static ConfigurationManager configurationManager = null;
	/**
	 * Volatile because run replaces it on a worker thread while getPluginInfo may read it from
	 * another thread. Until run finishes, it is the initial empty Vector.
	 */
	private volatile Vector plugins = new Vector();
	/**
	 * Counts failed logins across all instances, since it is static. handleActionPerformedOk ends
	 * the program once it reaches 3.
	 */
	private static int loginAttempts = 0;
	
	private boolean rolesEnabled = false;
	private JLabel statusBar = new JLabel();
	
	/**
	 * Holds the directory that dataToGui settles on, or the value last passed to setDefaultPath.
	 * When handleActionPerformedOk saves the settings, it writes this value only if it is not
	 * blank.
	 */
	private static String defaultPath = "";
	private static ResourceBundle nlsResources = null;
	private static ResourceBundle resources = null;
	
	static {
		// If either bundle fails to load, the error is only printed, and the getString calls below
		// then run against whatever nlsResources holds.
		try {
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle(
				"com.syrerio.ccm.configuration.editor.CCMEditorNLSResources",
				Locale.getDefault());			
			resources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.editor.CCMEditorResources", Locale.getDefault());
		} catch (Exception ex) {
			System.out.println("Error loading resources ...");
			System.out.println(ex);
		}
		HOST_MACHINE = nlsResources.getString("Host Machine");
		LOGIN_AS = nlsResources.getString("Login as");
		PASSWORD = nlsResources.getString("Password");
		INVALID_LOGIN = Log.getMessage("0168", null, nlsResources);
		NO_MORE_ATTEMPTS = Log.getMessage("0169", null, nlsResources);
	}
	
	/**
	 * Stacks the splash image at the top and the login panel at the bottom of the base dialog's
	 * center panel, on a fixed 250 by 200 window.
	 */
	public CCMEditorSplash(Frame father) {
		super(father);
		setTitle(" ");
		setSize(250, 200);
		getCenterPanel().setLayout(new BorderLayout());		
		getCenterPanel().add("North", new JLabel(Tool.loadLocalizedImageIcon(TIVOLI_SPLASH)));
		getCenterPanel().add("South", prepareTMELoginPanel());		
		addWindowListener(new CCMEditorSplash.WindowAdaptor(this));
	}

	/**
	 * Builds a four-row grid: labels at column 0, anchored east; fields at column 1, stretching
	 * horizontally; the status label in row 3. Each field gets the base dialog's document
	 * listener, so edits can update the OK button's state.
	 */
	private JPanel prepareTMELoginPanel() {
		
		JPanel loginPanel = new JPanel(new GridBagLayout());
		
		com.syrerio.ccm.util.Tool.addToGridBagLayout(loginPanel, hostNameLabel,
			0, 0, // x, y
			1, 1, //width, height
			0, 
			GridBagConstraints.EAST,
			0.0, 0.0, 
			5, 20, 0, 5);
		com.syrerio.ccm.util.Tool.addToGridBagLayout(loginPanel, hostNameTextField,
			1, 0, // x, y
			0, 1, //width, height
			GridBagConstraints.HORIZONTAL, 
			GridBagConstraints.WEST, 
			1.0, 1.0, 
			5, 0, 0, 5);
		hostNameTextField.getDocument().addDocumentListener(
			getDocumentAdapterForOkButton());

		com.syrerio.ccm.util.Tool.addToGridBagLayout(loginPanel, userNameLabel, 
			0, 1, // x, y
			1, 1, //width, height
			0, 
			GridBagConstraints.EAST,
			0.0, 0.0,
			5, 20, 0, 5);
		com.syrerio.ccm.util.Tool.addToGridBagLayout(loginPanel, userNameTextField, 
			1, 1, // x, y
			0, 1, //width, height
			GridBagConstraints.HORIZONTAL, 
			GridBagConstraints.WEST, 
			1.0, 1.0, 
			5, 0, 0, 5);
		userNameTextField.getDocument().addDocumentListener(
			getDocumentAdapterForOkButton());

		com.syrerio.ccm.util.Tool.addToGridBagLayout(loginPanel, passwordLabel, 
			0, 2, // x, y
			1, 1, //width, height
			0, 
			GridBagConstraints.EAST,
			0.0, 0.0,
			5, 20, 0, 5);
		com.syrerio.ccm.util.Tool.addToGridBagLayout(loginPanel, passwordTextField, 
			1, 2, // x, y
			0, 1, //width, height
			GridBagConstraints.HORIZONTAL, 
			GridBagConstraints.WEST, 
			1.0, 1.0, 
			5, 0, 0, 5);
		passwordTextField.getDocument().addDocumentListener(
			getDocumentAdapterForOkButton());

		com.syrerio.ccm.util.Tool.addToGridBagLayout(loginPanel, statusBar, 
			1, 3, // x, y
			0, 1, //width, height
			GridBagConstraints.HORIZONTAL, 
			GridBagConstraints.WEST, 
			1.0, 1.0, 
			5, 0, 0, 5);
		statusBar.setText(" ");
		
		return loginPanel;
	}

	/**
	 * Strips one leading and one trailing quote character before returning, and stores the
	 * stripped value back. For example, "'/tmp/ccm'" becomes /tmp/ccm, and ''x'' becomes 'x'.
	 */
	public static String getDefaultPath() {
		if(defaultPath.startsWith("\"") ||
			defaultPath.startsWith("'"))
			defaultPath = defaultPath.substring(1);
		if(defaultPath.endsWith("\"") ||
			defaultPath.endsWith("'"))
			defaultPath = defaultPath.substring(0, defaultPath.length() - 1);
		return defaultPath;
	}
	
	/**
	 * Blank input is ignored entirely. Otherwise the static path is updated first, so it changes
	 * in memory even if settings.xml cannot be read or written; any such failure is only printed.
	 */
	public static void setDefaultPath(String newDefaultPath) {
		if(!newDefaultPath.trim().equals("")) {
			defaultPath = newDefaultPath;
			FileInputStream settingsIn = null;
			FileWriter writer = null;
			try {				
				settingsIn = new FileInputStream(SETTINGS_FILE_NAME);
				InputSource inputsource =
					new InputSource(settingsIn);
				DOMParser domparser = new DOMParser();
				domparser.setFeature("http://xml.org/sax/features/validation", true);
				domparser.setFeature("http://apache.org/xml/features/validation/dynamic", true);
				domparser.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
				// use default (file.encoding) to parse xml file
				String thisEncoding = System.getProperty ("file.encoding");
				System.out.println ("trying to use encoding: " + thisEncoding);
				boolean isOk = true;
				// Probes file.encoding by building a reader. Only an UnsupportedEncodingException
				// stops the input source from being told to use that encoding; any other exception
				// is swallowed.
				try {
					InputStreamReader isr = new InputStreamReader (null, thisEncoding);
				}
				catch (UnsupportedEncodingException ueEx) {
					isOk = false;
					System.out.println ("ConfigurationManager " + "UnsupportedEncodingException: " + ueEx);
				}
				catch (Exception ex) {}
				if (isOk == true) {
					inputsource.setEncoding (System.getProperty ("file.encoding"));
				}
				domparser.parse(inputsource);
				settingsIn.close();
				Document document = domparser.getDocument();
				Element element = document.getDocumentElement();
				NodeList tempNodeList = (NodeList) element.getElementsByTagName(DEFAULT_PATH);
				// Reuses the text node of the first default_file_path element if there is one;
				// otherwise appends a new element to the root. The whole document is then written
				// back over settings.xml.
				if(tempNodeList.getLength() > 0) {
					Element tempElement = (Element)tempNodeList.item(0);  // only the first default_file_path is used
					Node tempNode = tempElement.getFirstChild();
					tempNode.setNodeValue(defaultPath);
				} else {
					Element defaultPathNode = (Element)document.createElement(DEFAULT_PATH);
					Text defaultPathText = document.createTextNode(defaultPath);
					defaultPathNode.appendChild(defaultPathText);
					element.appendChild(defaultPathNode);				
				}
				writer = new FileWriter(SETTINGS_FILE_NAME);
				OutputFormat output_format = new OutputFormat(document);
				output_format.setEncoding((String) null);
				XMLSerializer serializer = new XMLSerializer(writer, output_format);
				DOMSerializer domSerializer = serializer.asDOMSerializer();
				domSerializer.serialize(document.getDocumentElement());							
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				closeQuietly(settingsIn);
				closeQuietly(writer);
			}
		}		
	}
	
	/**
	 * Fields are first filled from the TMEHost, TMEUser and TMEPswd system properties.
	 * settings.xml is then parsed; if it is missing or invalid, the error is printed and element
	 * stays null, so the default path falls back to user.dir. Returns false on every path.
	 */
	public boolean dataToGui(Object data) {
		Hashtable theProps = System.getProperties ();
		hostNameTextField.setText ((String) theProps.get ("TMEHost"));
		userNameTextField.setText ((String) theProps.get ("TMEUser"));
		passwordTextField.setText ((String) theProps.get ("TMEPswd"));
		
		// check for saved config
		Document document = null;
		Element element = null;
		NodeList tempNodeList = null;
		Element tempElement = null;
		Node tempNode = null;
		FileInputStream settingsIn = null;
		try {
			settingsIn = new FileInputStream(SETTINGS_FILE_NAME);
			InputSource inputsource =
				new InputSource(settingsIn);
			DOMParser domparser = new DOMParser();
			domparser.setFeature("http://xml.org/sax/features/validation", true);
			domparser.setFeature("http://apache.org/xml/features/validation/dynamic", true);
			domparser.setFeature("http://apache.org/xml/features/allow-java-encodings", true);			
			// use default (file.encoding) to parse xml file
			String thisEncoding = System.getProperty ("file.encoding");
			System.out.println ("trying to use encoding: " + thisEncoding);
			boolean isOk = true;
			try {
				InputStreamReader isr = new InputStreamReader (null, thisEncoding);
			}
			catch (UnsupportedEncodingException ueEx) {
				isOk = false;
				System.out.println ("ConfigurationManager " + "UnsupportedEncodingException: " + ueEx);
			}
			catch (Exception ex) {}
			if (isOk == true) {
				inputsource.setEncoding (System.getProperty ("file.encoding"));
			}
			domparser.parse(inputsource);
			document = domparser.getDocument();
			element = document.getDocumentElement();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeQuietly(settingsIn);
		}
		if(element != null) {
			tempNodeList = (NodeList) element.getElementsByTagName(DEFAULT_PATH);
			tempNode = tempNodeList.item(0);
		}
		if(tempNode != null) {
			// Takes the text of the first default_file_path element and strips one surrounding
			// quote from each end, the same way getDefaultPath does.
			defaultPath = tempNode.getFirstChild().getNodeValue();
			if(defaultPath.startsWith("\"") ||
				defaultPath.startsWith("'"))
				defaultPath = defaultPath.substring(1);
			if(defaultPath.endsWith("\"") ||
				defaultPath.endsWith("'"))
				defaultPath = defaultPath.substring(0, defaultPath.length() - 1);
			
			// The path must end up as a directory. A missing one is created. An existing plain
			// file is renamed to name.bak and a directory is created in its place. If mkdirs fails
			// in either case, the working directory is used instead.
			File tempFile = new File(defaultPath);
			if(!tempFile.exists()) {
				if(!tempFile.mkdirs())
					defaultPath = System.getProperty("user.dir");
			} else if(tempFile.isFile()) {
				tempFile.renameTo(new File(tempFile.getAbsolutePath() + ".bak"));
				if(!tempFile.mkdirs())
					defaultPath = System.getProperty("user.dir");
			}
		} else
			defaultPath = System.getProperty("user.dir");
			
		// When all three values were already supplied as system properties, the fields are locked
		// and login starts by itself three seconds after the dialog shows (so that the plug-in
		// thread hides it only once shown). The values saved in settings.xml are then not loaded.
		if (this.hostNameTextField.getText().trim().length() > 0 &&
			this.userNameTextField.getText().trim().length() > 0 &&
			new String(this.passwordTextField.getPassword()).trim().length() > 0) {
			hostNameLabel.setEnabled(false);
			userNameLabel.setEnabled(false);
			passwordLabel.setEnabled(false);
			hostNameTextField.setEnabled(false);
			userNameTextField.setEnabled(false);
			passwordTextField.setEnabled(false);
			addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowOpened(java.awt.event.WindowEvent e) {
					javax.swing.Timer click = new javax.swing.Timer(3000, a -> okButton.doClick());
					click.setRepeats(false);
					click.start();
				}
			});
			return false;
		}
		// Runs only when at least one of the three system properties was blank. The first host and
		// user elements from settings.xml then replace whatever the properties put in those two
		// fields; the password field keeps its property value.
		if(element != null) {
			tempNodeList = (NodeList) element.getElementsByTagName(HOST_NAME);
			tempElement = (Element)tempNodeList.item(0);  // only the first host is used
			tempNode = tempElement.getFirstChild();
			String hostName = tempNode.getNodeValue();
			
			tempNodeList = (NodeList) element.getElementsByTagName(USER_NAME);
			tempElement = (Element)tempNodeList.item(0);  // only the first user is used
			tempNode = tempElement.getFirstChild();
			String userName = tempNode.getNodeValue();
			
			this.hostNameTextField.setText(hostName);
			this.userNameTextField.setText(userName);			
		}
		return false;		
	}

	/**
	 * Returns true on failure and false on success, the reverse of a success flag. The field
	 * values go into system properties, with TMENoLoginDialog set to TRUE, before the ORB and
	 * configuration manager are fetched.
	 */
	public boolean guiToData(Object data) {
		// set System properties for TME login
		Hashtable theProps = System.getProperties ();
		theProps.put ("TMEHost", hostNameTextField.getText ());
		theProps.put ("TMEUser", userNameTextField.getText ());
		theProps.put ("TMEPswd", new String (passwordTextField.getPassword ()));
		theProps.put ("TMENoLoginDialog", "TRUE");		
		
		// now try to log into TME
		boolean error = true;
		try {
			TmeUtils.safeGetOrb();
			configurationManager = ConfigurationManager.instance();
			error = false;
		}
		catch (ExNoPermission exNP) {
			System.out.println ("got ExNoPermission");
			error = true;
		}
		catch (CCMSecurityPolicyException ccmSPEx) {
			System.out.println ("got CCMSecurityPolicyException");			
			error = true;				
		}
		catch(CCMPersistenceException eEx) {
			System.out.println ("got CCMPersistenceException");
			// error keeps its initial true here, so after the message dialog this case also counts
			// as a failed login.
			ex_msg = eEx.getMessage();
			if (ex_msg != null)
				com.syrerio.ccm.util.Tool.showMessageDialog(this, ex_msg);
			else
				com.syrerio.ccm.util.Tool.showMessageDialog(this, GENERIC_ERROR_MSG);
		}
		catch (Throwable ThrEx) {
			System.out.println ("ThrowableEx " + ThrEx);
			error = true;
		}
		if (error) {
			return true;
		}
		// After a successful fetch, the program exits if the manager reports an error message or
		// if the security policy refuses the load operation.
		rolesEnabled = configurationManager.getSecurityPolicy().checkOperation("load");
		ex_msg = configurationManager.getErrorMessage();
		if(ex_msg != null) {
			com.syrerio.ccm.util.Tool.showMessageDialog(this, ex_msg);
			System.exit(0);
		}
		if(!rolesEnabled) {
			com.syrerio.ccm.util.Tool.showMessageDialog(this, YOU_HAVE_NOT_THE_RULES);
			System.exit(0);
		}
		
		return false;
	}

	/**
	 * Enabled only when none of the three fields is empty. Unlike the auto-login check in
	 * dataToGui, this does not trim, so a field holding only spaces counts as filled.
	 */
	public boolean handleOkButtonState() {
		String compare = this.hostNameTextField.getText();
		if(compare.equals(""))
			return false;
		compare = userNameTextField.getText();
		if(compare.equals(""))
			return false;
		compare = new String(this.passwordTextField.getPassword());
		if(compare.equals(""))
			return false;
		return true;
	}	

	public void handleActionPerformedOk(ActionEvent event) {
		this.setCursor (new Cursor (Cursor.WAIT_CURSOR));
		// The first three failures each show the invalid-login message and return. On a fourth
		// failure, attempts is 3, so the first test is false, and the check below exits the
		// program. A success before that falls through.
		if (guiToData (data) && loginAttempts < 3) {				
			com.syrerio.ccm.util.Tool.showMessageDialog(this, INVALID_LOGIN);
			loginAttempts++;
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}

		if(loginAttempts >= 3) {
			com.syrerio.ccm.util.Tool.showMessageDialog(this, NO_MORE_ATTEMPTS);
			System.exit(0);
		}
		
		// Writes a fresh settings.xml with a data root holding host and user, never the password.
		// default_file_path is added only when the path is not blank. A write failure is only
		// printed, and login continues.
		FileWriter writer = null;
		try {
			Document document = new DocumentImpl();
			Element base = document.createElement(DATA);
			document.appendChild(base);
			
			Element theNode = document.createElement(HOST_NAME);
			theNode.appendChild(document.createTextNode(this.hostNameTextField.getText()));
			base.appendChild(theNode);
			theNode = document.createElement(USER_NAME);
			theNode.appendChild(document.createTextNode(userNameTextField.getText()));
			base.appendChild(theNode);
			
			if(!defaultPath.trim().equals("")) {
				theNode = document.createElement(DEFAULT_PATH);
				theNode.appendChild(document.createTextNode(defaultPath));
				base.appendChild(theNode);
			}
			
			// write the file
			writer = new FileWriter(SETTINGS_FILE_NAME);
			OutputFormat output_format = new OutputFormat(document);
			output_format.setEncoding((String) null);
			XMLSerializer serializer = new XMLSerializer(writer, output_format);
			DOMSerializer domSerializer = serializer.asDOMSerializer();
			domSerializer.serialize(document.getDocumentElement());			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(writer);
		}
		changed = true;
		
		// Focus moves to the status label and every input and button is disabled. This stops a
		// second login while the plug-in thread started next is running.
		this.statusBar.requestFocus();
		this.hostNameTextField.setEnabled(false);
		this.userNameTextField.setEnabled(false);
		this.passwordTextField.setEnabled(false);
		this.okButton.setEnabled(false);
		this.cancelButton.setEnabled(false);
		this.helpButton.setEnabled(false);
		Thread th = new Thread(this);
		th.start();			
	}	
	
	public Vector getPluginInfo() {
		return plugins;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}	
	
    /**
     * Runs on the thread started by handleActionPerformedOk. Progress text is set through
     * invokeAndWait, so it appears before loading starts, and the status label is handed to the
     * plug-in manager to report progress. Any exception is kept as text rather than thrown.
     */
    public void run() {
		String loadError = null;
		try {
			SwingUtilities.invokeAndWait(() -> statusBar.setText("Starting loading plugins...."));
			HelpSet helpSet = CCMEditor.getHelpSet();
			CCMGUIPluginManager guiPluginManager =
				new CCMGUIPluginManager("CCM", this.statusBar, this);
			plugins = guiPluginManager.managePlugins(null, helpSet);
		} catch(Exception ex) {
			loadError = ex.toString();
		}
		final String error = loadError;
		// Runs on the event thread after loading. On error it shows the message and re-enables the
		// three fields. In every case it restores the cursor and hides the dialog.
		SwingUtilities.invokeLater(() -> {
			if (error != null) {
				com.syrerio.ccm.util.Tool.showErrorDialog(this, error);
				this.hostNameTextField.setEnabled(true);
				this.userNameTextField.setEnabled(true);
				this.passwordTextField.setEnabled(true);
			}
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			this.setVisible(false);
		});
    }	
}
