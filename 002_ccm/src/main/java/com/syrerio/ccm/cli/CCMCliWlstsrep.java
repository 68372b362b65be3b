/*
 * Lists stored report records as a text table, either every record or those filtered by model name
 * and version or by target name. specificExecute initializes the connection and reads
 * dash-prefixed switches into instance flags and local filter values. It then enables plugins and
 * fetches a Vector of ReportInfo from the report manager. The result is printed as a five-column
 * summary or, through ShowDetails, as an eight-column detail table. Each path after initialize
 * resets the configuration manager connection and sets a return code on cmdOutput_, and exceptions
 * raised inside the main try become logged messages.
 */
package com.syrerio.ccm.cli;

import com.syrerio.apm.util.APMCliInput;
import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.CCMReportManager;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.ReportInfo;
import com.syrerio.ccm.util.Message;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class CCMCliWlstsrep extends CCMCli {
	public static final String bin_copyright = "\n\n" + 
	"Licensed Materials - Property of Example Vendor \n"	+ 
	"5724-C06 \n" 				+ 
	"(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \n" + 
	"US Government Users Restricted Rights - Use, duplication or \n" + 
	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor." + 
	"\n\n"; 	

	/**
	 * Set by -w and passed to formatOutput for both the summary and the detail rows.
	 */
	protected boolean IsWideOutput = false;
	protected boolean longFormat = false; // key -l 
	protected boolean listAll = false; 
	protected boolean matching=false;
	
	private CcmFactory factory = new CcmFactory();
	
	private SimpleDateFormat format;
	
	public CCMCliWlstsrep()
	throws Exception
	{
		super();
	}

	public CCMCliWlstsrep(String cmdname, APMCliInput cmdInput)
	throws Exception
	{
		// Only the parameter list of cmdInput reaches the superclass.
		super(cmdname,  cmdInput.getParams());

		format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	}

	public void specificExecute(String[] argsu)
	throws Exception
	{
		final String METHOD = "Wlstsrep::specificExecute()";
		
		String modelName  = null;
		String modelVersion = null;
		String targetName = null;
		Vector reportsV;
		
		Object msgArgs[] = new Object[1];
		String builtResultStr;
		String key;
		
		builtResultStr = new String("");
		// A failure here sets return code 1 and ends the command.
		try{
			initialize();
		}catch(Exception e){
			cmdOutput_.setRtnMsg(e.toString());
			cmdOutput_.setRc(1);
			if (configurationManager != null){
				configurationManager.resetConnection();
			}
			return;
		}
		
		CCMtrace.trace(4, METHOD + " >>>>>>>> Entry");
		extractIOMKey(argsu);
		try	{			
		for(int i=0; i<argsu.length; i++) {
			CCMtrace.trace(4 ,"analyze ->"+argsu[i]+"<-");
			// Only the first two characters select the switch, so "-lx" counts as -l, while a
			// one-character argument is compared whole; unrecognized arguments are ignored.
			key=argsu[i].length()<2 ? argsu[i] : argsu[i].substring(0,2);
			if(key.equals("-m")) {
				CCMtrace.trace(4, "matching comparison");
				matching=true;
			} else if(key.equals("-a")) {
				listAll=true;
			}else if(key.equals("-l")){
				longFormat=true;
			}else if(key.equals("-w")){
				CCMtrace.trace(4, "Wide output");
				IsWideOutput=true;
			}else if(key.equals("-n")){
				CCMtrace.trace(4, "Got model name:"+argsu[i]);
				// The value starts after a one-character separator, so "-n:Payroll" yields
				// "Payroll"; a bare "-n" makes substring(3) throw, which the generic handler
				// reports as 9102.
				modelName=argsu[i].substring(3);
				CCMtrace.trace(4,"command called for model name >"+modelName+"<");
			}else if(key.equals("-v")){
				CCMtrace.trace(4, "Got model version:"+argsu[i]);
				modelVersion=argsu[i].substring(3);
				CCMtrace.trace(4, "command called for model version >"+modelVersion+"<");
				
			}else if(key.equals("-t")){
				CCMtrace.trace(4, "Got target name:"+argsu[i]);
				targetName=argsu[i].substring(3);
				CCMtrace.trace(4, "command called for target >"+targetName+"<");
			}
		} // for
			
			String filterStr;
			
			// enable the plugins
			CCMtrace.trace(4, "initializing plugins");
 			ConfigurationManager.getPersistenceManager().getPluginManager(1).enablePlugins();
			
			CCMReportManager localReportManager = configurationManager.getReportManager(); 
						
			// if -a is provided 
			// ALL the reports are listed.
			// else filter on model or target
			
			filterStr=null;
			// Precedence is -a over -t over -n; without -t the model query runs even if -n was
			// absent, with modelName null and the -m flag deciding matching.
			if(listAll) {
				reportsV = localReportManager.getAllReports();
			}else{
				if(targetName==null) {
					// filter on model
					reportsV=localReportManager.getTargetsFromModel(modelName,modelVersion,matching);
				} else {
					// filter on target
					reportsV=localReportManager.getModelsFromTarget(targetName,filterStr);
				}
			}
			
			// For an empty result, 0039 (no arguments) is reported for -a, 0040 with the target
			// for a target query, and 0041 for a model query. For 0041 the model is shown as
			// "name^version" when a version was given. The return code comes from Message.rc of
			// that number and no table is produced.
			if(reportsV.size()==0){
				CCMtrace.trace(3,"No reporting information");
				String msgNumber=null;
				msgArgs = new Object[1];
				if(listAll) {
					msgNumber="0039";
					msgArgs=null;
				} else if(targetName==null) {
					msgNumber="0041";
					if(modelVersion!=null) {
						modelName=modelName+"^"+modelVersion;
					}
					msgArgs[0]=modelName;
				} else {
					msgNumber="0040";
					msgArgs[0]=targetName;
				}
				CCMlog.log(msgNumber,msgArgs,nlsResources);
				cmdOutput_.setRtnMsg(CCMlog.getLog(msgNumber,msgArgs,nlsResources));
				cmdOutput_.setRc(Message.rc(msgNumber));
				configurationManager.resetConnection();
				return;
			}			
			
			if(!longFormat){
				// shorter output. reports are summarized
				String[] strValues = new String[5];
				// The width array has one more entry than there are values (six for five here),
				// and the same array goes to the header, separator and row calls.
				int[] width =  {1,20,40,60,73,90};
				strValues[0]=nlsResources.getString("ModelNV");
				strValues[1]=nlsResources.getString("TargetName"); 
				strValues[2]=nlsResources.getString("PlanID");
				strValues[3]=nlsResources.getString("PlanStatus");
				strValues[4]=nlsResources.getString("SyncID");
				builtResultStr += formatOutput(width,strValues,1,IsWideOutput);
				// now format the separator between header and values
				builtResultStr += formatHeader(width,'-',1);
				ReportInfo report;
				Enumeration reportsE=reportsV.elements();
				// strValues is reused for every row; all five slots are overwritten each time, so
				// no value carries over from the previous report.
				while(reportsE.hasMoreElements()){
					report=(ReportInfo)reportsE.nextElement();
					strValues[0]=report.getModel();
					strValues[1]=report.getSubscriberName();
					strValues[2]=report.getPlanID();
					strValues[3]=report.getStatus();
					strValues[4]=report.getSyncID();
					builtResultStr+=formatOutput(width,strValues,1,IsWideOutput);
				}
			} else {
				// longer output. reports are detailed
				builtResultStr = ShowDetails(reportsV);	
			}
						
			// The connection is reset before output and return code 0 are set.
			configurationManager.resetConnection();
			CCMtrace.trace(4, METHOD + " <<<<<<<<<EXIT");
			cmdOutput_.setOutputCmd(builtResultStr);
			cmdOutput_.setRc(0);
			
			
		} catch (CCMPersistenceException e) {
			String text = e.getMessage();
			// A null or empty message is replaced by message 9103 carrying the exception class
			// name; otherwise the exception text is logged and returned unchanged. Either way the
			// return code is that of 9103.
			if (text == null || text.equals("") ) { 
				Object[] eArgs = { e.getClass().getName() };
				CCMlog.log("9103", eArgs, nlsResources);
				cmdOutput_.setRtnMsg(CCMlog.getLog("9103", eArgs, nlsResources));
			}
			else {
				CCMlog.log(text) ;
				cmdOutput_.setRtnMsg(text);
			}
			cmdOutput_.setRc(Message.rc("9103"));
			CCMtrace.trace(2, "Exception: " + e.toString());
			if (configurationManager != null)
				configurationManager.resetConnection();
		
		
		} catch (Exception e)	{ 
			String text = e.getMessage();
			if (text == null || text.equals("")){ 
				Object[] eArgs = { e.getClass().getName() };
				CCMlog.log("9102", eArgs, nlsResources);
				cmdOutput_.setRtnMsg(CCMlog.getLog("9102", eArgs, nlsResources));
			}else{
				CCMlog.log(text); 
				cmdOutput_.setRtnMsg(text);
			}
			cmdOutput_.setRc(Message.rc("9102"));
			CCMtrace.trace(2, "Exception: " + e.toString());
			if (configurationManager != null){
				configurationManager.resetConnection();
			}
		}
	}
	
	/**
	 * Builds the detail table for the -l option. Any exception while building is only traced, and
	 * the text built so far is returned, so specificExecute still sets return code 0 with a
	 * partial table.
	 */
	protected String ShowDetails(Vector arrayV){
		String returnStr;
		ReportInfo report;
	
		int[] width =  {1,20,40,60,80,92,110,119,135};
		String[] strValues;
		Enumeration reportsE;
		returnStr=new String("");
		
		try
		{
	      // Uses the default SimpleDateFormat pattern and locale, not the "yyyy/MM/dd HH:mm"
	      // formatter created in the two-argument constructor.
	      DateFormat fmt = new SimpleDateFormat();
		  String statusStr ;
		  
		  Date when;
			strValues=new String[8];
			strValues[0]=nlsResources.getString("ModelNV"); 
			strValues[1]=nlsResources.getString("TargetName"); 
			strValues[2]=nlsResources.getString("TargetType");
			strValues[3]=nlsResources.getString("PlanID");
			strValues[4]=nlsResources.getString("PlanStatus");
			strValues[5]=nlsResources.getString("SubmitTime");
			strValues[6]=nlsResources.getString("ReceiveTime");
			strValues[7]=nlsResources.getString("SyncID");
										
			returnStr+=formatOutput(width,strValues,1,IsWideOutput);
			returnStr+=formatHeader(width,'-',1);
			
			reportsE = arrayV.elements(); 
			while(reportsE.hasMoreElements()){
				report=(ReportInfo) reportsE.nextElement();
				strValues[0]=report.getModel();
				strValues[1]=report.getSubscriberName(); 
				
				// keep only the simple name of the subscriber type
				statusStr=report.getSubscriberType(); 
				// Keeps the text after the last dot, so "a.b.Server" becomes "Server"; without a
				// dot lastIndexOf gives -1 and the whole string is kept, while a null type throws
				// and ends the table.
				strValues[2]=statusStr.substring(statusStr.lastIndexOf(".")+1);
				strValues[3]=report.getPlanID(); 
				strValues[4]=report.getStatus(); 
				when = report.getSubmitted(); 
				// A missing submit or receive date leaves an empty cell rather than skipping the
				// row.
				if(when!=null)	{
					statusStr=fmt.format(when);
				} else	{
					statusStr="";
				}
				strValues[5]=statusStr;
				when=report.getReceived(); 
				if(when!=null){
					statusStr=fmt.format(when);
				}else{
					statusStr="";
				}
				strValues[6]=statusStr; 
				strValues[7]=report.getSyncID(); 

				returnStr+=formatOutput(width,strValues,1,IsWideOutput);
			}
		} catch (Exception e) 	{
			CCMtrace.trace(2, e.getMessage());
		}
		return returnStr;
	}

} // classe
