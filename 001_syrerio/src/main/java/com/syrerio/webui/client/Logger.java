package com.syrerio.webui.client;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A class built from a JList containing strings to be displayed and a built in
 * file to save all entries.
 */
public class Logger extends JList {
    static final public String  bin_copyright =                         "\n\nLicensed Materials - "
        +                                                                   "Property of Example Vendor\n"
        +                                                                   "5698-SWD\n"
        +                                                                   "(C)Copyright Example Vendor 2001 "
        +                                                                   "All Rights Reserved.\n"
        +                                                                   "US Government Users Restricted "
        +                                                                   "Rights - Use, duplication or\n"
        +                                                                   "disclosure restricted by GSA ADP "
        +                                                                   "Schedule Contract with Example Vendor."
        +                                                                   "\n\n";
	private static ResourceBundle resources = WebUIApplet.getResourceBundle();
	/**
	 * print counts logged lines and checks the file size each time the counter wraps to 0.
	 */
	private static final int SIZE_CHECK_INTERVAL = 500;
	/**
	 * A file larger than 2,000,000 bytes is moved to ".old" at the next size check.
	 */
	private static final int MAX_FILE_LENGTH     = 2000000;
	private static final String INDENT_SPACES         = "    ";

	/**
	 * Nesting depth of open begin blocks; each level indents by INDENT_SPACES.
	 */
	private int level;
	/**
	 * begin is true between begin and end; empty stays true while the open block has no nested log
	 * line yet; isNewLine tells whether the last list element is complete.
	 */
	private boolean begin       = false;
	private boolean empty       = false;
	private boolean isNewLine   = true;
	private PrintWriter logger = null;
	private File loggerFile = null;
	private StringBuffer line              = new StringBuffer();
	/**
	 * Lines printed before a file is set are kept here and written once when the file opens.
	 */
	private StringWriter initialLinesBuffer = new StringWriter();
	private PrintWriter initialLines =
		new PrintWriter(initialLinesBuffer, true);


	private SimpleDateFormat format;
	private int lineCounter;
	private DefaultListModel loggerModel = new DefaultListModel();
	private ChangeListener changeListener = null;


	/**
	 * Creates the JList and sets the model to <pre>loggerModel</pre>
	 */
	public Logger() {
		super();
		setModel(loggerModel);
		format = (SimpleDateFormat) DateFormat.getDateTimeInstance(
			DateFormat.SHORT, DateFormat.SHORT, Locale.US);
		format.applyPattern("yy/MM/dd HH:mm:ss z");
		format.setTimeZone(TimeZone.getDefault());
		setAutoscrolls(true);
		// Stays disabled until appendLine posts the first element.
		this.setEnabled(false);
	}

	//These are private version of the corresponding public
	//methods.
	/**
	 * Indents and logs pMessage
	 */
	private void ivBegin( String pMesssage ){
		// A previous begin with no nested lines is still an open element, so it is finished before
		// this one starts.
		if ( begin && empty )
			appendln("");
		// Indents by level, which is raised only after the message. The line is left
		// open so a bare end can add its result to it.
		for ( int i = 0; i < level; i++)
			append( INDENT_SPACES );
		StringBuffer lBuf = new StringBuffer();
		lBuf.append(pMesssage.toString());
		line.setLength(0);
		line.append(pMesssage);
		append(lBuf.toString());
		begin = true;
		empty = true;
		level++;
	}

	/**
	 * Sends the ending message to the log area.  pSuccess selects the success
	 * or the failure message.
	 */
	private void ivEnd(boolean pSuccess){
    	// With no nested lines, the result goes on the begin line, as "message ... result";
    	// otherwise it gets its own line at the block's indent.
    	level--;
    	StringBuffer lBuf = new StringBuffer();
    	if(!empty) {
    		int i;
    		for( i = 0; i < level; i++ ){
    			append( INDENT_SPACES );
    		}
    		if (pSuccess) {
    			lBuf.append(resources.getString("21"));
     		} else {
       			lBuf.append(resources.getString("53"));
    		}
    		appendln(lBuf.toString());
    	} else {
    		lBuf.append(" ... ");
    		if (pSuccess) {
    			lBuf.append(resources.getString("21"));
     		} else {
     			lBuf.append(resources.getString("53"));
    		}
    		line.append(lBuf.toString());
    		appendln(lBuf.toString());
    	}
    	begin = false;
    	empty = false;
	}

	/**
	 * indents and logs pMessage
	 */
	private void ivLog(String pMessage){
    	StringBuffer lBuf = new StringBuffer();

    	if(begin && empty)
    		appendln("");
    	for( int i = 0; i < level; i++)
    		append(INDENT_SPACES);
    	lBuf.append(pMessage);
    	appendln(lBuf.toString());
    	this.empty = false;
	}

	/**
	 * Opens the file that this logger is using
	 */
	private void openLoggerFile(){
		try{
    		// Append mode keeps earlier content, and autoflush writes each println at once.
    		logger = new PrintWriter(
		    			new FileWriter(loggerFile.getAbsolutePath(), true),
	    		 		true);
    		// 499 makes the next printed line wrap the counter: (499 + 1) % 500 = 0, which runs
    		// checkFileSize.
    		lineCounter = SIZE_CHECK_INTERVAL - 1;
    		// The buffer is dropped after flushing. From then on, lines printed while no file is
    		// open are neither written nor buffered.
    		if(initialLinesBuffer != null){
    			logger.print((initialLinesBuffer.getBuffer().toString()));
    			initialLinesBuffer = null;
    			initialLines = null;
    		}
    	}
    	catch(IOException IOE){
    		this.append("ERROR OPENING LOGGER FILE. IOException: " + IOE.getMessage() );
    	}
	}

	/**
	 * Closes files in use
	 */
	public void closeLoggerFile(){
		try{
			if(logger!=null)logger.close();
			logger = null;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Closes and reopens the file to limit its size. A file that is too large is
     * renamed to a ".old" file, replacing the previous one.
     */
	private void checkFileSize(){
		// The writer is closed before the length check and rename, then reopened in append mode.
		closeLoggerFile();

		if(loggerFile!=null &&
		        loggerFile.length() > MAX_FILE_LENGTH){
			// Any existing ".old" file is deleted first, so only one previous file is kept.
			File old = new File(loggerFile.getAbsolutePath() + ".old");
			old.delete();
			loggerFile.renameTo(old);
		}
		if(loggerFile!=null)
			openLoggerFile();
	}

	/**
	 * Appends begin message to logger.
	 */
	public synchronized void begin(String pMessage){
		this.ivBegin(pMessage);
	}

	/**
	 * format pattern string with pString.
	 */
	public synchronized void begin( String pPattern, String pString) {
		this.begin(MessageFormat.format(pPattern, new String [] {pString}));
	}

	/**
	 * Format pattern string with pString1 and pString2.
	 */
	public synchronized void begin( String pPattern, String pString1,
		String pString2) {
		this.begin(MessageFormat.format(
			pPattern, new String [] {pString1, pString2}));
	}

	/**
	 * Format pattern string with pString1, pString2 and pString3.
	 */
	public synchronized void begin( String pPattern, String pString1,
		String pString2, String pString3) {
		this.begin(MessageFormat.format(
			pPattern, new String [] {pString1, pString2, pString3}));
	}

	/**
	 * Ends the current begin block with a success or failure message.
	 */
	public synchronized void end(boolean pSuccess){
		this.ivEnd(pSuccess);
	}

	/**
	 * Displays a message box with a warning message and writes it to the logger file
	 */
	public synchronized void popUpWarningLog(String pMessage){
		// Warnings go to the file only through print, not to the list; popUpErrorLog also adds the
		// message to the list. The dialog blocks while this monitor is held.
		JOptionPane.showMessageDialog
			(null,pMessage,resources.getString("27"),
								JOptionPane.WARNING_MESSAGE);
		print(pMessage);
	}
	/**
	 * format pPattern with pString and pop up a warning
	 */
	 public synchronized void popUpWarningLog(String pPattern, String pString){
	 	this.popUpWarningLog(
	 	   MessageFormat.format(pPattern, new String [] {pString}));
	 }

	 /**
	  * Format pPattern with pString1 and pString2 pop up a warning
	  */
	public synchronized void popUpWarningLog(
	    String pPattern, String pArg1, String pArg2){
		this.popUpWarningLog(MessageFormat.format(
		    pPattern, new String [] {pArg1,pArg2}));
	}

	/**
	 * Shows an error dialog and logs the message.
	 */
	public synchronized void popUpErrorLog(String pMessage){
		JOptionPane.showMessageDialog
			(null,pMessage, resources.getString("05"),
					JOptionPane.ERROR_MESSAGE);
		log(pMessage);
	}

	/**
	 * Formats pPattern with pArg1 and logs error
	 */
	public synchronized void popUpErrorLog(
	    String pPattern,String pArg1){
		this.popUpErrorLog(
		    MessageFormat.format(pPattern, new String[]{pArg1}));
	}

	/**
	 * Formats pPattern with pArg1 and pArg2 and logs error
	 */
	public synchronized void popUpErrorLog(
	    String pPattern, String pArg1, String pArg2){
		this.popUpErrorLog(
			MessageFormat.format(pPattern, new String[]{pArg1,pArg2}));
	}

	/**
	 * Logs msg with the proper indenting
	 */
	public synchronized void log(String msg){
		ivLog(msg);
	}

	/**
	 * Formats pPattern with pArg1 and logs
	 */
	public synchronized void log( String pPattern, String pArg1 ){
		log(MessageFormat.format( pPattern, new String[]{pArg1}));
	}
	/**
	 * Formats pPattern with pArg1 and pArg2 and logs
	 */
	public synchronized void log(
	    String pPattern, String pArg1, String pArg2){
		log(MessageFormat.format(pPattern, new String[]{pArg1,pArg2}));
	}

	/**
	 * Formats pPattern with pArg1, pArg2 and pArg3 and logs
	 */
	public synchronized void log(
	    String pPattern, String pArg1, String pArg2, String pArg3){
		log(MessageFormat.format(
		    pPattern, new String[]{pArg1,pArg2,pArg3}));
	}


	/**
	 * Opens at once and flushes any lines buffered before a file was set.
	 */
	public void setLoggerFile(File file){
		loggerFile = file;
		openLoggerFile();
	}

	/**
	 * Removes all elements from this list. After calling, list is empty
	 */
	public void clearLogArea(){
		loggerModel.removeAllElements();
		isNewLine = true;
		this.setEnabled(false);
	}

	/**
	 * Writes pMessage, prefixed with the current date and time, to the logger file
	 */
	private void print(String pMessage){
		StringBuffer lBuf = new StringBuffer();
		// Entry layout: timestamp, a space, resource text "22", then the message.
		lBuf.append(format.format(new Date())).append(' ');
		lBuf.append(resources.getString("22"));
		lBuf.append(pMessage);
		// Blank or whitespace-only messages are not written and do not advance the size-check
		// counter.
		if(!pMessage.trim().equals("")){
			if(logger!=null)
				logger.println(lBuf.toString());
			else if(initialLinesBuffer!=null)
				initialLines.println(lBuf.toString());
			lineCounter =
				(lineCounter+1) % SIZE_CHECK_INTERVAL;
			if(lineCounter == 0)
				checkFileSize();
		}
	}

	public void appendln(String pMessage){
		appendLine(pMessage, true);
	}

	public void append(String pMessage){
		appendLine(pMessage, false);
	}

	/**
	 * Appends pMessage to the list, either as a new element or to the last one
	 */
	private void appendLine(String pMessage, boolean pIsComplete){
		// Only complete lines reach the file, and they carry the whole element: append("a") then
		// appendln("b") writes "ab".
		String msg,olds;

		//GET LAST ITEM
		msg = olds = null;
		try{
			olds = (String)loggerModel.lastElement();
		}
		catch(NoSuchElementException e){
			olds = "";

			//the list stays disabled until the first message is posted
			this.setEnabled(true);
		}

		//IF THE LAST LINE WAS COMPLETE START A NEW ONE, OTHERWISE EXTEND IT
		if(isNewLine){
			msg = pMessage;
			loggerModel.addElement(msg);
		}else{
			msg = new StringBuffer(olds).append(pMessage).toString();
			loggerModel.setElementAt(msg, loggerModel.getSize()-1);
		}
		if(pIsComplete)
			print(msg);
		isNewLine = pIsComplete;

		//TELL THE WORLD THE CHANGE
		fireChangeEvent();
	}

	/**
	 * Adds a change listener. Only use one at a time.
	 */
	public void addChangeListener(ChangeListener changeListener){
		// Replaces any previous listener; only one is notified.
		this.changeListener = changeListener;
	}


	/**
	 * Fires a change event to the change listener
	 */
	private void fireChangeEvent(){
	    if(changeListener!=null)
	        changeListener.stateChanged(new ChangeEvent(this));
	}

}
