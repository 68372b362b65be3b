package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.AbstractAction;
import com.syrerio.ccm.data.AbstractDependency;
import com.syrerio.ccm.data.AbstractElement;
import com.syrerio.ccm.data.AbstractElementSet;
import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.AbstractSerializer;
import com.syrerio.ccm.data.AbstractSubscriber;
import com.syrerio.ccm.data.ActionData;
import com.syrerio.ccm.data.ActionFactory;
import com.syrerio.ccm.data.ActionProperties;
import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.CheckAction;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.DeviceType;
import com.syrerio.ccm.data.IAction;
import com.syrerio.ccm.data.IDependency;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.data.IElementConfiguration;
import com.syrerio.ccm.data.ISubscriber;
import com.syrerio.ccm.data.ISubscriberType;
import com.syrerio.ccm.data.KeyElement;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.data.SerializedPlanFactory;
import com.syrerio.ccm.data.StatusFactory;
import com.syrerio.ccm.data.StatusKey;
import com.syrerio.ccm.data.StatusTable;
import com.syrerio.ccm.data.TargetData;
import com.syrerio.ccm.data.WebSubscriber;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;
import com.syrerio.framework.tas.Dir;
import com.syrerio.sd.SoftwarePackage.Spo;
import com.syrerio.sd.SoftwarePackage.SpoHelper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import org.w3c.dom.Document;

/**
* This class is a SWDElement's representation. It's a first level element.
*/
public class SWDElement
    extends AbstractElement
    implements SWDActionProperties,
               ActionProperties,
               IElementConfiguration {

    public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor Inc. \n5724-C06 \n(C)Copyright Example Vendor Inc. 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

    //Trace Object
    Trace trace = new Trace(this.getClass().getName());
    //Log message
    private final String SEPARATOR =
        nlsResources.getString("Separator");

    //constant declaration
    public static final String SOFTWARE_PACKAGE = "SoftwarePackage";
    public static final String TABLE_FILE_NAME = "stable.xml";
    public static final String REGION_SEPARATOR = "#";
   
    //instance variables
    SoftwarePackageStatus spStatus = null;
    /**
     * Five-character state code, overwritten for each target in getActions.
     */
    String currentState = "-----";


    //nls support
    private static ResourceBundle nlsResources = null;
    private static ResourceBundle swdNlsResources = null;
    static {
      // A missing bundle, or one that is not a ListResourceBundle, is only printed and both fields
      // then stay null.
      try {
        nlsResources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources",Locale.getDefault());
        swdNlsResources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.plugin.sd.data.SwdPluginNLSResources",Locale.getDefault());
      } catch (Exception e) {
        System.out.println("SWDElement: Resources could not be loaded. "+ e);
      }
    }

    // counter used to build the declaration ids
    Integer integerCounter = null;
    /**
     * Reset at the start of each getActions call and appended to each declaration id.
     */
    int counter = 0;
    /**
     * Assigned only when the first target has a non-web subscriber, and never reset, so a later
     * call can reuse the type found by an earlier one.
     */
    private String targetType = null;

    /** XML DOM Document */
    private static Document doc=null;

    /**
     * Only these desired states are offered when the model has a device subscriber.
     */
    private static String[] allowedStatesForDevices = {"IC---","-----"};
    //plugin class loader
    private CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();


    /**
    * Default constructor (required by interface)
    */
    public SWDElement() {
    }


    /**
    * Extended constructor from Abstract Element
    */
    public SWDElement(String name, String version, String parName) {
        super(name, parName);
    }

    /**
    * Gets the list of values of the desired states of this element
    */
    public static Vector getDesiredStates(ReferenceModel model) {

        AbstractSubscriber tmpSub = null;

        ISubscriberType subscriber = null;
        boolean allowAllStates = true;

        // Without a model, on the application server, or in disconnected mode, all states from the
        // table are returned.
        if ((model != null) && (!ConfigurationManager.isRunningOnAppServer()) && (!ConfigurationManager.isDisconnectedMode())) {

            System.out.println("related model is " + model.getModelLabel());
            
            ListIterator subscribers = model.subscribers().listIterator();
            // Stops at the first subscriber whose type is a DeviceType.
            while (subscribers.hasNext() &&  allowAllStates) {
               tmpSub = (AbstractSubscriber)subscribers.next();
               String subType = tmpSub.getAttribute("target_resource_type");
               System.out.println("type for subscribers is "+subType);
               // If the type cannot be instantiated, the previous instance stays. That instance
               // was not a device, since the loop would have ended, so the states remain
               // unrestricted.
               try {
                   subscriber = (ISubscriberType)Class.forName(subType).newInstance();
               } catch( Exception ee) {
                   //nothing to handle here: leave the subscriber instance as it is
               }
               if( (subscriber != null) && (subscriber instanceof DeviceType) ) {
                   allowAllStates = false;
               }
           }
        }

        Vector allowedStatesVector = new Vector();

        if( allowAllStates == false) {
          for (int i=0; i<allowedStatesForDevices.length; i++) {
                 allowedStatesVector.addElement(allowedStatesForDevices[i]);
          }

          return allowedStatesVector;
        } else {
          // no device subscribers found: return all possible states
          allowedStatesVector = loadStates();
          return allowedStatesVector;
        }
    }


    /**
    * Gets the list of values of the desired states of this element
    */
    public Vector getAllowedStates() {
        Vector allowedStatesVector = loadStates();
        return allowedStatesVector;
    }


    /**
    * Load DesiredStates from the status table
    */
    private static Vector loadStates() {
        // TreeSet to hold desired states in order to avoid duplications.
        Vector allowedStatesVector = new Vector();
        // The TreeSet drops duplicate desired states and keeps them sorted.
        TreeSet desiredStates = new TreeSet();

        // Set up the table from TABLE_FILE_NAME before reading it.
        StatusTable.instance( TABLE_FILE_NAME );
        Enumeration keys = StatusTable.getTable().keys();

        while (keys.hasMoreElements()) {
            // loop between keys of dictionary and take desired states
            StatusKey key = (StatusKey) keys.nextElement();
            desiredStates.add( key.getDesiredState() );
        }

        // copy all desired states to the vector
        for ( Iterator it = desiredStates.iterator() ; it.hasNext(); ) {
            allowedStatesVector.addElement(it.next());
        }
        return allowedStatesVector;
    }




    //Manage State Methods



    /**
    * Gets the list of IActions needed to bring the targets to the desired state,
    * including the actions of the dependencies.
    */

    public List getActions(List targets) {

        //entry logging
        trace.trace(4, "getActions() >>>>>>> ENTRY");

        counter = 0;
        int i = 0;
        List returnedActions = new ArrayList();


        //Verify the dependencies
        trace.trace(4,"getting dependencies actions");
        // Working copy: targets covered by dependency check actions are removed from it, while the
        // caller's list and the list given to the dependencies stay complete.
        List trgts = new ArrayList();
        trgts.addAll(targets);
        HashMap dependenciesList = getDependencyActions(targets);

        
        // if StopOnFailure is T for this element (and the model) and for a dependency,
        // all the actions of the dependency are kept as they are;
        // else the targets of the CHECK actions of the dependency are removed from
        // the element target list and the other actions are kept

        List dependentActions = new ArrayList();

        boolean exec = true;
        String stopOnFailure = getAttribute("StopOnFailure");
        boolean handleStopOnFailure = true;
        // Defaults to true when the attribute is missing; any value but "T" turns it off.
        if( stopOnFailure != null ) {
        	// this element has the stopOnFailure attribute set.
        	handleStopOnFailure = stopOnFailure.equals("T");
        }
        // the StopOnFailure of the model, if any, is also considered
        AbstractPersistent model = null;
        // Any failure reading the key or the model leaves only the element's own setting. A model
        // value other than "T" turns stop on failure off.
        try{
        	KeyElement ke = (KeyElement)super.getKey();
        	model = (AbstractPersistent)ke.getModel();
            String sof = model.getAttribute("StopOnFailure");
            if( sof != null )
            	handleStopOnFailure = handleStopOnFailure && sof.equals("T");
        }catch(Exception e) {
        	trace.trace( 2, "no stop on failure for model");

        }

        if( dependenciesList != null ) {
            trace.trace(4,"stop on failure for element is "+handleStopOnFailure);
            // look if we have Check Actions in the dependency list: if yes retrieve
            // their target list and extract those targets from the element target list
            trace.trace(4, "handling check actions among dependencies actions");

            Iterator it = dependenciesList.keySet().iterator();
            while( it.hasNext() ) {
                // stop on failure for the dependency, combined with the one of this element

                AbstractDependency dep = (AbstractDependency)it.next();
                String depStop = dep.getAttribute("StopOnFailure");
                // A dependency without a StopOnFailure attribute is treated like "T". When stop on
                // failure also holds for this element and its model, all of that dependency's
                // actions are kept unchanged.
                if( depStop != null ) {
                   // Actions are kept whole only when both this element (with its model) and the
                   // dependency stop on failure. Otherwise check actions are dropped and their
                   // targets leave this element's target list.
                   exec = !handleStopOnFailure || !depStop.equals("T");
                } else {
                  exec = !handleStopOnFailure;
                }
                if( !exec ) {
                   dependentActions.addAll( (List)dependenciesList.get( dep ) );
                }else
                {
                   trace.trace( 4, "do not stop on failure!!");	
                   // handle check actions: their targets are removed from the element target list
                   Iterator actions = ((List)dependenciesList.get( dep )).iterator();
                   while( actions.hasNext() ) {
                        IAction act = (IAction)actions.next();
                        if( act instanceof CheckAction ) {
                            List checkTargets = ((AbstractAction)act).getTargets();
                            // delete the check action targets from the target list
                            if( checkTargets != null ) {
                                List trgtToDel = new ArrayList();
                                ListIterator it2 = trgts.listIterator();
                                while( it2.hasNext() ) {
                                    TargetData trg = (TargetData)it2.next();
                                    // Check action targets hold names, so targets are matched by
                                    // getName(). They are collected first and removed after the
                                    // loop, so trgts is not changed while it is iterated.
                                    if( checkTargets.contains( trg.getName()) ) {
                                        trgtToDel.add(trg);
                                    }
                                }
                                trgts.removeAll( trgtToDel );
                            } // end there are targets to remove
                        } else {
                            dependentActions.add( act );
                        } // act is not an instance of CheckAction
                   }//while exists an action associated with the dependency
                }
            } // while there are dependencies
        } // if dependency list is not null
        



        trace.trace( 4, "setting spStatus factory:");

        //Get the factory (or creates the default factory)
        StatusFactory csFactory = null;

        csFactory = getStatusFactory();
        if (csFactory == null ) {
            trace.trace(4, "status factory from configMan is null: getting the default");
            csFactory = new DefaultSwdStatusFactory();
        }
        Hashtable ht = new Hashtable();
        ht.put("name", getSpName(super.name));
        trace.trace(4,"spStatus Name is "+getSpName(super.name));
        ht.put("version", getSpVersion(super.name));
        trace.trace(4,"spStatus Version is "+getSpVersion(super.name));
        
        // retrieve the target type from the subscriber of the first target
        if( ( trgts!= null ) && ( trgts.size() > 0 )) {
            ISubscriber sub = ((TargetData)trgts.get(0)).getSubscriber();
            if( (sub != null) && !(sub instanceof WebSubscriber) ) {
                AbstractSubscriber tSub = (AbstractSubscriber)sub;
                targetType = tSub.getAttribute( "target_resource_type" );                
            }
        }
        if( targetType == null )
            targetType = AbstractSerializer.DEFAULT_TARGET_TYPE;
        ht.put("type",targetType);
        trace.trace(4,"target type is "+targetType);

        trace.trace(4,"getting spStatus instance from factory");
        spStatus = (SoftwarePackageStatus)csFactory.makeStatusHandler(ht);

        /* initialize SubscribeStatus once for all */
        trace.trace(4,"initializing spStatus...");
        // Done once here, before the per-target loop calls setTarget.
        spStatus.cacheElementInfo();
        Vector filteredTargets = new Vector();

        //get the table of the allowed state transitions
        trace.trace(4,"getting StatusTable...");
        Hashtable allowedst_table = null;

       // On the application server or in disconnected mode, targets are not filtered and no
       // relations are set.
       if (ConfigurationManager.isRunningOnAppServer() || ConfigurationManager.isDisconnectedMode()) {
          ListIterator it = trgts.listIterator();
          while (it.hasNext()) {
             filteredTargets.addElement(((TargetData) it.next()).getName());
          }
          StatusTable.instance(TABLE_FILE_NAME);
          allowedst_table = StatusTable.getTable();
       }else {
                    
             ISubscriberType subscrInstance = null;
             try {
                trace.trace(4, "creating instance of type " + targetType);
                // Loaded through the plugin class loader. Any failure here falls back to the
                // unfiltered target names and the plain status table, without relations.
                subscrInstance = (ISubscriberType)Class.forName(targetType, true, cl).newInstance();
                if (subscrInstance != null) {
                   filteredTargets = subscrInstance.getFilteredNames(trgts);
                   subscrInstance.getStatusInstance(TABLE_FILE_NAME);
                   allowedst_table = StatusTable.getTable();
                   spStatus.setRelations(subscrInstance.getRelations(filteredTargets));
                }
                
              }catch( Exception e) {
                  e.printStackTrace();
                  filteredTargets = new Vector();
                  ListIterator it = trgts.listIterator();
                  while (it.hasNext()) {
                      filteredTargets.addElement(((TargetData) it.next()).getName());
                   }
                   StatusTable.instance(TABLE_FILE_NAME);
                   allowedst_table = StatusTable.getTable();
              }
        
        }

        //Iterate over targets
        String targetName = null;
        StatusKey sk = null;


        // Hashtable: key- ActionData
        //            value- Vector of targets related to the ActionData
        Hashtable ht_actions_targets = new Hashtable();

        // Build the list to have all the targets related to each Action
        ListIterator targetIter = filteredTargets.listIterator();
        while (targetIter.hasNext()) {
            
            // A fresh key for each target, since it is used to look up the allowed transitions.
            sk = new StatusKey();

            targetName = (String)targetIter.next();
            trace.trace( 4, "target is "+targetName);

            spStatus.setTarget(targetName);

            //manage states Dx Hx
            currentState = manageDHState( spStatus.getCurrentStatus() );
            // Targets already in the desired state produce no action.
            if( currentState.equals( this.desiredState) ) {
              //not add actions to serialized plan
              trace.trace(4, "current state equals desired state: nothing to do");
                continue;
            }
            sk.setCurrentState(currentState);
            sk.setDesiredState(desiredState);
            trace.trace(4,"current state: "+currentState);
            trace.trace(4,"desired state: "+desiredState);
          
              
            //actions allowed for the current/desired state pair
            Vector actionData_v = (Vector)allowedst_table.get(sk);
            // state transition not allowed: add a check action
            if( actionData_v == null ) {
               trace.trace(2, "current_state = " + currentState + " and desired_state = " + desiredState + " NOT ALLOWED !!!!!!!");
                              
               Object[] msg_params = {name,targetName,currentState,desiredState};
               String message = SEPARATOR + Log.getMessage("0050", msg_params, nlsResources);
                               
               returnedActions.add( new CheckAction( message, false ) );  
               continue;
            }
            
            if( actionData_v.size()==0 ) 
              continue;
            
            trace.trace(4,"element name="+getSpName(name));
            trace.trace(4,"element version="+getSpVersion(name));
            Enumeration actionDataIter = actionData_v.elements();
            while (actionDataIter.hasMoreElements()) {
                ActionData currentActionData = (ActionData)actionDataIter.nextElement();

                //group the targets by action data
                if( ht_actions_targets.containsKey( currentActionData ) ) {
                    ((Vector)ht_actions_targets.get( currentActionData )).addElement(targetName);
                }else {
                    Vector trgtList = new Vector();
                    trgtList.addElement( targetName );
                    ht_actions_targets.put( currentActionData, trgtList );
                }
            } //while iterations over actionData...
        }//end while iteration over targets in TargetList

        // build the actions if there are targets to handle
        if( !ht_actions_targets.isEmpty() )
            returnedActions.addAll( buildActions( ht_actions_targets, dependentActions) );

        // now place the dependency actions:
        
        if( dependentActions != null )
            returnedActions.addAll( dependentActions );


        // Callers get null, not an empty list, when there is nothing to do.
        if( returnedActions.isEmpty() )
            returnedActions = null;

        //exit logging
        trace.trace(4, "getActions() <<<<<<<< EXIT");
        return returnedActions;
    }







    /*
    * Gets the actions of the existing dependencies, keyed by dependency
    */
    public HashMap getDependencyActions(List targets) {

         // Stays null when no existing dependency returns actions, so getActions checks for null.
         HashMap depActions = null;
         IDependency dep = null;

         trace.trace(4, "getDependencyActions >>>>> ENTRY");

         Iterator iter = super.dependencies().listIterator();
         while (iter.hasNext()) {
             dep = (IDependency) iter.next();
             trace.trace(4, "dependency: " + dep.getName());
             // Dependencies that do not exist contribute nothing.
             if (dep.checkExistence()) {
                 List actions = dep.getActions(targets);
                 if (actions != null) {                     
                     if(depActions==null){depActions = new HashMap();}
                     depActions.put(dep,actions);
                 }
             }
         }

         trace.trace(4, "getDependencyActions <<<<<<< EXIT");
         return depActions;

    }


    /**
    * Builds an action for each action data, with the targets related to it.
    */
    private List buildActions(Hashtable actionTargets, List dependentActions) {

        trace.trace(4, "buildActions >>>>> Entry");
        List returnedActions = null;

        /* Create builder. */
        ActionFactory builder = null;


        /* Get the action factory */
        trace.trace(4, "getting action factory");
          builder = getActionFactory();

        /* If the factory was not set use the default */
        if (builder == null) {
            trace.trace(4, "action factory from configMan is null: getting the default");
            builder = new DefaultSwdActionFactory();
        }


        returnedActions = new ArrayList();

        Enumeration actionTargetsIter = actionTargets.keys();

        //Get the "BasePackage" from the element
        String basePackage = (String)super.getAttributes().get("BasePackage");

        while (actionTargetsIter.hasMoreElements()) {
          trace.trace(4, "building hastable with action properties");
          Hashtable hashtable = new Hashtable();
          ActionData ad = (ActionData)actionTargetsIter.nextElement();

          // Taken before the increment below, so ids in one getActions call end in [0], [1], and
          // so on. The numbers follow the Hashtable's enumeration order, which is not fixed.
          integerCounter = new Integer(counter);

          String op = ad.getOperation();

          //Clone, so that the options of the ActionData are not modified
          Vector opt_names = (Vector)((Vector) ad.getOptionNames()).clone();
          Vector opt_values = (Vector)((Vector) ad.getOptionValues()).clone();
          if( op != null) {
              hashtable.put("operation", ad.getOperation() );
              trace.trace(4,"operation is "+op);
              // BasePackage is added only for Install, and only when the action data does not
              // already name it.
              if( op.equals( "Install" ) &&
                  ( basePackage != null ) &&
                  ( !opt_names.contains( "BasePackage" )  ) )
              {
                  opt_names.addElement( "BasePackage" );
                  opt_values.addElement( basePackage );
              } //basePackage is not empty, and a BasePackage option is not present
          }

          //handle the "EnableMulticast" parameter
          opt_names.addElement( "EnableMulticast" );
          String multicast = (String)super.getAttributes().get("EnableMulticast");
          if( multicast == null ) multicast="F";
          opt_values.addElement( multicast );


          opt_names.addElement( "RetryUnicast" );
          String retryUnicast = ((String)super.getAttributes().get("RetryUnicast") );
          if( retryUnicast == null ) retryUnicast = "F";
          opt_values.addElement( retryUnicast );

          if (opt_names != null)
               hashtable.put("option_names", opt_names);
          if (opt_values != null)
               hashtable.put("option_values", opt_values);

          if( ((Vector)actionTargets.get(ad)) != null )
              hashtable.put("targets", (Vector)actionTargets.get(ad) );
          if( dependentActions != null )
              hashtable.put("dependencies", dependentActions );
          if( ad.getCurrentState() != null )
              hashtable.put("current_state", ad.getCurrentState() );
          if( ad.getDesiredState() != null )
              hashtable.put("desired_state", ad.getDesiredState() );
          hashtable.put("name", name );
          // super.getClass() still returns the runtime class, so subclasses report their own name.
          hashtable.put("type", super.getClass().getName() );

          //build the declaration id: name with underscores, version, region, counter
          String spName = getSpName(name);
          
          // Runs of spaces become one underscore. For example, name "My Package^1.0#r1" gives id
          // "My_Package^1.0#r1[0]" for the first action.
          StringTokenizer st = new StringTokenizer(spName," ");
    
          String spNameWithUnderscore = "";
          while ( st.hasMoreTokens()) {
               if ( !spNameWithUnderscore.equals("") ) {
                    spNameWithUnderscore += "_";
               }
               spNameWithUnderscore += st.nextToken();
          }

          String spRegion = getSpRegion(name);
          spName = spNameWithUnderscore;

          StringBuffer decl_id = new StringBuffer(spName);
          
          decl_id.append("^");
          decl_id.append(getSpVersion(name));

          if (!spRegion.equals("")) {
             /**
             * An additional parameter is added for the ID of the target region.
             */
             decl_id.append(REGION_SEPARATOR);
             decl_id.append(spRegion);
          }
              
          decl_id.append("[");
          decl_id.append(integerCounter.toString());
          decl_id.append("]");

          hashtable.put("id",decl_id.toString());

          SerializedPlanFactory serializerFact = getSerializerFactory();

          if (serializerFact == null ) {
              serializerFact = new DefaultSwdSerializedPlanFactory();
          }

          Hashtable serInfo = new Hashtable();
          serInfo.put("target_resource_type", targetType);
          // The serializer is chosen by the target type fixed in getActions, so all actions of one
          // call share that type.
          hashtable.put("action_serializer", serializerFact.makeSerializedPlan(serInfo));

          /* Create the Action: */
          trace.trace(4,"getting IAction instance from factory");
          IAction act = builder.makeAction(hashtable);

          counter++;
          
          trace.trace(4,"adding action to list");
          returnedActions.add(act);

          Object object = null;
        }

        trace.trace(4, "buildActions <<<<< Exit");
        return returnedActions;
    }




    /**
    * Returns the description of this class.
    */
    public String getDescription() {

      String returnString = null;
        try {
            returnString = swdNlsResources.getString(this.getClass().getName());
        } catch (Exception e) {
            returnString = this.getClass().getName();
        }

        return returnString;
    }

    /**
    * Replaces a 'D' or 'H' in the fourth position of the state with '-'
    */
    private String manageDHState( String st ) {
      String retString = st;
      char[] chars = st.toCharArray();

      if( chars[3] == 'D' || chars[3] == 'H') {
          chars[3] = '-';
          retString = new String(chars);
      }
      return retString;
    }

    public boolean checkExistence() {
        Dir dir_obj_ref = null;
        org.omg.CORBA.Object corobj_swp = null;
        Spo spo = null;
        boolean ret=true;
        trace.trace(4,"checkExistence");
        
        String spName = getSpName(name);
        String spVersion = getSpVersion(name);

        // Only a non-null cached value skips the directory lookup.
        if (ConfigurationManager.cacheGet(name) != null) {
             trace.trace(4,"element "+name+" found in cache, returning true");
             return true;
        }
        

        boolean failure = false;

        //try the lookup on the base_soft_id
        try {
            // Looks up a SoftwarePackage instance
            dir_obj_ref = Dir.getDir();
            // Tried as name^version first, then as name.version. If both throw, including when
            // Dir.getDir fails, a null entry is cached and false is returned.
            corobj_swp = dir_obj_ref.lookupInstance(
            SOFTWARE_PACKAGE, spName + "^" + spVersion);
        } catch (Exception ex) {

            //it was a failure..try the point
            try {
                corobj_swp = dir_obj_ref.lookupInstance(
                SOFTWARE_PACKAGE, spName + "." + spVersion);
            } catch (Exception ex2) {
                //this is a failure
                failure = true;
            }

            if ( failure )
            {
                ConfigurationManager.cachePut(name,null);

                trace.trace(4, "returning false");
                return false;
            }
        }

        // A lookup that returns null without throwing yields false and caches nothing.
        if (corobj_swp != null) {

             //narrow the CORBA object and cache it
             spo = SpoHelper.narrow( corobj_swp );

             ConfigurationManager.cachePut(name,spo);

        }else {
             ret = false;
        }

        trace.trace(4, "returning " + ret);
        return ret;
    }





    /* (non-Javadoc)
    * @see com.syrerio.ccm.data.AbstractElement#equals(java.lang.Object)
    */
    public boolean equals(Object obj) {

        if ( !( obj instanceof IElement ) ) {
            return false;
        }

        //Checks class and the name
        boolean name_eq          = false;
        String  obj_name         = ((IElement)obj).getName();

        //check if it's the same object
        if ( this.name.equals( obj_name ) )
        {
            name_eq = true;
        }
        else
        { //check if it's an element with the same name, version, region

            // With different full names, elements match on name and version. A region on this
            // element must equal the other's, while no region here matches any region. For
            // example, "pkg^1" equals "pkg^1#r1", but "pkg^1#r1" does not equal "pkg^1".
            if ( ( getSpName( this.name ).equals( getSpName( obj_name ) ) ) &&
                 ( getSpVersion( this.name ).equals( getSpVersion( obj_name ) ) ) )
            { //if we are here, this and obj have same name and version
                String regSpo = getSpRegion( this.name );

                // if the region of the other is different i return false
                if ( !regSpo.equals("") && !regSpo.equals( getSpRegion( obj_name ) ) ) name_eq = false;
                else name_eq = true;
             }
        }

        // Besides the name rule, the class and the desired state must match.
        return ( obj.getClass().equals(this.getClass()) &&
                 name_eq &&
                 super.desiredState.equals(((IElement)obj).getDesiredState()) );
    }

    /**
    * Return the SwDistribution's name without the version
    * @return SwDistribution's name
    */
    public static String getSpName(String elementName) {
        // The region is stripped first. "^" separates name and version, otherwise the first "."
        // does; "pkg.1.2" gives "pkg".
        elementName = getLabelOutOfRegion(elementName);
        int idx = elementName.indexOf("^");
        String retString = elementName;

        if (idx == -1) {
            idx = elementName.indexOf(".");
        }
        if (idx != -1) {
            retString = elementName.substring(0,idx);
        }
        return retString;
    }


    /**
    * Return the SwDistribution's version
    * @return SwDistribution's version
    */
    public static String getSpVersion(String elementName) {
        // Same split as getSpName: "pkg.1.2" gives "1.2", and a label with no separator gives "".
        elementName=getLabelOutOfRegion(elementName);
        int idx = elementName.indexOf("^");
        String retString = "";
        if (idx == -1) {
            idx = elementName.indexOf(".");
        }
        if (idx != -1) {
            retString = elementName.substring(idx+1);
        }
        return retString;
    }

    /**
    * Return the SwDistribution's target region
    * @return SwDistribution's target region
    */
    public static String getSpRegion(String elementName) {
        // Everything after the first "#", or "" when there is none.
        int idx = elementName.indexOf(REGION_SEPARATOR);
        String retString = "";
        if (idx != -1) {
            retString = elementName.substring(idx+1);
        }
        return retString;
    }



    /**
    * This method returns an SPo label
    * without the following Region (REGION_SEPARATOR) label.
    * @return the string with the SPo label
    */
    public static String getLabelOutOfRegion(String inputString) {
        int idx = inputString.indexOf(REGION_SEPARATOR);
        String retString = "";

        if (idx == -1) {
            retString = inputString;
        } else {
            retString = inputString.substring( 0, idx );
        }
        return retString;
    }































    /////////////////////IElementConfiguration implementation////////////////////////////////////


    /**
    * This method gets the name of the rim for the abstract element
    * @return String the name of the rim
    */
    public String getRimName(Object target) throws com.syrerio.ccm.data.CCMPersistenceException {

       trace.trace(4,"getRimName >>>>>> Entry");

       String rimName = null;
       String rim_id  = "";


       // Stays null on the application server or in disconnected mode.
       if (!ConfigurationManager.isRunningOnAppServer() && !ConfigurationManager.isDisconnectedMode()) {
          rimName = SWDElementConfiguration.getRimName(target);
       }

      trace.trace(4,"getRimName <<<<<<< Exit");
      return rimName;
    }

   public boolean handleStopOnFailure() {
         boolean hsof = false;
         Iterator deps = super.dependencies.listIterator();
         while ( deps.hasNext() ) {
            IDependency dep = (IDependency)deps.next();
            // True when any dependency is an SWDExReq.
            if( dep instanceof SWDExReq ) {
               hsof=true;
               break;
            }
         }
         return hsof;
   }
   
}
