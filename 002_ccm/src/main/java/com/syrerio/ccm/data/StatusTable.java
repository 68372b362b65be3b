/*
 * Finds a status table XML file through a chain of system properties, parses it with Xerces, and
 * fills a static Hashtable that maps a StatusKey (current and desired state) to the Vector of
 * ActionData for that pair. The table lives in the static sTable, so every construction replaces
 * what getTable returns, and any failure while building leaves it null. Construction goes through
 * instance(filename), which rebuilds unless the same non-null name was requested last.
 */
package com.syrerio.ccm.data;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Loads the status table from an XML file into a Hashtable that maps a
 * StatusKey (current and desired state) to a Vector of ActionData, in the
 * order the actions appear in the file.
 */
 
public class StatusTable implements CCMEngineConstants {

    public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Company \n5724-C06 \n(C)Copyright Example Company 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Company.\n\n";

	/**
	 * Shared by all instances; it is null until a build succeeds and is set back to null when a
	 * build throws.
	 */
	private static Hashtable sTable = null;
	private static StatusTable _instance = null;

	private static String tableFileName = "";
		

	//static to return the status table instance
	public static StatusTable instance() {
		// Passing null never matches the cache check, so each call to this method rebuilds the
		// table from the default stable.xml.
		return instance(null);
	}	
	
	// Reuses the cached instance only when the same non-null file name is requested again
	public static StatusTable instance(String filename) {	
		if ((_instance != null) && (filename != null) && filename.equals(tableFileName)) {
			return _instance;
		}
		_instance = new StatusTable(filename);
		// Records the name as given, not the resolved path, so a null argument leaves null here
		// and the next call also rebuilds.
		tableFileName = filename;
		return _instance;
	}

		
		
	StatusTable(String filename) {

		DOMParser parser = null;
		String fileName = "";
		BufferedInputStream input = null;
		NodeList tables = null;
		Document document = null;
		StatusKey key = null;
		
		try {
		
			// Directory resolution order: when TME.bindir is set, use it (adding TME when
			// TME.lcfbindir is unset) plus CCM/GUI, switching to its plugins subdirectory if the
			// file is not there. Otherwise use LCFROOT/web/CCM, then the Disconnected property,
			// then user.dir. For example, with TME.bindir=bin, no lcfbindir and no file found, the
			// path becomes bin/TME/CCM/GUI/plugins/stable.xml.
			String tmeHome = System.getProperty("TME.bindir");
			if (filename == null) {
				filename = "stable.xml";
			}
			if(tmeHome != null) {
				if (System.getProperty("TME.lcfbindir") == null) {
					tmeHome = tmeHome + File.separator + "TME";
				}
				tmeHome = tmeHome + File.separator + "CCM" + File.separator + "GUI";		
				// The plugins location itself is not checked; if the file is missing there too,
				// the FileInputStream below throws and the outer catch clears the table.
				if (checkFileLocation (tmeHome + File.separator + filename ) == false) {
					tmeHome = tmeHome + File.separator + "plugins";
				}
			} else {	
				String lcfHome = System.getProperty("LCFROOT");
				if(lcfHome != null) {
					tmeHome = lcfHome + File.separator + "web" + File.separator + "CCM";
				} else {
					tmeHome = System.getProperty("Disconnected");
					if(tmeHome == null) {
						tmeHome=System.getProperty( "user.dir" );
					}
				}
			}
		
			fileName = tmeHome + File.separator + filename ;
		
			parser = new DOMParser();
			parser.setErrorHandler(new CCMErrorHandler());
		
			input = new BufferedInputStream(new FileInputStream(fileName));
			InputSource in = new InputSource(input);
			String encoding = System.getProperty("file.encoding");
			boolean thisIsOK = true;
			// Only an UnsupportedEncodingException clears thisIsOK. Any other exception from this
			// probe is ignored, and the file.encoding value is then applied to the input source.
			try {
				InputStreamReader ISR = new InputStreamReader(null, encoding);
			}
			catch (UnsupportedEncodingException uee) {
				thisIsOK = false;
				System.out.println("StatusTable UnsupportedEncodingException: " + uee);
			}
			catch (Exception e) {
			}
			if (thisIsOK) {
				in.setEncoding(System.getProperty("file.encoding"));
			}
			// Giving the input source the file path as its system id lets the parser resolve
			// relative references such as a DTD against the file's location.
			if(in.getSystemId() == null) {
				in.setSystemId(fileName);
			}
			parser.parse(in);
			document = parser.getDocument();
			
			tables = document.getElementsByTagName("table_entry");
			int i = 0;
			// The Hashtable is created before filling starts, so an exception partway through
			// discards the partly built table through the catch block.
			sTable = new Hashtable();
		
			// Each table_entry gives one key and its action list. If StatusKey treats two entries
			// as equal, the later put replaces the earlier one.
			for (i = 0; i < tables.getLength(); i++) {
				key = new StatusKey();
				key.setCurrentState(getValue(tables.item(i), "current_state"));
				key.setDesiredState(getValue(tables.item(i), "desired_state"));
				sTable.put(key, getActionData(tables.item(i), getValue(tables.item(i), "current_state"), getValue(tables.item(i), "desired_state")));
			}
		} catch (Exception e) {
			document = null;
			sTable = null;
			System.out.println("Exception building sTable " + e);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception ce) {
				}
			}
		}

		document = null;
	}
	
	public static Hashtable getTable() {
		return sTable;
	}
	
	/**
	 * Searches only direct children and stops at the first with the given tag name. It returns
	 * that child's first child's value (normally its text), and null when no such child exists or
	 * it is empty.
	 */
	private String getValue (Node item, String name) {
		int i = 0;
		
		for (i = 0; i < item.getChildNodes().getLength(); i++) {
			if (item.getChildNodes().item(i).getNodeName().equals(name)) {
				Node first = item.getChildNodes().item(i).getFirstChild();
				return (first == null) ? null : first.getNodeValue();
			}
		}

		return null;
	}
	
	/**
	 * Walks the action_entry children in document order. An entry with no operation is dropped, so
	 * the Vector can be empty. Each ActionData also carries the entry's state pair.
	 */
	private Vector getActionData (Node item, String currentState, String desiredState) {
		Vector actionData = new Vector();
		NodeList list = item.getChildNodes();
		ActionData data = null;
		String operation = null;
		Vector optionNames = null;
		Vector optionValues = null;
		
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getNodeName().equals("action_entry")) {
				data = new ActionData();
				operation = getValue(list.item(i), "operation");
				optionNames = new Vector();
				optionValues = new Vector();
				getOptions(list.item(i), optionNames, optionValues);
				if (operation != null) {
					data.setOperation(operation);
					data.setOptionNames(optionNames);
					data.setOptionValues(optionValues);
					data.setCurrentState(currentState);
					data.setDesiredState(desiredState);
					actionData.addElement(data);
				}
			}
		}

		return actionData;
	}
	
	/**
	 * A parameter is kept only when both name and value have content; dropping incomplete ones
	 * keeps the two vectors index-aligned, so optionNames[i] pairs with optionValues[i].
	 */
	private void getOptions(Node action, Vector optionNames, Vector optionValues) {
		NodeList list = action.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getNodeName().equals("parameter")) {
				if ((getValue(list.item(i), "name") != null) && (getValue(list.item(i), "value") != null)) {
					optionNames.addElement(getValue(list.item(i), "name"));
					optionValues.addElement(getValue(list.item(i), "value"));
				}
			}
		}
		
	}

	/**
	 * Returns File.exists() for the path; callers use it to decide whether to fall back to the
	 * plugins subdirectory.
	 */
	private boolean checkFileLocation (String fileName ) {
		java.io.File file = new java.io.File(fileName );
		boolean locationExists = true;
		if (file.exists() == false) {
			locationExists = false;
		}
		return locationExists;
	
	}

}
