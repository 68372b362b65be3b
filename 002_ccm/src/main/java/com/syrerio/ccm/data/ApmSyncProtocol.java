/*
 * Imports a plan of actions into the APM object looked up as ActivityPlanner and records each
 * synchronization in the report tables. sync either uses a preset plan or builds one through
 * previewSync, which validates the reference model, checks each action, conditions the actions and
 * serializes them. getPlanTargets, findTargetList and resolveTargetList then parse that plan to
 * learn which targets it names. Those targets are typed by subscriber class from the model, nine
 * import properties are passed to import_plan, and the plan bytes are streamed over an iom
 * channel. Configuration lives in static fields, so setProperties, setProperty and setSyncMode
 * affect every instance and any later sync call.
 */
package com.syrerio.ccm.data;

import com.syrerio.apm.APMEngine.APM;
import com.syrerio.apm.APMEngine.APMHelper;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;
import com.syrerio.framework.SysAdminException.ExEntryNotFound;
import com.syrerio.framework.TMF_Mdist2.Property;
import com.syrerio.framework.iom.iom;
import com.syrerio.framework.runtime.AnyImpl;
import com.syrerio.framework.tas.Dir;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.framework.XMLParser;
import org.apache.xerces.parsers.DOMParser;
import org.omg.CORBA.AnyHolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Description:
 * Synchronization protocol that imports the generated plan into APM.
 */

public class ApmSyncProtocol extends DefaultSyncProtocol
{
    public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * Shared by serialize and toString, so the text previewSync returns is the same format
     * getPlanTargets later parses.
     */
    ActionSerializer serializer = new ActionSerializer();
    /**
     * A preset serialized plan; an empty string tells sync to generate one, and sync resets it to
     * empty after reading it.
     */
    private static String plan = "";
    /**
     * These three flags are sent to APM as SW_APM_OVERWRITE, SW_APM_SUBMIT and
     * SW_APM_DELETE_AFTER_SUBMISSION; submit also picks the result message.
     */
    private static boolean overwrite = true;
    private static boolean submit = true;
    private static boolean remove = true;
    private static Date startNotBefore = null;
    private static boolean preEvalCond = false;
    private static java.lang.Integer syncMode = new java.lang.Integer(0);
    private static String planName = "ccm_activity_plan";
    /**
     * Callback method name sent as SW_CCM_CB_METHOD_0, next to the CCM object sent as
     * SW_CCM_CB_OBJECT_0.
     */
    private static String cb_method = "ccm_receive_report";
    /**
     * Overwritten from the model on each sync, while RM_version keeps the previous model's value
     * when the new model has no version.
     */
    private static String RM_name = "RootModel";
    private static String RM_version = "";
    private static String DELIMITER = ",";
    /**
     * Type given to every target found in the plan before the model's subscriber classes refine
     * it.
     */
    private static final String DEFAULT_TYPE = "com.syrerio.ccm.data.StaticSubscriber";

    /**
     * Result of the latest sync, replaced at the start of each call; being static, it is shared by
     * all instances.
     */
    private static SyncPolicyResult PR = null;

    private static MessageFormat FORMATTED_MESSAGE = null;

    private static ResourceBundle nlsResources = null;
    private static ResourceBundle targetResources = null;
    

    private ConfigurationManager CM = null;
	private CCMReportManager RM = null;

	final Trace trace = new Trace(this.getClass().getName());

    private static Log CCMlog = null;

    private static CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();

    /**
     * Loads both message bundles for the default locale, and ENDPOINT_TYPE is then read from the
     * second; a failed load is only printed to stdout.
     */
    static
    {
      	try 
		{
	 		nlsResources = (ListResourceBundle)
	        ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources", Locale.getDefault());
	 		targetResources = (ListResourceBundle)
	        ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
	    
    	}
		catch (Exception e) 
		{
	 		// resources unavailable, report on stdout
	 		System.out.println("ApmSyncProtocol: Resources could not be loaded. " + e);
		}
		
        ENDPOINT_TYPE = targetResources.getString("EndpointClass");
        
    }
    
    private final String SEPARATOR = nlsResources.getString("Separator");
    
    public static final String ENDPOINT_TYPE;

    public ApmSyncProtocol()
    {

    }

    /**
     * Keys are cast to their expected type before any null check, so a wrongly typed value throws
     * ClassCastException. Absent keys leave the static value unchanged, except startNotBefore.
     */
    public void setProperties(Properties config)
    {
        Enumeration e = config.elements();
        while(e.hasMoreElements())
        {
            if (e.nextElement() == null)
            {
                return;
            }
        }
        String plan_a = (String)config.get("plan");
        Boolean overwrite_a = (Boolean)config.get("overwrite");
        Boolean submit_a = (Boolean)config.get("submit");
        Boolean remove_a = (Boolean)config.get("remove");
        String planName_a = (String)config.get("planName");
        Date startNotBefore_a = (Date)config.get("startNotBefore");
        Boolean preEvalCond_a = (Boolean)config.get("preEvalCond");
        if (plan_a != null)
            plan = plan_a;
        if (overwrite_a != null)
            overwrite = overwrite_a.booleanValue();
        if (submit_a != null)
            submit = submit_a.booleanValue();
        if (remove_a != null)
            remove = remove_a.booleanValue();
        if (planName_a != null)
            planName = planName_a;
        // Unlike the other settings, startNotBefore is cleared whenever the configuration lacks
        // it.
        if (startNotBefore_a != null)
            startNotBefore = startNotBefore_a;
        else
            startNotBefore = null;
        if (preEvalCond_a != null)
            preEvalCond = preEvalCond_a.booleanValue();
    }

    /**
     * Builds a fresh Properties object from the static fields, with the booleans wrapped;
     * startNotBefore is left out when null, because a Hashtable rejects null values.
     */
    public Properties getProperties()
    {
        Properties config = new Properties();
        config.put("plan", plan);
        config.put("overwrite", new Boolean(overwrite));
        config.put("submit", new Boolean(submit));
        config.put("remove", new Boolean(remove));
        config.put("planName", planName);
        if (startNotBefore != null)
            config.put("startNotBefore", startNotBefore);
        config.put("preEvalCond", new Boolean(preEvalCond));
        return config;
    }
        
    /**
     * Each name is compared with every key, so an unknown name is ignored; a boolean key given
     * null throws NullPointerException at booleanValue.
     */
    public void setProperty(String name, Object value)
    {
        if (name.equals("plan"))
        {
            plan = (String)value;
        }
        if (name.equals("overwrite"))
        {
            overwrite = ((Boolean)value).booleanValue();
        }
        if (name.equals("submit"))
        {
            submit = ((Boolean)value).booleanValue();
        }
        if (name.equals("remove"))
        {
            remove = ((Boolean)value).booleanValue();
        }
        if (name.equals("planName"))
        {
            planName = (String)value;
        }
        if (name.equals("startNotBefore"))
        {
            startNotBefore = (Date)value;
        }
        if (name.equals("preEvalCond"))
        {
            preEvalCond = ((Boolean)value).booleanValue();
        }
    }

    /**
     * Writes the static syncMode through this, so the mode is shared by all instances.
     */
    public void setSyncMode(java.lang.Integer mode)
    {
        this.syncMode = mode;
    }        

    public java.lang.Integer getSyncMode()
    {
        return this.syncMode;
    }
        
    /**
     * Returns a fresh result whose message reports the outcome; failures inside the main try are
     * logged and turned into messages rather than thrown, but an ActionException from previewSync
     * propagates to the caller.
     */
    public SyncPolicyResult sync(ReferenceModel model, List targets) throws ActionException
    {
		trace.entry(this, "sync", 4);
		Vector target_List = null;
		Hashtable targetTypes = null;
        PR = new DefaultSyncPolicyResult();
		Hashtable hashtable = new Hashtable();
		try 
		{
	    	// A failure here is only traced; with CM null, no report manager is fetched below.
	    	CM = ConfigurationManager.instance();
			CCMlog = Log.getInstance();
       
		}
		catch(Throwable t)
		{
	    	trace.exception(this, "sync", 2, t);
		}
    
		String plan_a = "";
        // An empty plan is generated from the model through previewSync. A preset plan is sent
        // unchanged, without validation, and only once.
        if (plan.equals(""))
            plan_a = previewSync(model, targets);
        else
            plan_a = plan;
        // Cleared before the null check, so even a failed generation leaves no preset plan for the
        // next call.
        plan = "";
        // previewSync returns null when the model yields no actions.
        if (plan_a == null)
        {
            trace.trace(2, "No plan generated!");             
			CCMlog.log("0072", nlsResources);
			PR.setMessage(CCMlog.getLog("0072", nlsResources));
			return PR;
        }

		RM_name = model.getName();
		if (model.getVersion() != null)
	 		RM_version = model.getVersion();
		
		try 
		{
	    	trace.trace(4, "preparing arguments for APM");
        
	        // Encoded with the platform default charset; the same bytes are parsed for targets and
	        // streamed over the channel.
	        byte[] bytes = plan_a.getBytes();
			boolean xmlParseError = false;
			target_List = new Vector();
        
	        String planID = "N/A";
			// Example: at 1000000 ms since the epoch the ID is "1000000"; it tags the APM import,
			// the report rows and the report thread.
			String syncID = new Long(System.currentTimeMillis()).toString();
        
            try
            {
            	target_List = getPlanTargets(bytes);
            }	
            catch (SAXParseException spe)
            {
	    		trace.exception(this, "sync", 2, spe);
				xmlParseError = true;
	    	}
	    	
	    	// A parse error or an empty target list skips the whole APM import: only the model's
	    	// web subscribers are recorded, and no properties or plan bytes are sent.
	    	if (xmlParseError || target_List.size() == 0)
	    	{
        		trace.trace(2, "got an exception parsing the plan: there could be web subscribers...");
        		targetTypes = getWebTargets(model);
        	}
			else
			{
				// plan parsed: collect its targets, then refine their types from the model
			    trace.trace(4, "building hashtable...");
	    		targetTypes = new Hashtable();
	    		
				trace.trace(4, "adding targets from the plan-list into the hashtable...");
				// Example: plan targets a and b each start mapped to the StaticSubscriber class
				// name.
				for (int cnt=0; cnt < target_List.size(); cnt++)
				{
					String aTarget = (String)target_List.elementAt(cnt);
			    	trace.trace(4, "target_name: " + aTarget);
			    	targetTypes.put(aTarget,DEFAULT_TYPE);
			    }
			    
				trace.trace(4, "getting endpoints for model " + model + 
						"(" + model.getName() + "^" + model.getVersion() + ")");
							
				boolean isWEB = false;
				List targetList = model.getLastDataTargetList();
				if (targetList == null)
				{
					trace.trace(4, "no entries from model.getLastDataTargetList() !!!");
				}
				
				ListIterator dataTargetListIT = (targetList == null) ? new Vector().listIterator() : targetList.listIterator();
				while (dataTargetListIT.hasNext())
				{
					TargetData dtt = (TargetData)dataTargetListIT.next();
					String target = dtt.getName();
					String subScrType = dtt.getSubscriber().getClass().getName();
					// get class type
					trace.trace(4, "got " + subScrType + " with name " + target);
                                        
					isWEB = false;
					if (dtt.getSubscriber() instanceof com.syrerio.ccm.data.WebSubscriber)
						isWEB = true;
					// Static subscribers are kept only if the plan named them, while web
					// subscribers are added whether or not the plan lists them; both branches
					// store the subscriber object's runtime class name.
					if (targetTypes.containsKey(target) || isWEB )
					{
						if (!isWEB)
						{
							// existing static target -> update class type
							trace.trace(4, "updating type for target " + target);
							targetTypes.put(target, subScrType);
						}
						else
						{
							// new target -> insert
							trace.trace(4, "inserting web target");
							targetTypes.put(target, subScrType);
						}
					}
					// else: static target not in the plan, skipped
				}

				trace.trace(4, "preparing APM input parameters....");
				// The nine slots are filled by index 0 to 8 in a fixed order; each AnyImpl is
				// created first because the insert calls need an instance.
				Property[] props = new Property[9];
				AnyImpl[] values = new AnyImpl[9];
				for (int cnt = 0; cnt < 9; cnt++)
					values[cnt] = new AnyImpl();

				trace.trace(4, "SW_APM_OVERWRITE");
				values[0].insert_boolean(overwrite);
				props[0] = new Property("SW_APM_OVERWRITE", values[0]);
				trace.trace(4, "SW_APM_SUBMIT");
				values[1].insert_boolean(submit);
				props[1] = new Property("SW_APM_SUBMIT", values[1]);
				trace.trace(4, "SW_APM_DELETE_AFTER_SUBMISSION");
				values[2].insert_boolean(remove);
				props[2] = new Property("SW_APM_DELETE_AFTER_SUBMISSION", values[2]);

				trace.trace(4, "SW_CCM_IMPORT_IOM_KEY");
				iom channel;
				// A channel creation failure is logged as 0075 and rethrown to the outer handler,
				// which sets message 0071.
				try
				{
					channel = new iom();
				}
				catch(Throwable t)
				{
					trace.exception(this, "sync", 2, t);
					CCMlog.log("0075", nlsResources);
					throw t;
				}
				// The channel's key is passed to APM as the string property SW_CCM_IMPORT_IOM_KEY.
				String key = new String(channel.getKey());
				trace.trace(4, "key is " + key);
				values[3].insert_string(key);
				props[3] = new Property("SW_CCM_IMPORT_IOM_KEY", values[3]);

				trace.trace(4, "SW_CCM_CALLBACK_OBJECT_0");
				Dir dir = Dir.getDir();
				// Without a directory, slot 4 keeps an empty value and import_plan is not called
				// below, yet the plan is still sent on the channel.
				if (dir != null)
				{
					try
					{
						trace.trace(4, "looking up for CCM Distinguished Object");
						org.omg.CORBA.Object ccmObject = dir.lookupInstance("CCM");
						values[4].insert_Object(ccmObject);
					}
					catch(Exception e)
					{
						// A failed CCM lookup is not fatal; a null object reference is sent
						// instead.
						trace.exception(this, "sync", 2, e);
						trace.trace(2, "look up failed: CCM Object doesn't exist!");
						values[4].insert_Object(null);
					}
				}
				props[4] = new Property("SW_CCM_CB_OBJECT_0", values[4]);

				trace.trace(4, "SW_CCM_CALLBACK_METHOD_0");
				values[5].insert_string(cb_method);
				props[5] = new Property("SW_CCM_CB_METHOD_0", values[5]);
				trace.trace(4, "SW_CCM_REFMODEL_NAME");
				values[6].insert_string(RM_name);
				props[6] = new Property("SW_CCM_REFMODEL_NAME", values[6]);
				trace.trace(4, "SW_CCM_REFMODEL_VERSION");
				values[7].insert_string(RM_version);
				props[7] = new Property("SW_CCM_REFMODEL_VERSION", values[7]);
				trace.trace(4, "SW_CCM_SYNC_ID");
				values[8].insert_string(syncID);
				props[8] = new Property("SW_CCM_SYNC_ID", values[8]);

				AnyHolder result = new AnyHolder();
				if (dir != null)
				{
					try
					{
						trace.trace(4, "looking up for APM Distinguished Object");
						// Unlike the CCM lookup, any failure here is rethrown: ExEntryNotFound
						// reaches the outer handler as message 0070, and other failures as 0071.
						APM apm = APMHelper.narrow(dir.lookupInstance("ActivityPlanner"));
						trace.trace(4, "calling import_plan method on APM");
						apm.import_plan(props, result);
					}
					catch(Exception e)
					{
						trace.traceThrow(this, "sync", 2, e, null);
						throw e;
					}
				}

				// stream the plan to APM, an empty block ends the transfer
				trace.trace(4, "sending data on iom channel...");
				// Opened only after import_plan returns; the finally closes it even if a send
				// fails.
				channel.open(15000);
				try
				{
					channel.send(bytes);
					channel.send(new byte[0]);
				}
				finally
				{
					channel.close();
				}
				trace.trace(4, "...channel closed");

				// submit picks the message: 0073 carries the sync ID as its argument, while 0074
				// has none.
				if (submit)
				{
					Object[] msgArgs = {syncID};
					CCMlog.log("0073", msgArgs, nlsResources);
					PR.setMessage(CCMlog.getLog("0073", msgArgs, nlsResources));
				}
				else
				{
					CCMlog.log("0074", nlsResources);
					PR.setMessage(CCMlog.getLog("0074", nlsResources));
				}
			}                                           

	    	trace.trace(4, "managing reports table...");
			// Reached on both branches, so web-only syncs are recorded too.
			if (CM != null)
		    {
				RM = CM.getReportManager();
		    }
			else
			{
				trace.trace(4, "ConfigManager is null!!!");
			}

			trace.trace(4, "inserting information into CCM_SYNCH table");
			// RM is an instance field not reset per call, so a report manager from an earlier call
			// on this instance is reused when CM is null now.
			if (RM != null)
			{
		    	RM.insertSyncInfo(model, targetTypes, syncID);
		    	
		    	// Invalid targets from the model are stored under the same sync ID, typed by their
		    	// subscriber class names.
		    	List invTars = model.getInvalidTargets();
			
				if (invTars != null)
				{
					ListIterator invTarsIT = invTars.listIterator();
					Hashtable invTarTypes = new Hashtable();
					while (invTarsIT.hasNext())
					{
						TargetData tt = (TargetData)invTarsIT.next();
						invTarTypes.put(tt.getName(), tt.getSubscriber().getClass().getName());
					}
		    	
					RM.insertInvalidTargetsInfo(model, invTarTypes, syncID);
				}
		    }
		    else
		    {
		    	trace.trace(4, "ReportManager is null!!!");
		    	CCMlog.log("0081", nlsResources);
				PR.setMessage(CCMlog.getLog("0081", nlsResources));
		    }

	    	// The completion message and report thread happen only if no earlier step set a
	    	// message; the hashtable carries the model, the sync ID, a fixed N/A plan ID and an
	    	// IMPORT operation.
	    	if (PR.getMessage().equals(""))
	    	{
				CCMlog.log("0080", nlsResources);
				PR.setMessage(CCMlog.getLog("0080", nlsResources));
				hashtable.put("SW_CCM_REFMODEL_NAME", RM_name);
				hashtable.put("SW_CCM_REFMODEL_VERSION", RM_version);
				hashtable.put("SW_CCM_SYNC_ID", syncID);
				hashtable.put("SW_APM_PLAN_ID", "N/A");
				hashtable.put("SW_CCM_OPERATION", "IMPORT");
			
				CCMReportThread CIThread = new CCMReportThread(RM, hashtable, false);
				CIThread.start(); 
			}
		}
		catch(ExEntryNotFound e)
		{
	    	trace.exception(this, "sync", 2, e);
			CCMlog.log("0070", nlsResources);
			PR.setMessage(CCMlog.getLog("0070", nlsResources));
		}
		catch(Throwable t)
		{
			// Any other failure, including those rethrown above, ends here; steps already done,
			// such as an issued import, are not undone.
			trace.exception(this, "sync", 2, t);
			CCMlog.log("0071", nlsResources);
			PR.setMessage(CCMlog.getLog("0071", nlsResources));
		}

	    trace.exit(this, "sync", 4);
	    
		return PR;
	}

    /**
     * Returns null when there are no actions, otherwise the conditioned actions serialized by
     * toString; throws ActionException when model validation or any action check fails.
     */
    public String previewSync(ReferenceModel model, List targets) throws ActionException
    {
        String validationErrors = new String();
        boolean exceptionOccured = false;
        
        ValidationManager VM = null;
        
	    trace.entry(this, "previewSync", 4);
	
        try 
        {
	    	CM = ConfigurationManager.instance();
	    	CCMlog = Log.getInstance();
	    	// If any of these lookups fails, VM stays null and model validation is skipped, but
	    	// the action checks still run.
	    	VM = CM.getValidationManager();
        }
        catch(Throwable t)
        {
            trace.exception(this, "previewSync", 2, t);
        }
	
        if (VM != null)
        {
            // A non-empty result aborts before the actions are fetched.
            validationErrors = VM.validate(model);
            if (validationErrors.length() > 0)
            {
				ActionException ae = new ActionException(validationErrors);
                trace.traceThrow(this, "previewSync", 2, ae, null);
            	throw ae; 
			}
        }
	
        List actions = model.getActions(targets);
		if (actions == null || actions.isEmpty())
		{
			trace.trace(4, "no actions... exiting");
		    return null;
		}
        ListIterator li = actions.listIterator();
		trace.trace(4, "performing check operations on actions");
		// Every action is checked even after a failure, so one exception can report all distinct
		// messages; for example, two actions both failing with "X" yield "X" once, since a message
		// already contained in the text is not appended again.
		while (li.hasNext())
		{
			try
			{
				IAction action = (IAction)li.next();
				if (action != null)
			    	action.check();
			}
			catch(ActionException e) 
			{
				trace.exception(this, "previewSync", 2, e);
				exceptionOccured = true;
				if (validationErrors.indexOf(e.getMessage()) == -1)
                	validationErrors += e.getMessage();
			}
		    catch(Throwable t)
		    {
				// Failures other than ActionException are traced but do not block the plan.
				trace.exception(this, "previewSync", 2, t);
		    }
		}

	    if (exceptionOccured == true)
	    {
	        ActionException ae = new ActionException(validationErrors);
            trace.traceThrow(this, "previewSync", 2, ae, null);
            throw ae;    	
	    }

		trace.trace(4, "invoking the conditioner");
		// Conditioning runs only on a list in which every check passed.
		List conditionedActions = Conditioner.generateConditioning(actions);
		trace.exit(this, "previewSync", 4);
		return toString(conditionedActions);
	}

    /**
     * Uses the same serializer as toString, writing to a stream instead of a string.
     */
    public void serialize(OutputStream output, List actions)
    {
        serializer.serialize(output, actions);
    }

    public String toString(List actions)
    {
        StringWriter sw = new StringWriter();
        serializer.serialize(sw, actions);
        return sw.toString();
    }

    /**
     * Returns an empty vector when the XML has no targets element or a non-SAX error occurs;
     * SAXParseException is rethrown so sync can fall back to web targets.
     */
    public Vector getPlanTargets(byte[] plan) throws SAXParseException
    {
        Vector targetList = null;
        DOMParser domp = null;
        targetList = new Vector();
        trace.entry(this, "getPlanTargets", 4);

        try
        {
	       
        	domp = new DOMParser();
        
        	((XMLParser)domp).setErrorHandler((org.xml.sax.ErrorHandler)new CCMErrorHandler());
	       
        	ByteArrayInputStream bais = new ByteArrayInputStream(plan);
	   
        	InputSource is = new InputSource(bais);
	
	    	boolean notSupported=false;
	    	// The platform encoding is set on the input unless the probe below raises
	    	// UnsupportedEncodingException; any other exception from the probe is ignored and the
	    	// encoding is still set.
	    	String encoding = System.getProperty("file.encoding");
	    	
	    	System.out.println("trying to use encoding: " + encoding);
	    	
	    	try
	    	{
	    		InputStreamReader isr = new InputStreamReader(null,encoding);
	    		notSupported = false;
	    	}
	    	catch(UnsupportedEncodingException uee)
	    	{
	    		notSupported = true;
	    		System.out.println("ApmSyncProtocol UnsupportedEncodingException: " + uee);
	    	}
	    	catch(Exception e){}
	    	
	    	if ( notSupported )
	    	{}
	    	else
		    	is.setEncoding(System.getProperty("file.encoding"));
	        ((XMLParser)domp).parse(is);
	       
         	org.w3c.dom.Document dom = domp.getDocument();
	     	Element targetsXML = dom.getDocumentElement();
	
        	// The search starts at the root's children, so the root itself is never taken as a
        	// targets element.
        	findTargetList(targetsXML, targetList);
        }
        catch(SAXParseException spe)
        {
        	trace.traceThrow(this, "getPlanTargets", 2, spe, null);
    		throw spe;
        }
        catch(Exception e)
        {
	     	trace.exception(this, "getPlanTargets", 2, e);
		}
	    trace.exit(this, "getPlanTargets", 4);

        return targetList;
    }

    
    /**
     * Collects only WebSubscriber targets, as name to class name; an ActionException from
     * model.getTargets leaves the table with whatever was gathered, which is empty if it is thrown
     * before the loop.
     */
    private Hashtable getWebTargets(ReferenceModel model)
    {
    	trace.entry(this, "getWebTargets", 4);
        Hashtable targetTypes = new Hashtable();
    	try
        {
        	List targets = model.getTargets();
            for(int i = 0; i < targets.size(); i++)        
            {
        	    TargetData tt = (TargetData)targets.get(i);
	            if (tt.getSubscriber() instanceof WebSubscriber)
            	{
                    targetTypes.put(tt.getName(), tt.getSubscriber().getClass().getName());
            	}
            }                    
        }
        catch(ActionException e)
        {
        	trace.exception(this, "getWebTargets", 2, e);
        }
	    trace.exit(this, "getWebTargets", 4);
        return targetTypes;
    }

    // recursive function, collects the targets found in the plan doc
    private void findTargetList(Element el, Vector targetList)
    {
    	trace.entry(this, "findTargetList", 4);

    	try
	    {
	    	// Depth-first: a child named targets has its first child's text resolved and is not
	    	// searched further, while other element children are searched recursively, so targets
	    	// elements at any depth are found in document order.
	    	if (el.hasChildNodes())
	        {
	    		NodeList nl = el.getChildNodes();
            	for (int nc=0; nc < nl.getLength(); nc++)
                {
                	if (nl.item(nc).getNodeType() == Node.ELEMENT_NODE)
                    {
                    	if (nl.item(nc).getNodeName().equals("targets"))
	                        {
                            String target_List = nl.item(nc).getFirstChild().getNodeValue();
                            trace.trace(5, "going to resolve target " + target_List);
	                        resolveTargetList(target_List, targetList);
	            	    }
                    	else // got element, but still no targets...check children
	            	    {
							findTargetList((Element)nl.item(nc), targetList);
	            		}
                    }
                }
			}	
		}
		catch(Exception e)
		{
			// An exception, such as a targets element with no child node, ends the scan of this
			// element's remaining children only; callers higher up continue.
			trace.exception(this, "findTargetList", 2, e);
		}
		trace.exit(this, "findTargetList", 4);
	}

    /**
     * Adds the distinct target names in list to targetList, accepting two forms; nothing is added
     * if any entry fails, because names are appended only after every entry has been parsed.
     */
    private void resolveTargetList(String list, Vector targetList)
    {
    	int i;
    	
    	trace.entry(this, "resolveTargetList", 4);
    	Hashtable ht = new Hashtable();
        try
        {
        	if (list.startsWith("("))
            {
           		trace.trace(4, "starts with '('");
                // Splits on ( and newline. Example: "(a, b, c)\n(d,e,f)" gives "a, b, c)" and
                // "d,e,f)", which the scan below turns into fields a, b, c and d, e, f, keyed by a
                // and d.
                StringTokenizer stk = new StringTokenizer(list, "(\n");
               	
                while(stk.hasMoreElements())
                {   
               		String tok = (String)stk.nextToken();
               		trace.trace(4, "next token: " + tok);
               		
        			char[] chars = tok.toCharArray();
					StringBuffer sb = new StringBuffer(128);
					String[] hstokens = new String[4];
					boolean endFound = false;
					int cnt = 0;
					int c = 0;
					// Stops at the closing parenthesis or after three fields; a fourth
					// comma-separated field before ) leaves endFound false and raises the syntax
					// error.
					for (i=0 , c = chars.length ; i < c && !endFound && cnt < 3 ; )
					{
						char next = chars[i++];
						switch (next)
						{
							case ')':
								hstokens[cnt++] = sb.toString().trim();
								sb = new StringBuffer();
								endFound = true;
								break;
							case ',':
								hstokens[cnt++] = sb.toString().trim();
								sb = new StringBuffer();
								break;
							default:
								sb.append(next);
						}
					}

					if (!endFound || cnt > 3)
						throw new Exception("Systax Error");

					// recompose the line: first 3 tokens with ( ) and ','
					sb = new StringBuffer(128);
					sb.append('(');
					sb.append(hstokens[0]);
					sb.append(',');
					sb.append(hstokens[1]);
					sb.append(',');
	        		sb.append(hstokens[2]);
					sb.append(')');
	        		trace.trace(4, "resolved element " + hstokens[0]);
	        		// index (first token) is the key of the hash
	        		ht.put(hstokens[0], sb.toString());
            	}
            }
            else
            {
                // A plain list splits on commas, spaces and tabs. Example: "a, b\ta" gives a and
                // b, with the duplicate a collapsing in the hashtable.
                StringTokenizer stk = new StringTokenizer(list,", \t",false);
                
                while(stk.hasMoreElements())
                {
                	String token = stk.nextToken();
                	trace.trace(4, "resolved element " + token);
                	ht.put(token, token);
            	}
            }
            
            // Names are appended in Hashtable key order, not in their order in the plan.
            Enumeration ke = ht.keys();
            while(ke.hasMoreElements())
            	targetList.addElement((String)ke.nextElement());
		}
		catch(Exception e)
		{
			trace.exception(this, "resolveTargetList", 2, e);
		}
		trace.exit(this, "resolveTargetList", 4);
	}
}
