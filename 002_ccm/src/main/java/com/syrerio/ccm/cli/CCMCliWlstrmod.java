/*
 * Lists the reference models stored in the configuration database, either as a table or as an
 * indented tree. specificExecute parses the options, loads the root models through the
 * configuration manager, picks the models to show, and hands them to ShowDetails or ShowTreeView.
 * ShowDetails calls ShowComponentDetails for each model when subscribers or elements are
 * requested. The parsed -s, -e, -i and -w flags are kept in instance fields so the formatting
 * methods can read them, and ShowTreeView tracks its depth in a static counter. Each path through
 * specificExecute sets a return code and a message or output on cmdOutput_, and resets the
 * manager's connection where one exists.
 */
package com.syrerio.ccm.cli;

import com.syrerio.ccm.data.AbstractElement;
import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.AbstractSubscriber;
import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.util.Message;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * The configurationManager, cmdOutput_, initialize, extractIOMKey, formatOutput and formatHeader
 * members used below are not declared here, so they come from CCMCli.
 */
public class CCMCliWlstrmod extends CCMCli {
   public static final String bin_copyright="\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   /**
    * Set by -w and passed to formatOutput for every header and data row that ShowDetails writes.
    */
   protected boolean IsWideOutput = false;
   /**
    * The same factory is passed to every getRoots and getRoot call of a run.
    */
   private CcmFactory factory     = new CcmFactory();

   /**
    * These flags are set while parsing arguments and read later by ShowDetails. Nothing resets
    * them, so a second run on the same instance keeps the earlier settings. When both -s and -e
    * are given, only subscribers are listed.
    */
   protected boolean listElements     = false;
   protected boolean listSubscribers  = false;
   protected boolean includeInherited = false;

   // display constants
   private static final int ELEMS     = 1;
   /**
    * ELEMS and SUBS select the labels and the third attribute that ShowComponentDetails prints for
    * each component.
    */
   private static final int SUBS      = 2;
   /**
    * TAB indents tree levels and component lines, and SEP marks each tree entry below the top
    * level.
    */
   private static final String TAB    = "    ";
   private static final String TAB2   = "  | ";
   private static final String SEP    = "  |--";

   /**
    * Separator line closing each top-level tree in ShowTreeView and each component block in
    * ShowComponentDetails.
    */
   private static final String SEP_LINE = CCMCli.nlsResources.getString( "SepLine" );

   /**
    * Column headings for ShowDetails: the first two are used in short output, all six with -l.
    */
   private static final String MODEL_NAME         = CCMCli.nlsResources.getString( "ModelName" );
   private static final String MODEL_VERSION      = CCMCli.nlsResources.getString( "ModelVersion" );
   private static final String DESCRIPTION        = CCMCli.nlsResources.getString( "ModelDescription" );
   private static final String LAST_UPDATE        = CCMCli.nlsResources.getString( "LastUpdate" );
   private static final String RELATED_ROOT       = CCMCli.nlsResources.getString( "RelatedRoot" );
   private static final String IS_LEAF            = CCMCli.nlsResources.getString( "IsLeaf" );

   /*
    * Components details constants
    */
   private static final String ELEMENT_NAME       = CCMCli.nlsResources.getString( "ElementName" );
   /**
    * Labels prefixed to each component line; the first three are used for elements and the last
    * three for subscribers.
    */
   private static final String ELEMENT_TYPE       = CCMCli.nlsResources.getString( "ElementType" );
   private static final String DESIRED_STATE      = CCMCli.nlsResources.getString( "DesiredState" );
   private static final String SUBSCRIBER_NAME    = CCMCli.nlsResources.getString( "SubscriberName" );
   private static final String SUBSCRIBER_TYPE    = CCMCli.nlsResources.getString( "SubscriberType" );
   private static final String EXCLUDED           = CCMCli.nlsResources.getString( "Excluded" );

   // nesting controls the depth of the tree view recursion
   private static int nesting = 0;

   /**
    * Does no setup of its own; the fields take their initializers.
    */
   public CCMCliWlstrmod() throws Exception {
      //null constructor
   }

   /**
    * Hands the program name and argument list to CCMCli.
    */
   public CCMCliWlstrmod(String pgName, String[] argList) throws Exception {
     super(pgName, argList);
   }

   /**
    * Parses the options, resolves a root model, collects the matching models and formats them.
    * Errors are reported through cmdOutput_ codes rather than thrown, and each exit resets the
    * connection.
    */
   public void specificExecute( String[] argList ) throws Exception{
      String modelName        = null;
      String modelVersion     = null;
      List modelList          = null;
      String rootNodeName     = null;
      String rootNodeVersion  = null;

      boolean IsLong    = false;
      boolean IsTreeView = false;

      Object[] arg        = new Object[1];
      int ListAll         = 0;


      try {
         // A failed initialize is reported with return code 1 and the exception text, before any
         // tracing or argument parsing.
         initialize();
      } catch(Exception e) {
         cmdOutput_.setRtnMsg(e.toString());
         cmdOutput_.setRc(1);
         if ( configurationManager != null ){
            configurationManager.resetConnection();
         }
         return;
      }

      CCMtrace.trace( 4, "Wlstrmod::specificExecute() >>>>>>>> Entry" );
      // The whole argument list is still scanned by the loop below after extractIOMKey.
      extractIOMKey(argList);
   try{

      // args analysis
      for (int il = 0; il < argList.length; ++il) {
         CCMtrace.trace( 4, "analyze ->" + argList[il]+"<-" );
         // Options are matched on their first two characters only, so "-long" also counts as "-l";
         // unrecognised options, and arguments shorter than two characters, are ignored.
         String token = argList[il].length() < 2 ? argList[il] : argList[il].substring(0,2);
         if ( token.equals( "-l" ) ) {
            IsLong = true;
         } else if ( token.equals( "-v" ) ) {
            CCMtrace.trace( 4, "Got model version:" + argList[il] );
            // substring(3) drops the option and the character after it, so "-n:Web" gives "Web".
            // An argument that is exactly "-n" throws, and the generic handler below reports it as
            // 9102.
            modelVersion = argList[il].substring(3);
            CCMtrace.trace( 4, "command called for models >" + modelVersion + "<");
         } else if ( token.equals( "-n" ) ) {
            CCMtrace.trace( 4, "Got model name:" + argList[il] );
            modelName = argList[il].substring(3);
            CCMtrace.trace( 4, "command called for models >" + modelName + "<");
         } else if ( token.equals( "-P" ) ) {
            CCMtrace.trace( 4, "Got parentRoot name:" + argList[il] );
            rootNodeName = argList[il].substring(3);
            CCMtrace.trace( 4, "command called for model >" + modelName + "<");
         } else if ( token.equals( "-V" ) ) {
            CCMtrace.trace( 4, "Got parentRoot version:" + argList[il] );
            rootNodeVersion = argList[il].substring(3);
            CCMtrace.trace( 4, "command called for model >" + modelVersion + "<");
         } else if ( token.equals( "-s" ) ) {
            CCMtrace.trace( 4, "list subscribers");
            listSubscribers = true;
         } else if ( token.equals( "-e" ) ) {
            CCMtrace.trace( 4, "list elements");
            listElements = true;
         } else if ( token.equals( "-i" ) ) {
            CCMtrace.trace( 4, "include inherited elements");
            includeInherited = true;
         } else if ( token.equals( "-t" ) ) {
            CCMtrace.trace( 4, "tree view");
            IsTreeView = true;
         } else if ( token.equals( "-w" ) ) {
            CCMtrace.trace( 4, "Wide output");
            IsWideOutput = true;
         } else if ( token.equals( "-a" ) ) {
            CCMtrace.trace( 4, "list all nodes");
            ListAll = 1;
         }
      }  // for (il = 0; il < argList.length; ++il)
      // Collects the models to display; each branch below fills it differently.
      modelList = new ArrayList();

      CCMtrace.trace(4,"initializing plugins");
      // Plugins are enabled before the first getRoots call.
      ConfigurationManager.getPersistenceManager().getPluginManager(1).enablePlugins();
      CCMtrace.trace(4,"calling getRoots!!");
      // Maps string keys to top-level ReferenceModel roots only; nested models are reached through
      // a root.
      Hashtable rootList   = configurationManager.getRoots(factory);

      // case we need to list all the children of model and/or all the components
      boolean lighten = false;
      // lighten holds only when a model name is the sole selector. It is read only in the
      // name-and-version branch, where each match is followed by its children(true).
      if ( !listSubscribers && !listElements && ListAll == 0 && IsTreeView == false && modelName != null ) {
         lighten = true;
      }
      boolean listMultipleTrees = false;
      // Without -t, -a or -n, every root is listed as a table and any -P or -V value is not used.
      if ( IsTreeView == false && ListAll == 0 && modelName == null ) {
         listMultipleTrees = true;
      }
      // An empty database ends the run with message 0030 before any option-specific work.
      if ( rootList.isEmpty() ) {
         CCMtrace.trace(3, "No model found inside the db");
         CCMlog.log("0030", nlsResources);
         cmdOutput_.setRtnMsg( CCMlog.getLog("0030", nlsResources));
         cmdOutput_.setRc( Message.rc("0030"));
         configurationManager.resetConnection();
         return;
      } else if ( listMultipleTrees ) {
         // getRoots gives the roots without their children, which the leaf column reads
         Enumeration trees = rootList.keys();
         while ( trees.hasMoreElements() ) {
            // Each root is fetched again by key through getRoot rather than taken from rootList,
            // so the leaf column is computed on the fetched model.
            ReferenceModel extracted = configurationManager.getRoot(factory, (String)trees.nextElement());
            modelList.add( extracted );
         }
         // ShowDetails still honours -l, -s and -e for each root listed here.
         String details  = ShowDetails( modelList, IsLong );
         configurationManager.resetConnection();
         CCMtrace.trace( 4, "Wlstrmod::specificExecute() <<<<<<<<<EXIT" );
         cmdOutput_.setOutputCmd(details);
         cmdOutput_.setRc(0);
         return;
      } else {
         Enumeration actualRoots   = rootList.keys();
         Vector     foundKeys      = new Vector();
         String realRoot           = null;
         /*
          * the root node is identified by rootNodeName, optionally
          * combined with rootNodeVersion into the model label
          */
         if ( (rootNodeName != null) && (realRoot == null) ) {
            String name     = null;
            name = rootNodeName;
            boolean searchLabel = false;
            //rootList only contains top-level nodes
            if( !(rootNodeVersion == null) && !(rootNodeVersion.equals("")) ){
               name = name + "^" + rootNodeVersion;
               searchLabel = true;
            }
            CCMtrace.trace( 4, "root Node is '" + name + "'");
            while ( actualRoots.hasMoreElements() ) {
               String key = (String)actualRoots.nextElement();
               ReferenceModel root = (ReferenceModel)rootList.get(key);
               if ( searchLabel ) {
                  if ( root.getModelLabel().equals(name)){
                     foundKeys.addElement( key );
                  }
               } else {
                  if ( root.getName().equals(name)){
                     foundKeys.addElement( key );
                  }
               }
            }
            // More than one matching root, such as two versions matched by name only, is rejected
            // with 0046.
            if( foundKeys.size() > 1 ) {
               CCMtrace.trace(3,"Root not correctly identified");
               CCMlog.log( "0046", nlsResources);
               cmdOutput_.setRtnMsg( CCMlog.getLog("0046", nlsResources));
               cmdOutput_.setRc(Message.rc("0046"));
               configurationManager.resetConnection();
               return;
            } else {
               // No match reports 0031 with the searched string, for example "Main^2".
               if (foundKeys.size() == 0){  //If no root is found
                  CCMtrace.trace(3,"Model not found!!");
                  arg[0] = (Object)name;
                  CCMlog.log( "0031", arg, nlsResources );
                  cmdOutput_.setRtnMsg( CCMlog.getLog( "0031", arg, nlsResources ) );
                  cmdOutput_.setRc(Message.rc("0031"));
                  configurationManager.resetConnection();
                  return;
               } else {
                  CCMtrace.trace(4,"supplied root correctly identified");
                  realRoot = (String)foundKeys.elementAt(0);
               }
            }
         }
         // If -P was not given, realRoot is still null and is passed to getRoot as is; the search
         // below runs only when a non-null root comes back.
         ReferenceModel realNode = configurationManager.getRoot(factory, realRoot);
         // check the matching node
         ReferenceModel model = null;
         if ( null != realNode ) {
            CCMtrace.trace( 4, "identified the root: "+realNode.getModelLabel());
            if ( (modelName != null) && (modelVersion != null) ) {
               CCMtrace.trace( 4, "got model name and version");
               // Every match is appended, while model keeps only the last one; model stays null in
               // the other branches.
               List models = realNode.search(modelName,modelVersion);
               ListIterator find = models.listIterator();
               while(find.hasNext()){
                  model = (ReferenceModel)find.next();
                  modelList.add(model);
                  if(lighten){
                     modelList.addAll(model.children(true));
                  }
               }
            } else if ( (modelName != null) && (modelVersion == null) ) {
               /*
                * this is the case where users specify only
                * the modelname to be found
                */
               CCMtrace.trace( 4, "got model name");
               // With a name but no version, getModelList supplies the matches and no children are
               // added.
               List foundModels = realNode.getModelList(modelName);
               modelList.addAll(foundModels);
            } else {
               CCMtrace.trace( 4, "neither name nor version was specified");
               // With -a the tree takes children(false), since ShowTreeView walks each level
               // itself, and the table takes children(true). Without -a nothing is added here.
               if( ListAll != 0 ){
	          	if (IsTreeView)
	          		modelList.addAll(realNode.children(false));
                  else
                  	modelList.addAll(realNode.children(true));
               }
            }
         }

         CCMtrace.trace(3,"looking for a specific model to get components...");
         // Because model is set only in the name-and-version branch, this fires whenever modelList
         // is empty. That includes -t without -a or -n, where mName is null.
         if ( model == null && modelList.size() == 0 ) {
            CCMtrace.trace(3,"Model not found");

            String mName = modelName;
            if( !(modelVersion == null) && !(modelVersion.equals("")) ){
               mName = mName + "^" + modelVersion;
            }
            Object[] modelInfo = { mName };
            CCMlog.log( "0031", modelInfo, nlsResources);
            cmdOutput_.setRtnMsg( CCMlog.getLog("0031", modelInfo, nlsResources));
            cmdOutput_.setRc(Message.rc("0031"));
            configurationManager.resetConnection();
            return;
         }

         CCMtrace.trace( 4, "modelList size is "+modelList.size());
         String details ;
         // The tree view ignores -l, -s and -e; only the table uses them.
         if( IsTreeView ) {
            details  = ShowTreeView( modelList, false );
         } else {
             details  = ShowDetails( modelList, IsLong );
         }
         configurationManager.resetConnection();
         CCMtrace.trace( 4, "Wlstrmod::specificExecute() <<<<<<<<<EXIT" );
         cmdOutput_.setOutputCmd(details);
         cmdOutput_.setRc(0);
      }

   } catch (CCMPersistenceException p){
		// Persistence failures use code 9103, with the exception message or, when it is empty, the
		// exception class name.
		String errMsg = p.getMessage();
	      if ( errMsg == null || errMsg.equals("") ){
	         arg[0] = (Object)p.getClass().getName();
	         CCMlog.log("9103", arg, nlsResources);
	         cmdOutput_.setRtnMsg( CCMlog.getLog("9103", arg, nlsResources) );
	      } else {
	         CCMlog.log(errMsg);
	         cmdOutput_.setRtnMsg( errMsg );
	      }
	      cmdOutput_.setRc( Message.rc("9103") );
	      CCMtrace.trace(2, "Exception: " + p );
	      if ( configurationManager != null ){
	         configurationManager.resetConnection();
	      }
	} catch(Exception e) {
      // Any other failure, including a bad option substring, uses code 9102 in the same way.
      String errMsg = e.getMessage();
      if ( errMsg == null || errMsg.equals("") ){
         arg[0] = (Object)e.getClass().getName();
         CCMlog.log("9102", arg, nlsResources);
         cmdOutput_.setRtnMsg( CCMlog.getLog("9102", arg, nlsResources) );
      } else {
         CCMlog.log(errMsg);
         cmdOutput_.setRtnMsg( errMsg );
      }
      cmdOutput_.setRc( Message.rc("9102") );
      CCMtrace.trace(2, "Exception: " + e );
      if ( configurationManager != null ){
         configurationManager.resetConnection();
      }
   }
   }
  /**
   * Tree view of provided ModelList
   *
   * @param ModelLight             list of the models to be displayed
   * @param include_self           not used
   * @return                       a printable string showing the models and their children as a tree
   */
   protected String ShowTreeView( List ModelLight, boolean include_self ) {
      // Each model prints one line at the current depth, then its direct children are printed by a
      // recursive call. The static nesting counter is one deeper during that call and is restored
      // afterwards, so siblings share an indent.
      StringBuffer MessageBuffer  = new StringBuffer(64);
      // Saved so that a failure partway through restores the depth for later calls.
      int entryNesting = nesting;
      try{
         int limit = ModelLight.size();
         for( int il = 0 ; il < limit ; il++ ) {
            ReferenceModel aLight = (ReferenceModel)ModelLight.get(il);
            String name       = aLight.getName().trim();
            String version    = aLight.getVersion().trim();
            // Depth 1 gives "  |--Web" and depth 2 gives four spaces then "  |--Web"; depth 0 has
            // no prefix.
            for( int i = 1 ; i < nesting ; i++ ) {
               MessageBuffer.append( TAB );
            }
            if( nesting > 0 ) {
               MessageBuffer.append(SEP);
            }
            // A non-empty version follows the name after a dot, as in "Web.2"; an empty version
            // prints the name alone.
            if ( !version.equals("")) {
               MessageBuffer
                           .append(name)
                           .append(".")
                           .append(version)
                           .append(System.getProperty("line.separator"));
            } else {
               MessageBuffer.append(name)
                            .append(System.getProperty("line.separator"));
            }
            // The increment and decrement must stay paired around the recursive call, or later
            // siblings would print at the wrong depth.
            nesting ++;
            boolean leaf = false;
            if( il == (limit-1) ) {
               leaf = true;
            }
            MessageBuffer.append(ShowTreeView(aLight.children(false), leaf));
            nesting --;
            // Only top-level models are followed by the separator line, so each tree ends with
            // one.
            if( nesting == 0 ) {
               MessageBuffer.append(SEP_LINE)
                            .append(System.getProperty("line.separator"));
            }
         }
      }catch(Exception e) {
         // The partial buffer is still returned after the failure is traced.
         CCMtrace.trace(2,e.getMessage());
         nesting = entryNesting;
      }
      return(MessageBuffer.toString());
   }

  /**
   * converts the provided ModelList into a printable string properly
   * formatted. The form is determined by "IsLong", which determines
   * if we want a detailed or a summary output
   * This method can also take care of checking the ListSubscribers and
   * the ListElements argument, and add subscribers and elements
   * to the detailed representation
   *
   * @param ModelList             list of the models to be displayed
   * @param IsLong                "Detailed" or not
   * @return                       a printable string properly formatted according to the level of details required
   */
   protected String ShowDetails( List ModelList, boolean IsLong ) {
      // lengths always has one more entry than the headers array: three positions for two short
      // columns, seven for six long ones.
      int[] lengths = new int[]{1,20,34};
      StringBuffer MessageBuffer  = new StringBuffer(64);
      try{
         DateFormat Formatter = new SimpleDateFormat();
         ReferenceModel aModel = null;
         String[] headers;
         // The headers array is reused as the row buffer after the heading row is written.
         if( IsLong ) {
            lengths = new int[]{1,20,34,65,83,96,101};
            headers = new String[6];
         } else {
            headers = new String[2];
         }
         headers[0] = MODEL_NAME;
         headers[1] = MODEL_VERSION;
         if( IsLong ) {
            headers[2] = DESCRIPTION;
            headers[3] = LAST_UPDATE;
            headers[4] = RELATED_ROOT;
            headers[5] = IS_LEAF;
         }
         // The heading row is followed by a line of dashes built by formatHeader from the same
         // positions.
         MessageBuffer
                  .append( formatOutput(lengths,headers,1,IsWideOutput) )
                  .append( formatHeader(lengths,'-',1) );
         for( int i= 0; i < ModelList.size(); i++ ) {
            aModel      = (ReferenceModel)ModelList.get(i);
            headers[0] = aModel.getName();
            headers[1] = aModel.getVersion();
            if( IsLong ) {
               headers[2] = aModel.getDescription();
               // A SimpleDateFormat built with no pattern uses the default pattern of the default
               // locale.
               headers[3] = Formatter.format(aModel.getLastUpdate());
               // The related root column shows the root's label, for example "Main^2".
               headers[4] = aModel.getRoot().getModelLabel();
               // The leaf column is "1" when the model has no direct children and "0" otherwise.
               if( aModel.children(false).size() == 0 ) {
                  headers[5] = "1";
               }
               else {
                  headers[5] = "0";
               }
            }
            MessageBuffer.append(formatOutput(lengths,headers,1,IsWideOutput));
            List subscribers = null;
            List elements    = null;
            List details     = null;
            int detailLevel;
            // Subscribers are checked first, so -e has effect only when -s is absent; -i only
            // changes which elements are fetched.
            if ( listSubscribers ) {
               subscribers = aModel.subscribers();
               CCMtrace.trace(4, "listing subscribers: arg is "+SUBS);
               detailLevel    = SUBS;
               details  = subscribers;
               MessageBuffer.append(ShowComponentDetails(details, detailLevel));
            } else if ( listElements ) {
               elements = aModel.elements(includeInherited);
               CCMtrace.trace(4, "listing elements: arg is "+ELEMS);
               detailLevel     = ELEMS;
               details  = elements;
               MessageBuffer.append(ShowComponentDetails(details, detailLevel));
            }
         }
      }catch(Exception e) {
         // A failure ends the listing; rows already appended are returned.
         CCMtrace.trace(2,e.getMessage());
      }
      return(MessageBuffer.toString());
   }
  /**
   * show detailed information about subscribers or elements depending on <CODE>subsORelem</CODE>
   *
   * @param list                 list of the subscribers/elements to be displayed
   * @param subsORelem            selector and at the same time the tag
   * @return                       a printable string properly formatted according to SUBS/ELEMS
   */
   protected String ShowComponentDetails( List list, int subsORelem ) {
      // Each component becomes a blank line followed by three indented lines: name, description,
      // and desired state or exclusion flag.
      StringBuffer MessageBuffer  = new StringBuffer(64);
      try{
         String[] headers = new String[3];
         for( int length = 0; length < list.size(); length++ ) {
            MessageBuffer.append(System.getProperty("line.separator"));
            // depending on what we have ...
            if ( subsORelem == ELEMS ) {
               headers[0] = TAB+ELEMENT_NAME;
               headers[1] = TAB+ELEMENT_TYPE;
               headers[2] = TAB+DESIRED_STATE;
            }
            if ( subsORelem == SUBS ) {
               headers[0] = TAB+SUBSCRIBER_NAME;
               headers[1] = TAB+SUBSCRIBER_TYPE;
               headers[2] = TAB+EXCLUDED;
            }
            // then go on
            AbstractPersistent p = ((AbstractPersistent) list.get(length));
            headers[0] = headers[0] + (p.getName());
            CCMtrace.trace(4,"name : "+p.getName());
            headers[1] = headers[1] + (p.getDescription());
            CCMtrace.trace(4,"type : "+p.getDescription());
            if ( subsORelem == ELEMS ) {
               headers[2] = headers[2] + (((AbstractElement)p)).getDesiredState();
            }
            else if ( subsORelem == SUBS ) {
               boolean excl = (((AbstractSubscriber)p)).getExcluded();
               CCMtrace.trace(4,"excluded is : "+excl);
               // The exclusion flag prints as "1" when excluded and "0" otherwise.
               if ( excl == true ) {
                  headers[2] = headers[2] + "1";
               } else {
                  headers[2] = headers[2] + "0";
               }
            }
            CCMtrace.trace(4,"attr : "+headers[2]);
            for ( int i = 0; i < 3; i++ ) {
               MessageBuffer.append(headers[i])
                            .append(System.getProperty("line.separator"));
            }
         }
         // The indented separator is written even when the list is empty.
         MessageBuffer.append(TAB)
                      .append(SEP_LINE);
      }catch(Exception e) {
         CCMtrace.trace(2,e.getMessage());
         // Besides the trace message, the full stack trace goes to the trace file.
         e.printStackTrace(CCMtrace.getTraceFile());
      }
      return(MessageBuffer.toString());
   }
}
