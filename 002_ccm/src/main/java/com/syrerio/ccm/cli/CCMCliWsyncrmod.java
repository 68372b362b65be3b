/*
 * Runs the reference-model synchronization command: it parses command-line flags, picks one
 * reference model, previews a sync plan and then either submits it or reports the preview. The
 * model comes from one of two places. It is either parsed from XML carried in the command input,
 * or chosen from the roots stored in the configuration database. It can be narrowed by a model
 * name and version. Every exit, normal or failing, sets a return message and code on the command
 * output and resets the configuration manager's connection.
 */
package com.syrerio.ccm.cli;

import com.syrerio.apm.core.APMCliOut;
import com.syrerio.apm.util.APMCliInput;
import com.syrerio.apm.util.Trace;
import com.syrerio.ccm.data.ActionException;
import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.RefModelImporter;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.data.SyncProtocol;
import com.syrerio.ccm.data.TargetData;
import com.syrerio.ccm.data.WebSubscriber;
import com.syrerio.ccm.util.Message;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class CCMCliWsyncrmod extends CCMCli {

  public static final String bin_copyright =
    "\n\n" +
    "Licensed Materials - Property of Example Corp \n" +
    "5724-C06 \n" +
    "(C)Copyright Example Corp 2000, 2002 All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Shared by the XML importer, getRoots and getRoot, so every model object in one run is built
   * through the same factory.
   */
  private CcmFactory         factory = new CcmFactory();
  /**
   * Set from the -z flag; a value that is not an integer throws NumberFormatException, which is
   * reported under 9102.
   */
  private int                tz_;
  /**
   * Written to the plan properties; forced to true whenever submit is still true after flag
   * parsing.
   */
  private boolean            overwrite = false;
  /**
   * Starts true and is cleared by -p (preview) or -i (import), so the default is to submit.
   */
  private boolean            submit = true;
  private boolean            remove = false;
  private String             planName = null;
  /**
   * Raw -s text, parsed with the formatter only after all flags are read.
   */
  private String             snbString = null;
  /**
   * Stays null unless -c is given, and is passed as-is to the XML importer.
   */
  private String             encoding;
  /**
   * Start-not-before text must match this pattern; text that does not parse throws ParseException,
   * which ends the command under 9102.
   */
  private SimpleDateFormat   formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
  /**
   * Kept so the -x path can read the XML bytes from the same input the parameters came from.
   */
  private APMCliInput     input_;

  public CCMCliWsyncrmod() throws Exception {
    super();
  }

  /**
   * Sets the command state directly from the input, lowercasing the command name and naming the
   * thread after it, e.g. "APMCli wsyncrmod".
   */
  public void init(String cmd, APMCliInput input) throws Exception {
    cmd_ = cmd.toLowerCase();
    parms_ = input.getParams();
    cmdOutput_ = new APMCliOut();
    input_ = input;
    trace = new Trace(getClass().getName());
    Thread.currentThread().setName("APMCli " + cmd_);
  }

  /**
   * Keeps the full input as well as the parameters, because getData() is read later when -x is
   * given.
   */
  public CCMCliWsyncrmod(String cmd, APMCliInput input) throws Exception {
    super(cmd, input.getParams());
    input_ = input;
  }

  /**
   * Walks through flag parsing, model selection, preview, then submit or report. Each early
   * failure logs a message, sets the matching return code, resets the connection and returns.
   */
  public void specificExecute(String[] args) throws Exception {
    String                   modelName = null;
    String                   modelVersion  = null;
    String                   rootName = null;
    String                   rootVersion = null;
    Object                   modelReference = null;
    int                      modelRef_tz = 0;
    int                      importModel = 0;
    int                      modelXML = 0;
    int                      syncMode = 0;
    boolean                  preEvalCond = false;
    boolean                  ok = true;

    try {
      // If initialization fails, rc 1 is returned with the exception text, before any flag is
      // parsed.
      initialize();
    }
    catch (Exception e) {
      cmdOutput_.setRtnMsg(e.toString());
      cmdOutput_.setRc(1);

      if (configurationManager != null) configurationManager.resetConnection();
      return;
    }

    CCMtrace.trace(4, "Wsyncrmod::specificExecute() >>>>>>> ENTRY");

    // Extract values of the input arguments and set corresponding variables
    extractIOMKey(args);
    // Flag parsing sits inside the try, so a malformed flag value is reported through the same
    // handlers as later failures.
    try {
    // Each argument passes through four separate if-chains. Flags are case-sensitive (-P root name
    // versus -p preview, -V root version versus -v model version), and a repeated flag keeps its
    // last value.
    for (int i=0; i<args.length; i++) {
      // An argument shorter than two characters is ignored. A flag that carries a value needs a
      // third, separator character, because the value is read from index 3; a shorter one throws,
      // and the exception is reported under 9102 like any other.
      String flag = args[i].length() < 2 ? args[i] : args[i].substring(0,2);
      if (flag.equals("-n")) {
        CCMtrace.trace(4, "Got plan name:" + args[i]);
        // The value starts after a two-character flag and one separator, e.g. "-n:nightly" gives
        // "nightly".
        planName = args[i].substring(3);
      }
      if (flag.equals("-s")) {
        CCMtrace.trace(4, "Got startNotBefore string:" + args[i]);
        snbString = args[i].substring(3);
      }
      if (flag.equals("-m")) {
        CCMtrace.trace(4, "Got model name:" + args[i]);
        modelName = args[i].substring(3);
      }
      else if (flag.equals("-v")) {
        CCMtrace.trace(4, "Got model version:" + args[i]);
        modelVersion = args[i].substring(3);
      }
      if (flag.equals("-P")) {
        CCMtrace.trace(4, "Got root name:" + args[i]);
        rootName = args[i].substring(3);
      }
      else if (flag.equals("-V")) {
        CCMtrace.trace(4, "Got root version:" + args[i]);
        rootVersion = args[i].substring(3);
      }
      else if (flag.equals("-p")) {
        CCMtrace.trace(4, "Preview set");
        submit = false;
      }
      else if (flag.equals("-F")) {
        CCMtrace.trace(4, "Full Sync set");
        syncMode = 1;
      }
      if (flag.equals("-e")) {
        CCMtrace.trace(4, "PreEvalute condition set");
        preEvalCond = true;
      }
      else if (flag.equals("-i")) {
        CCMtrace.trace(4, "Import set");
        // Import clears submit, yet importModel alone still causes the plan to be synced later.
        importModel = 1;
        submit = false;
      }
      else if (flag.equals("-d")) {
        CCMtrace.trace(4, "Delete after submission set");
        remove = true;
      }
      else if (flag.equals("-o")) {
        CCMtrace.trace(4, "Overwrite set");
        overwrite = true;
      }
      else if (flag.equals("-z")) {
        CCMtrace.trace(4, "Got time zone: " + args[i].substring(3));
        tz_ = (new Integer(args[i].substring(3))).intValue();
      }
      else if (flag.equals("-x")) {
        CCMtrace.trace(4, "Got model from input xml file");
        modelXML = 1;
      }
      else if (flag.equals("-c")) {
        CCMtrace.trace(4, "Got encoding:" + args[i]);
        encoding = args[i].substring(3);
        CCMtrace.trace(4, "Encoding is: "+encoding);
      }
    }

    // Only -p or -i can stop a submission, and any submission always overwrites.
    if (submit) {
      overwrite = true;
    }

      CCMtrace.trace(4, "initializing plugins");
      // Plugins are enabled before any model is imported or read.
      ConfigurationManager.getPersistenceManager().getPluginManager(1).enablePlugins();

      Date         startNotBefore = null;

      if (snbString != null) {
        startNotBefore = formatter.parse(snbString);
      }

      SyncProtocol     sp = configurationManager.getSyncProtocol();
      Hashtable          roots = null;
      ReferenceModel   rm = null;

      // With -x the imported model is the root, and the database roots are not consulted.
      if (modelXML != 0) {

        CCMtrace.trace(4, "creating model Importer...");
        RefModelImporter   ri = new RefModelImporter();

        CCMtrace.trace(4, "model Importer is " + ri);
        String aName = null;
        CCMtrace.trace(4, "importing "+input_.getData());
        rm = ri.importXML(aName, new ByteArrayInputStream(input_.getData()), factory, encoding );
        CCMtrace.trace(4, "got imported reference model " + rm);

        // Check if unknownComponents is not empty
        Hashtable unknownComponents = ri.getUnknownComponents();
        // Each unknown component becomes one line "name (type)", e.g. two entries give two lines
        // in message 0045, and the command stops without previewing.
        if (!unknownComponents.isEmpty()) {
          Enumeration keys = unknownComponents.keys();
          String components = "";
          while (keys.hasMoreElements()) {
            String name = (String)keys.nextElement();
            String type = (String)unknownComponents.get(name);
            components += name + " ("+type+")\n";
          }

          Object[] parms = {components};
          CCMtrace.trace(2, "Unable to get any instance for some reference model components");
          CCMlog.log("0045", parms, nlsResources);

          cmdOutput_.setRtnMsg(CCMlog.getLog("0045", parms, nlsResources));
          cmdOutput_.setRc(Message.rc("0045"));

          configurationManager.resetConnection();
          return;
        }
      }
      else {
        // get roots
        CCMtrace.trace(4, "calling getRoots!!");
        // Map from key to ReferenceModel; an empty map ends the command with 0030.
        roots = configurationManager.getRoots(factory);

        // Check if at least one model exists
        String aKey = null;
        if (roots.size() == 0) {
          CCMtrace.trace(3, "No model found inside the db");
          CCMlog.log("0030", nlsResources);

          cmdOutput_.setRtnMsg(CCMlog.getLog("0030", nlsResources));
          cmdOutput_.setRc(Message.rc("0030"));

          configurationManager.resetConnection();

          CCMtrace.trace(4, "Wdelrmod::specificExecute() <<<<<<<<<EXIT");
          return;
        }

        // if root name is present, retrieve the selected model
        Enumeration rootsEnum = roots.keys();
        Vector selectedRoots = new Vector();

        // modelReference is never assigned in this method, so this depends only on whether -P was
        // given.
        if ((rootName != null) && (modelReference == null) ) {
          String modelLabel = rootName;
          boolean isVersion = false;

          // With a version the label becomes "name^version", e.g. "base" and "2" give "base^2",
          // and it is matched against getModelLabel(). Without one, the plain name is matched
          // against getName().
          if ((rootVersion != null) && (!rootVersion.equals(""))) {
            modelLabel += "^" + rootVersion;
            isVersion = true;
          }

          CCMtrace.trace(4, "root Node is '" + modelLabel+"'");

          while(rootsEnum.hasMoreElements()) {
            String key                      =  (String)rootsEnum.nextElement();
            ReferenceModel  referenceModel  = (ReferenceModel)roots.get(key);

            if (isVersion) {
              if (referenceModel.getModelLabel().equals(modelLabel))
                selectedRoots.addElement(key);
            }
            else {
              if (referenceModel.getName().equals(modelLabel))
                selectedRoots.addElement(key); 
            }
          } // end-while loop

          // The root must match exactly one key: several matches give 0046 and none give 0031 with
          // the label searched for.
          if (selectedRoots.size() > 1) {
            CCMtrace.trace(3, "Root not correctly identified");
            CCMlog.log("0046", nlsResources);
            cmdOutput_.setRtnMsg(CCMlog.getLog("0046", nlsResources));
            cmdOutput_.setRc(Message.rc("0046"));
            configurationManager.resetConnection();
            return;
          }
          else if (selectedRoots.size() == 0) {
            CCMtrace.trace(3, "Model not found!!");
            String modelRefName = rootName;
            Object[] parms = {modelLabel};

            CCMlog.log("0031", parms, nlsResources);
            cmdOutput_.setRtnMsg(CCMlog.getLog("0031", parms, nlsResources));
            cmdOutput_.setRc(Message.rc("0031"));
            configurationManager.resetConnection();
            return;
          }
          else {
            CCMtrace.trace(4, "supplied root correctly identified");
            aKey = (String)selectedRoots.elementAt(0);
          }
        }

        // When -P is absent, aKey is still null here and that null is what getRoot receives.
        rm = configurationManager.getRoot(factory, aKey);

        CCMtrace.trace(4, "identified the root: " + rm.getModelLabel ());
      }

      List models = new ArrayList ();

      // Name plus version uses search(); a name alone uses getModelList(). With neither, an
      // imported root is used only if it has no children, and a database root leaves the list
      // empty.
      if ((modelName != null) && (modelVersion != null)) {
        models.addAll (rm.search (modelName, modelVersion));
      }
      else if (modelName != null) {
        models.addAll (rm.getModelList (modelName));
      }
      else if (modelXML != 0) {
        if (rm.getChildCount (false) > 0) {
          CCMtrace.trace(3, "imported model has children and no model name was supplied");
          CCMlog.log("0047", nlsResources);

          cmdOutput_.setRtnMsg (CCMlog.getLog("0047", nlsResources));
          cmdOutput_.setRc(Message.rc("0047"));

          configurationManager.resetConnection();
          return;
        }
        else
          models.add (rm);

        modelName = rm.getName();
      }

      // Exactly one model must be found; more gives 0033, none gives 0031.
      if (models.size() > 1) {
        //
        //  More than one leaf found
        //
        CCMtrace.trace(3, "Model not correctly identified");
        CCMlog.log("0033", nlsResources);

        cmdOutput_.setRtnMsg (CCMlog.getLog("0033", nlsResources));
        cmdOutput_.setRc(Message.rc("0033"));

        configurationManager.resetConnection();
        return;
      }
      else
      if (models.size() == 0) {
        //
        //  No leaf found
        //
        CCMtrace.trace(3, "Model not found!!");

        String  modelLabel = modelName;

        if ((modelVersion != null) && (!modelVersion.equals("")))
          modelLabel += "^" + modelVersion;

        Object[] parms = {modelLabel};

        CCMlog.log("0031", parms, nlsResources);
        cmdOutput_.setRtnMsg(CCMlog.getLog("0031", parms, nlsResources));
        cmdOutput_.setRc(Message.rc("0031"));
        configurationManager.resetConnection();
        return;
      }

      // The list holds exactly one element at this point.
      rm = (ReferenceModel) ((models.listIterator()).next());

      if (rm == null) {
        CCMtrace.trace(3, "Model not correctly identified");

        String modelLabel = rm.getModelLabel();

        Object[] parms = {modelLabel};

        CCMlog.log("0031", parms, nlsResources);
        cmdOutput_.setRtnMsg(CCMlog.getLog("0031", parms, nlsResources));
        cmdOutput_.setRc(Message.rc("0031"));
        configurationManager.resetConnection();
        return;
      }

      String         plan = "";
      Object         progress = null;
      String         previewMessage = null;

      // set plan properties
      CCMtrace.trace(4, "Setting plan properties");
      // Boolean flags are stored as Boolean objects; the plan name and start time are added only
      // when given.
      Properties props = new Properties();

      CCMtrace.trace(4, "overwrite = " + overwrite);
      props.put("overwrite", new Boolean(overwrite));

      CCMtrace.trace(4, "submit = " + submit);
      props.put("submit", new Boolean(submit));

      CCMtrace.trace(4, "remove = " + remove);
      props.put("remove", new Boolean(remove));

      if (planName != null) {
        CCMtrace.trace(4, "planName = " + planName);
        props.put("planName", planName);
      }

      if (startNotBefore != null) {
        CCMtrace.trace(4, "startNotBefore = " + startNotBefore.toString());
        props.put("startNotBefore", startNotBefore);
      }

      CCMtrace.trace(4, " preEvalCond = " + preEvalCond);
      props.put("preEvalCond", new Boolean(preEvalCond));

      CCMtrace.trace(4, "setting plan properties");
      sp.setProperties (props);
      // 0 by default, 1 when -F was given.
      sp.setSyncMode(new Integer(syncMode));

      CCMtrace.trace(4, "performing preview...");

      //
      // Call the preview method; if it returns no plan, list the
      // Web type targets instead.
      //

      String aPreviewMessage = sp.previewSync(rm,null);

      // A null preview means no plan text, so the Web-subscriber targets of the model are listed
      // instead.
      if (aPreviewMessage == null) {

        Locale locale = Locale.getDefault();
        ResourceBundle resource = null;
        boolean noSubscribers = true;

        try {
             // the resource bundle is in com.syrerio.ccm.configuration
             resource = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", locale);
             // The text is the 0054 header, then a line separator, then a separator and name for
             // each Web-subscriber target. For example, targets A and B give header, separator,
             // separator, A, separator, B.
             String msgStr = CCMlog.getLog("0054", resource);
             List targets = rm.getTargets();
             // Built even when no Web target exists, but it is only used later if aPreviewMessage
             // becomes non-null.
             previewMessage = resource.getString("PreviewMessage");

             msgStr += System.getProperty("line.separator");
             for (int i = 0; i < targets.size(); i++)
             {
               TargetData td = (TargetData) targets.get(i);

               if (td.getSubscriber() instanceof WebSubscriber)
               {
                 noSubscribers = false;
                 msgStr += System.getProperty("line.separator");
                 msgStr += td.getName();
               }
             }

             // Append the Web type targets to the preview message
             previewMessage += msgStr;
             if (!noSubscribers)
             {
               aPreviewMessage = msgStr;
               CCMlog.log(aPreviewMessage, 3);
             }
           }
           catch (ActionException ae)
           {
             // Both handlers print and rethrow, so the outer catch blocks set the return code.
             System.out.println (ae);
             throw ae;
           }
           catch (Exception e)
           {
             System.out.println("Resources could not be loaded." + e);
             throw e;
           }

           // If no target is a Web subscriber, report message 0051
           if (noSubscribers)
           {
             // A failure loading the bundle or targets is passed on to the outer handlers
             // instead of ending here.
             aPreviewMessage = null;
             // Uses the bundle loaded just above rather than nlsResources, and returns rc 0 with
             // no sync.
             CCMlog.log("0051", resource);
             cmdOutput_.setRtnMsg(CCMlog.getLog("0051", resource));
             cmdOutput_.setRc(0);
             ok = true;
           }
    }

    // Reached with a plan text either from previewSync or from the Web-target list.
    if (aPreviewMessage != null) {
      if (submit || (importModel != 0)) {
        // submit plan
        CCMtrace.trace(4, "Submitting plan to APM");
        // The preview text (or the Web targets' list) is the plan the sync sends.
        sp.setProperty("plan", aPreviewMessage);
        // Syncs the same model that was previewed, and the message of the returned object becomes
        // the command's return message.
        String aSyncMessage = sp.sync(rm,null).getMessage();

        cmdOutput_.setRtnMsg(aSyncMessage);
      }
      else {
        CCMtrace.trace(4, "Preview only!!");
        // Non-null only when previewSync returned null and Web targets were found, so that list is
        // shown as the return message.
        if (previewMessage != null) {
              cmdOutput_.setRtnMsg(previewMessage);
        }
        else {
              // An ordinary preview goes to the command output, and clearing ok makes message 0035
              // become the return message below.
              cmdOutput_.setOutputCmd(aPreviewMessage);
              ok = false;
        }
      }
    }

    // Every path that reaches the end of the try resets the connection here, after the submit or
    // preview branch.
    configurationManager.resetConnection();

    // The 0035 text replaces the return message with rc 0, while the preview text stays in the
    // output set above.
    if (ok == false) {
      Object[] parms = {"wsyncrmod"};

      CCMlog.log("0035", parms, nlsResources);
          cmdOutput_.setRtnMsg(CCMlog.getLog("0035", parms, nlsResources));
      cmdOutput_.setRc (0);
    }

    CCMtrace.trace(4, "Wsyncrmod::specificExecute()  <<<<<<<<<EXIT");
  }
  catch (CCMPersistenceException pe) {
      // The exception's own message is used when it is non-empty; otherwise 9103 names the
      // exception class. The return code is 9103 either way.
      String s = pe.getMessage();

      if ((s != null) && !s.equals(""))
      {
        CCMlog.log(s);
        cmdOutput_.setRtnMsg(s);
      }
      else
      {
        Object[] parms = {pe.getClass().getName()};
        CCMlog.log("9103", parms, CCMCli.nlsResources);
        cmdOutput_.setRtnMsg(CCMlog.getLog("9103", parms, CCMCli.nlsResources));
      }

      cmdOutput_.setRc(Message.rc("9103"));
      CCMtrace.trace(2, "Exception: " + pe);

      // Reset only when a configuration manager exists.
      if (configurationManager != null)
        configurationManager.resetConnection();
    }
    catch (Exception e) {
      // Covers every other failure, including a bad -s date, a bad -z number, or a flag too short
      // for its value. The return code is 9102, with the exception text or its class name.
      String s = e.getMessage();
      if ((s != null) && !s.equals(""))
      {
        CCMlog.log(s);
        cmdOutput_.setRtnMsg(s);
      }
      else
      {
        Object[] parms = {e.getClass().getName()};
        CCMlog.log("9102", parms, CCMCli.nlsResources);
        cmdOutput_.setRtnMsg(CCMlog.getLog("9102", parms, CCMCli.nlsResources));
      }
      cmdOutput_.setRc(Message.rc("9102"));
      CCMtrace.trace(2, "Exception: " + e);

      if (configurationManager != null)
        configurationManager.resetConnection();
    }
  }
}
