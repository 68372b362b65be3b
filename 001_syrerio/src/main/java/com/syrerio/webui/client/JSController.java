/*
 * Connects the applet to the page's JavaScript through static JSObject handles. jsInitialize must
 * run first: it asks windowProvider for the applet's window, and every other method reads that
 * window, which is null until then. A request from the page travels through shared page variables:
 * jsSetupMethod writes methodName, numArgs and arguments, and jsRetrieveMethodName and
 * jsRetrieveArgs read them back. The name member of the window's self member acts as a lock flag,
 * switched by jsLock and jsUnlock. The target-window methods look up a non-null name as a member
 * of the main window and use the main window itself for null.
 */
package com.syrerio.webui.client;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class JSController {
	static final public String  bin_copyright =                         "\n\nLicensed Materials - " +
                                                                       "Property of Example Vendor\n" +
                                                                       "5698-SWD\n" +
                                                                       "(C)Copyright Example Vendor 2001 " +
                                                                       "All Rights Reserved.\n" +
                                                                       "US Government Users Restricted " +
                                                                       "Rights - Use, duplication or\n" +
                                                                       "disclosure restricted by GSA ADP " +
                                                                       "Schedule Contract with Example Vendor." +
                                                                       "\n\n";
	
	private static JSObject window;
	/**
	 * Overwritten by each getLocation and setLocation call with the document that call just looked
	 * up.
	 */
	private static JSObject document;
	private static String   jsCommand;
	private static Applet   ivApplet;
	/** Hands out an applet's page window; set by the host (the JDK has no JSObject.getWindow). */
	public static java.util.function.Function<Applet, JSObject> windowProvider;
   
    public static void jsInitialize(Applet pApplet) throws Exception {
        Trace.traceEntry("JSController.jsInitialize(Applet)");
        ivApplet = pApplet;
        // windowProvider must be assigned before this call. The window it returns becomes the base
        // for every later lookup.
        window = windowProvider.apply(pApplet);
        Trace.traceExit("JSController.jsInitialize(Applet)");
    }   

	public static void jsUnlock()  throws Exception {
        Trace.traceEntry("JSController.jsUnLock()");
        // Sets self.name to "unlocked", which jsIsLocked reads as false.
        jsSetMember("self", "name", "unlocked");
        Trace.traceExit("JSController.jsUnLock()");
	}	
	
	public static void jsLock()  throws Exception{
        Trace.traceEntry("JSController.jsLock()");
        jsSetMember("self", "name", "locked");
        Trace.traceExit("JSController.jsLock()");
	}	
	
	public static boolean jsIsLocked() throws Exception 
	{
		String lRetCode;
		// Any value other than exactly "unlocked" counts as locked, including null.
		boolean lIsLocked = true;
		//get the name of the window, default is "locked"
		lRetCode = jsGetMember("self", "name");
		if( lRetCode!=null) 
			if(lRetCode.equals("unlocked") )
				lIsLocked = false;
		return lIsLocked;
	}   
	public static String getLocation(String window_name) throws Exception {
		Trace.traceEntry("JSController.getLocation()");
		JSObject window_to_use;
		if (window_name != null)
		{
			// Looks up the named window as a member of the main window, for example a frame name.
			window_to_use = (JSObject)window.getMember(window_name);
		}
		else
			window_to_use = window;
			
		document = (JSObject) window_to_use.getMember("document");
		JSObject location = (JSObject) document.getMember("location");
		// The cast expects href to hold a string value.
		String locationString = (String) location.getMember("href");
		
		Trace.traceExit("JSController.getLocation()",locationString);
		return(locationString);
	}
	
    public static void setLocation(String jscript) throws Exception {
        Trace.traceEntry("JSController.setLocation(String)");
		document = (JSObject) window.getMember("document");
		JSObject location = (JSObject) document.getMember("location");
		// Assigning document.location.href makes the main window's page go to the given value.
		location.setMember("href",jscript);
        Trace.traceExit("JSController.setLocation(String)");
    }
	public static String jsRetrieveMethodName() throws Exception {
        Trace.traceEntry("JSController.jsRetrieveMethodName()");

        String methodName = "";
		// An undefined or null methodName comes back as null and is turned into an empty string,
		// so callers can compare the result without a null check.
		String tempStr = (String) window.eval("methodName");
		
		if (tempStr == null)
            methodName = "";
        else
            methodName = tempStr;
        
        Trace.traceExit("JSController.jsRetrieveMethodName()");
        return methodName;
	}	
	
	/**
	 * Reads numArgs and arguments[i] as laid out by jsSetupMethod. numArgs comes back as a JS
	 * number (or its text); anything else throws NumberFormatException. The array length follows
	 * numArgs.
	 */
	public static String[] jsRetrieveArgs() throws Exception {
        Trace.traceEntry("JSController.jsRetrieveArgs()");

		int numberOfArguments;
		String command;
		
		String tempStr = String.valueOf(window.eval("numArgs"));
		// Example: a JS number 3 arrives as a Double, String.valueOf gives "3.0", and the cast
		// yields 3. A fractional value such as 2.9 is truncated to 2.
		numberOfArguments = (int) Double.parseDouble(tempStr);
        Trace.trace(4, "number of arguments=", new Integer(numberOfArguments));
		String[] arguments = new String[numberOfArguments];

		for(int i = 0; i<numberOfArguments;i++)
		{
			command = "arguments["+i+"]";
			// Each element is cast to String, so an element of any other type makes the call fail
			// with ClassCastException.
			arguments[i] = (String)window.eval(command+";");
            Trace.trace(4, command, "=", arguments[i]);
		}
        Trace.traceExit("JSController.jsRetrieveArgs()");
        return arguments;
	}	
	public static void jsSetupMethod(String pMethodName, String[] pArgs) throws Exception {
        Trace.traceEntry("JSController.jsSetupMethod(String, String[])");
		// The name is escaped because it is spliced into a single-quoted JS literal, where an
		// unescaped quote would end the literal early.
		window.eval("methodName='"+escapeJs(pMethodName)+"';");
        Trace.trace(4, "Method name=", pMethodName);
                
		// With null pArgs only methodName is written; numArgs and arguments keep whatever values
		// the page held before.
		if(pArgs !=null)
		{
			// The array is created first, then numArgs, then one element per index, so the array
			// length matches the numArgs that jsRetrieveArgs reads.
			String arrayCommand = "arguments = new Array("+ pArgs.length +");";
			Trace.trace(4, arrayCommand);
			window.eval(arrayCommand);
			String numArgs = "numArgs="+pArgs.length+";";
			Trace.trace(4, "executing javascript:", numArgs);
			window.eval(numArgs);
			for(int j=0 ; j<pArgs.length; j++){
				// Example: index 0 with the value it's produces arguments[0]='it\'s';.
				String argEntry = "arguments[" + j + "]='"+ escapeJs(pArgs[j]) +"';";
				Trace.trace(4, argEntry);
				window.eval(argEntry);
			}
			
		}
        Trace.traceExit("JSController.jsSetupMethod(String, String[])");
	}	

	/**
	 * Escapes a value so it can be placed inside a single-quoted JavaScript string literal.
	 */
	private static String escapeJs(String pValue) {
		// Null passes through unchanged, and the caller's string concatenation then inserts the
		// text null.
		if (pValue == null)
			return null;
		// Walks the value one character at a time, so a backslash already in it is doubled rather
		// than read as an escape: a\b'c becomes a\\b\'c. Line breaks become \n and \r, because a
		// raw newline cannot appear inside a JS string literal.
		StringBuffer lBuf = new StringBuffer();
		for (int i = 0; i < pValue.length(); i++) {
			char c = pValue.charAt(i);
			if (c == '\\')
				lBuf.append("\\\\");
			else if (c == '\'')
				lBuf.append("\\'");
			else if (c == '\n')
				lBuf.append("\\n");
			else if (c == '\r')
				lBuf.append("\\r");
			else
				lBuf.append(c);
		}
		return lBuf.toString();
	}
	
	public static void jsExecuteCommand(String pTargetWindow, String pCommand) 
		throws Exception {
        Trace.traceEntry("JSController.jsExecuteCommand(String, String)");
        Trace.trace(4, "targetWindow=", pTargetWindow);
        Trace.trace(4, "command=<", pCommand, ">");

        JSObject lWindowToUse;
        if (pTargetWindow != null) 
			lWindowToUse = (JSObject)window.getMember(pTargetWindow);
        else
            lWindowToUse = window;
			
		// Runs the command text as JavaScript in the chosen window. The text is not escaped, so
		// the caller must pass valid JS.
		lWindowToUse.eval(pCommand);	
        Trace.traceExit("JSController.jsExecuteCommand(String, String)");
	}

	public static void jsSetMember(String pTargetWindow, String pName, String pValue) 
								throws Exception {
        Trace.traceEntry("JSController.jsSetMember(String, String, String)");
        Trace.trace(4, "targetWindow=", pTargetWindow);
        Trace.trace(4, "name=", pName);
        Trace.trace(4, "value=", pValue);

        JSObject lJSWindow;
        
        if (pTargetWindow != null)
 			lJSWindow = (JSObject) window.getMember(pTargetWindow);
		else
			lJSWindow = window;

		// Sets a property on the chosen window object; for example, ("self", "name", "locked")
		// sets self.name.
		lJSWindow.setMember(pName, pValue);

        Trace.traceExit("JSController.jsSetMember(String, String, String)");
	}
	
	public static String jsGetMember(String pTargetWindow, String pKey) 
										throws Exception {
		JSObject lJSWindow;
		
		if (pTargetWindow != null)
 			lJSWindow = (JSObject) window.getMember(pTargetWindow);
		else
			lJSWindow = window;
	                
		// The cast expects a string member, which jsIsLocked relies on when it reads self.name.
		return((String) lJSWindow.getMember(pKey));		
	}	
}
