/*
 * Imports a reference model from the command's input bytes and stores it either as a new root or
 * as a child of a parent node picked by command-line options. specificExecute parses the options,
 * loads the table of roots once, and resolves the parent: as a root itself, inside a named root,
 * or by searching every root. It then imports the XML and rejects the result if components are
 * unresolved, if the model already exists without -o, or if any node is already under the same
 * root. Only after those checks does it save. Each outcome sets a message and return code on
 * cmdOutput_ and resets the configuration manager's connection.
 */
package com.syrerio.ccm.cli;

import com.syrerio.apm.core.APMCliOut;
import com.syrerio.apm.util.APMCliInput;
import com.syrerio.apm.util.Trace;
import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.RefModelImporter;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Message;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class CCMCliWimprmod extends com.syrerio.ccm.cli.CCMCli {
   public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n(C)Copyright Example Vendor. All Rights Reserved.\n\n";
   /**
    * One factory instance is shared by every root lookup and by the importer, so models read and
    * created in a run come from the same factory.
    */
   private CcmFactory factory=new CcmFactory();
   /**
    * Set only by the -o option; it decides whether an existing model with the same name and
    * version is replaced or makes the command fail with 0037.
    */
   private boolean overwrite=false;
   /**
    * Stays null unless -e is given, and is passed unchanged to the importer.
    */
   private String encoding;
   /**
    * Defaults to 0 when -z is absent; it is the only argument used to build the RefModelImporter.
    */
   private int timeZone;
   /**
    * Source of the raw XML bytes that are imported; set by both init and the two-argument
    * constructor.
    */
   private APMCliInput input_;
   public CCMCliWimprmod()throws Exception {
	}
   /**
    * Fills the inherited command fields itself instead of going through the two-argument
    * constructor; the command name is lowercased and the thread is renamed so trace output can be
    * tied to the command.
    */
   public void init(String cmd,APMCliInput input) throws Exception {
      super.cmd_ = cmd.toLowerCase();
      super.parms_ = input.getParams();
      super.cmdOutput_ = new APMCliOut();
      input_ = input;
      super.trace = new Trace(this.getClass().getName());
      Thread.currentThread().setName("APMCli " + super.cmd_);
   }
   /**
    * Alternative to the no-argument constructor plus init; the superclass receives only the
    * parameters, while the full input object is kept here for its data.
    */
   public CCMCliWimprmod(String cmd, APMCliInput input)throws Exception {
      super(cmd, input.getParams());
      overwrite=false;
      input_=input;
   }
	/**
    * Imports a reference model from the input data and attaches it under the
    * requested parent node, or saves it as a new root.
    * 
    * @param args list of the parameters
    */
   public void specificExecute(String[] args) throws Exception {
      String parentModelName=null;
      String parentModelVersion=null;
      String rootModelName=null;
      String rootModelVersion=null;
      int maxsearch =0;
      int z=0;
      // A failure here sets return code 1 and ends the command.
      try {
            initialize();
      } catch(Exception e) {
	      	super.cmdOutput_.setRtnMsg(e.toString());
	   		super.cmdOutput_.setRc(1);
      	if (super.configurationManager!=null)
	    		super.configurationManager.resetConnection();
      	return;
      }
         super.CCMtrace.trace(4,"Wimprmod::specificExecute() >>>>>>> ENTRY");
         extractIOMKey(args);
      try {
         for(int i=0; i<args.length; i++) {
            super.CCMtrace.trace(4,"analyze ->"+args[i]+"<-");
            // Options are matched on their first two characters, so any argument starting with
            // "-o" turns on overwrite, and arguments shorter than two characters are compared
            // whole. Value options take their value from index 3, skipping the flag and one
            // separator character: "-p:model" yields "model". Matching is case-sensitive, so -p/-v
            // name the parent and -P/-V name the root.
            String argvopt=args[i].length()<2 ? args[i] : args[i].substring(0,2);
            if (argvopt.equals("-o")) {
               super.CCMtrace.trace(4,"Got Overwrite option [-o] ");
               overwrite=true;
            } else if (argvopt.equals("-p")) {
               super.CCMtrace.trace(4,"Got parent model name:"+args[i]);
               parentModelName = args[i].substring(3);
            } else if (argvopt.equals("-v")) {
               super.CCMtrace.trace(4,"Got parent model version:"+args[i]);
               parentModelVersion = args[i].substring(3);
            } else if (argvopt.equals("-P")) {
               super.CCMtrace.trace(4,"Got parent root name:"+args[i]);
               rootModelName = args[i].substring(3);
            } else if (argvopt.equals("-V")) {
               super.CCMtrace.trace(4,"Got parent root version:"+args[i]);
               rootModelVersion = args[i].substring(3);
            } else if (argvopt.equals("-z")) {
               super.CCMtrace.trace(4,"Got time zone: "+args[i].substring(3));
               // A non-numeric value throws NumberFormatException, which is handled by the general
               // catch at the end and reported with 9102.
               timeZone=new Integer(args[i].substring(3)).intValue();
            } else if (argvopt.equals("-e")) {
               super.CCMtrace.trace(4,"Got encoding:"+args[i]);
               encoding = args[i].substring(3);
               super.CCMtrace.trace(4,"Encoding is: "+encoding);
            }
         }
         super.CCMtrace.trace(4,"initializing plugins");
         ConfigurationManager.getPersistenceManager().getPluginManager(1).enablePlugins();
         super.CCMtrace.trace(4,"calling getRoots!!");
         // Maps root keys to root models; the table is read once, and each later scan opens a new
         // keys() enumeration because an Enumeration can be walked only once.
         Hashtable roots=super.configurationManager.getRoots(factory);
         String rootKey=null;
         ReferenceModel parentNode=null;
         ReferenceModel modelRoot=null;
         ReferenceModel model=null;
         Enumeration e=roots.keys();
         Vector v=new Vector();
         String rootNode=null;
         String parentNodeLabel=null;
         // First checks whether the parent is itself a root, comparing "name" or "name^version"
         // (when a non-empty version is given) against each root's model label.
         if (parentModelName!=null) {
         	parentNodeLabel=parentModelName;
         	if (parentModelVersion!=null && !parentModelVersion.equals("")) {
         	   parentNodeLabel=parentNodeLabel+"^"+parentModelVersion;
         	}
            super.CCMtrace.trace(4,"parentNode is "+parentNodeLabel);
        	while (e.hasMoreElements()) {
    			rootKey=(String)e.nextElement();
	    		if (((ReferenceModel)roots.get(rootKey)).getModelLabel().equals(parentNodeLabel))
		    		v.addElement(rootKey);
 		    	}
        	// More than one root with the same label makes the target ambiguous, so the command
        	// stops with 0046.
        	if (v.size()>1) {
            	super.CCMtrace.trace(3,"Root not correctly identified");
            	super.CCMlog.log("0046",this.nlsResources);
            	super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("0046",this.nlsResources));
            	super.cmdOutput_.setRc(Message.rc("0046"));
            	super.configurationManager.resetConnection();
            	return;
        	}
        	else if (v.size()==1) {
            	super.CCMtrace.trace(4,"the supplied parent node is a Root node!!");
            	rootKey=(String)v.elementAt(0);
            	modelRoot=super.configurationManager.getRoot(factory,rootKey);
            	parentNode=modelRoot;
            }
         }
         // Reached with v still empty, because the block above either returned on several matches
         // or set modelRoot on exactly one. With a non-empty version the root is matched by full
         // label, otherwise only by getName, so "-P:base" matches the root named base whatever its
         // version.
         if (rootModelName!=null && modelRoot==null) {
        	if (rootModelVersion!=null && !rootModelVersion.equals(""))
	        	rootNode=rootModelName+"^"+rootModelVersion; 
			else if (rootModelVersion==null) 
				rootNode=rootModelName; 
			else	
				rootNode=rootModelName;
			super.CCMtrace.trace(4,"root Node is '"+rootNode+"'");
		
    		e=roots.keys();
    		while (e.hasMoreElements()) {
    			rootKey=(String)e.nextElement();
    			model=(ReferenceModel)roots.get(rootKey);
    			if (rootModelVersion!=null && !rootModelVersion.equals("")) { 
    				if (model.getModelLabel().equals(rootNode))
    		  			v.addElement(rootKey);
    		  	}
      			else {
      				if (model.getName().equals(rootNode))
      					v.addElement(rootKey);
      			}
      		}
     		
    		if (v.size()>1) {
         		super.CCMtrace.trace(3,"Root not correctly identified");
         		super.CCMlog.log("0046",this.nlsResources);
         		super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("0046",this.nlsResources));
         		super.cmdOutput_.setRc(Message.rc("0046"));
         		super.configurationManager.resetConnection();
         		return;
      		}else if (v.size()==1) {
         		super.CCMtrace.trace(4,"supplied root correctly identified");
         		rootKey=(String)v.elementAt(0);
         		modelRoot=super.configurationManager.getRoot(factory,rootKey);
      		}
      		// With both a root and a parent given, the parent is looked up only inside that root.
      		// With a version it uses contains(name, version), which may return null and leave the
      		// search to the all-roots step below.
      		if (modelRoot!=null && parentModelName!=null) {
         		super.CCMtrace.trace(4,"check if the supplied parent node is a child of the identified root");
         		List modelList=new ArrayList();
         		if (parentModelVersion!=null) 
         			parentNode=modelRoot.contains(parentModelName,parentModelVersion);
         		else {
	         		// Without a version, every model of that name in the root is a candidate;
	         		// several matches stop with 0032, none stops with 0031.
	         		modelList.addAll(modelRoot.getModelList(parentModelName));
	         		if (modelList.size()>1) {
		            	super.CCMtrace.trace(3,"Parent Model not correctly identified");
		            	super.CCMlog.log("0032",this.nlsResources);
		            	super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("0032",this.nlsResources));
		            	super.cmdOutput_.setRc(Message.rc("0032"));
		            	super.configurationManager.resetConnection();
		            	return;
            		}
                	else if (modelList.size()==0) {
		            	super.CCMtrace.trace(3,"Model not found in the root tree!!");
		            	
            		    parentNodeLabel=parentModelName;
         		    	if (parentModelVersion!=null && !parentModelVersion.equals(""))
         		    	   parentNodeLabel=parentNodeLabel+"^"+parentModelVersion;
		    			Object[] arg=new Object[1];
		    			arg[0]=parentNodeLabel;
		    			super.CCMlog.log("0031",arg,this.nlsResources);
		    			super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("0031",arg,this.nlsResources));
		        		super.cmdOutput_.setRc(Message.rc("0031"));
		        		super.configurationManager.resetConnection();
		        		return;
            		}
            		parentNode=(com.syrerio.ccm.data.ReferenceModel)modelList.listIterator().next();
         		}	
         		if (parentNode!=null) {
	            	super.CCMtrace.trace(4,"OK! parent node found in the root tree");
	            	}
         	}
      	}
      	// Runs when no parent has been fixed yet, including when -P found no root or the lookup in
      	// the named root returned null. Every root is loaded and searched, and the results are
      	// pooled so the parent must be unique across all roots.
      	if (parentNode==null && parentModelName!=null) {
         	
         	super.CCMtrace.trace(4,"going to search for the supplied parent node inside each available root");
	        e=roots.keys();
    	    List modelList=new ArrayList();
        	while (e.hasMoreElements()) {
         		rootKey=(String)e.nextElement();
         		ReferenceModel searchedRoot=super.configurationManager.getRoot(factory,rootKey);
         		super.CCMtrace.trace(4,"searching on "+searchedRoot.getModelLabel());
				if (parentModelVersion!=null) 
		     		modelList.addAll(searchedRoot.search(parentModelName,parentModelVersion));
				else		
			 		modelList.addAll(searchedRoot.getModelList(parentModelName));
        	}
         
       	 	// A match in more than one place (possibly within one root) is reported as 0033 rather
       	 	// than picking one.
       	 	if (modelList.size()>1) {
            	super.CCMtrace.trace(3,"the supplied parent node was found in more than one root");
            	super.CCMlog.log("0033",this.nlsResources);
            	super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("0033",this.nlsResources));
            	super.cmdOutput_.setRc(Message.rc("0033"));
            	super.configurationManager.resetConnection();
            	return;
       	 	}
       	 	else if (modelList.size()==0) {
            	super.CCMtrace.trace(3,"the supplied parent node was not found in any of the available roots");
            	parentNodeLabel=parentModelName;
         		if (parentModelVersion!=null && !parentModelVersion.equals(""))
         		   parentNodeLabel=parentNodeLabel+"^"+parentModelVersion;
		    	Object[] arg=new Object[1];
		    	arg[0]=parentNodeLabel;
		    	super.CCMlog.log("0031",arg,this.nlsResources);
		    	super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("0031",arg,this.nlsResources));
		        super.cmdOutput_.setRc(Message.rc("0031"));
		       	super.configurationManager.resetConnection();
		       	return;
       	 	} 
        	// Exactly one candidate is left at this point, so the first element is the parent.
        	parentNode=(com.syrerio.ccm.data.ReferenceModel)modelList.listIterator().next();
         	super.CCMtrace.trace(4,"found parent node  "+parentNode);
      	}
      	boolean modelAlreadyExists=false;
      	ReferenceModel removedModel=null;
      	super.CCMtrace.trace(4,"creating model Importer...");
      	RefModelImporter rmi=new RefModelImporter(timeZone);
      	super.CCMtrace.trace(4,"model Importer is "+rmi);
      	String modelName=null;
      	super.CCMtrace.trace(4,"importing "+input_.getData());
		// The model name is passed as null, and parentNode may be null when the model is to become
		// a new root.
		model = rmi.importXML(modelName,new ByteArrayInputStream(input_.getData()), factory,encoding,parentNode);
		super.CCMtrace.trace(4,"got imported reference model "+model);
		// A model imported with no parent whose label equals an existing root's label counts as
		// already existing. With a parent, a label match only produces a trace line, because
		// existence is then checked under the parent.
		if (model!=null) {
    		e=roots.keys();
    		while (e.hasMoreElements()) {
    			rootKey=(String)e.nextElement();
    			if (((ReferenceModel)roots.get(rootKey)).getModelLabel().equals(model.getModelLabel())) {
    		  		if (parentNode==null)
    		  			modelAlreadyExists=true;
    		  		super.CCMtrace.trace(4,"found the imported model among the roots");
    		  		break;
    		    }
    		}
		}
    	// Components the importer could not match block the command before anything is saved. The
    	// message lists one "key (value)" line per entry.
    	Hashtable notYetResolved=rmi.getUnknownComponents();
    	if (!notYetResolved.isEmpty()) {
    		e=notYetResolved.keys();
    		String infoMessage="";
    		while (e.hasMoreElements()) {
    			String key=(String)e.nextElement();
    			String value=(String)notYetResolved.get(key);
    			infoMessage+=key+" ("+value+")"+"\n";
    		}
    		Object[] arg=new Object[1];
    		arg[0]=infoMessage;
   			super.CCMtrace.trace(2,"Unable to get any instance for some reference model components");
		    super.CCMlog.log("0045",arg,this.nlsResources);  
		    super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("0045",arg,this.nlsResources));
            super.cmdOutput_.setRc(Message.rc("0045"));
            super.configurationManager.resetConnection();
            return;
    	}
    	// Under a parent, the model already exists if a child with the same name and version is
    	// present; that child is kept in removedModel so overwrite can remove it.
    	if (parentNode!=null) {
    		super.CCMtrace.trace(4,"search for the imported model inside the parent node");
    		removedModel= parentNode.contains(model.getName(),model.getVersion());
    		if (removedModel!=null) {
    			modelAlreadyExists=true;
    			super.CCMtrace.trace(4,"found reference model "+removedModel);
    		}	
            // When the parent was found without a root, its root is derived so the duplicate check
            // below can still run; it may stay null, and then that check is skipped.
            if (modelRoot==null) {
    			super.CCMtrace.trace(4,"search for a root containing the specified parent node");
    			modelRoot=parentNode.getRoot();
    			if (modelRoot!=null) 
    				super.CCMtrace.trace(4,"got root "+modelRoot.getModelLabel());
    			else
    				super.CCMtrace.trace(4,"root is null!!!");
                }
            }
      	// The only guard for existing models: without -o the command stops with 0037 and nothing
      	// is written.
      	if (modelAlreadyExists && !overwrite) {
         	super.CCMtrace.trace(3,"Model already present under the specified parent and no overwrite");
         	super.CCMlog.log("0037",this.nlsResources);
         	super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("0037",this.nlsResources));
         	super.cmdOutput_.setRc(Message.rc("0037"));
            super.configurationManager.resetConnection();
            return;
      	}
      	// For a new model, the model and all its descendants (children(true)) are checked against
      	// the root. The first node already there stops the command with 0038, naming that node and
      	// its current parent. When an existing model is being overwritten, this check is skipped.
      	if (!modelAlreadyExists && modelRoot!=null) {
			super.CCMtrace.trace(4,"check if the imported model contains duplicated nodes already stored under the same root...");
         	List modelList=new ArrayList();
         
         	modelList.add(model);
         	modelList.addAll(model.children(true));
         	ReferenceModel tmpModel=null;
         	boolean duplicateNode=false;
         	String parent=null;
         	String child=null;
		
         	ListIterator i = modelList.listIterator();
        	while (i.hasNext()) {
            	tmpModel = modelRoot.contains((ReferenceModel)i.next());
            	if (tmpModel!=null) {
            	   duplicateNode=true;
            	   ReferenceModel parentModel=null;
            	   ReferenceModel tmpParentModel=tmpModel.getParentNode();
		           parent="'"+tmpParentModel.getModelLabel()+"'";
		           child="'"+tmpModel.getModelLabel()+"'";
               	   break;
            	}
         	}
		
         	if (duplicateNode) {
         	   	Object[] arg ={child,parent};
		        super.CCMtrace.trace(3,"found a duplicated node: "+child);
		        super.CCMlog.log("0038",arg,this.nlsResources);
		        super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("0038",arg,this.nlsResources));
		        super.cmdOutput_.setRc(Message.rc("0038"));
	            super.configurationManager.resetConnection();
	            return;
         	}
      	}
		
      	// A model with no parent is saved on its own as a root.
      	if (parentNode==null) {
      		super.CCMtrace.trace(4,"no parent identified: save as new root");
      		model.save();
      	}
      	else {
      		// The old child is removed before the new one is added, so the parent ends up with the
      		// replacement rather than both.
      		if (modelAlreadyExists && overwrite) {
      			super.CCMtrace.trace(4,"removing model "+removedModel.getName());
         		parentNode.removeChild(removedModel);
      		}	
      		super.CCMtrace.trace(4,"add new child to parent node");
      		// A refused addChild returns 0167 before parentNode.save(), so the parent's new state
      		// is not saved.
      		if (parentNode.addChild(model)==false) {
      			Object[] arg=null;
	   			Log.getMessage("0167",arg,this.nlsResources);
	   			super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("0167",arg,this.nlsResources));
      			super.cmdOutput_.setRc(Message.rc("0167"));
      			super.configurationManager.resetConnection();
      			return;
      		}	
      		super.CCMtrace.trace(4,"saving...");
      		// Saving the parent, not the model, stores the new child through the parent node.
      		parentNode.save();
      	}
      	// Success path: the connection is reset, like on every early return, then 0035 is reported
      	// with the command name and return code 0.
      	super.configurationManager.resetConnection();
        Object[] doneArg={"wimprmod"};
        super.CCMlog.log("0035",doneArg,this.nlsResources);
        super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("0035",doneArg,this.nlsResources));
        super.cmdOutput_.setRc(0);
        super.CCMtrace.trace(4,"Wimprmod::specificExecute()  <<<<<<<<<EXIT");
      	} 
      	catch(CCMPersistenceException e) {
		    // Persistence failures show their own message when there is one, otherwise 9103 with
		    // the exception class name. The return code is always that of 9103.
		    String s=e.getMessage();
        	if (s!=null && !s.equals(""))  {
        		super.CCMlog.log(s);
        		super.cmdOutput_.setRtnMsg(s);
        	}	
	    	else 
        	{
            	Object[] arg=new Object[1];
            	arg[0]=e.getClass().getName();
            	super.CCMlog.log("9103",arg,this.nlsResources);
	    		super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("9103",arg,this.nlsResources));
        	}
        	super.cmdOutput_.setRc(Message.rc("9103"));
           	super.CCMtrace.trace(2,"Exception: "+e);
        	if (super.configurationManager!=null)
        		super.configurationManager.resetConnection();
      	}
      	catch(Exception e) {
        	// Any other failure, including a bad -z value, is handled the same way with 9102. The
        	// connection is reset only if the configuration manager exists.
        	String s=e.getMessage();
        	if (s!=null && !s.equals(""))  {
        		super.CCMlog.log(s);
        		super.cmdOutput_.setRtnMsg(s);
        	}	
	    	else 
        	{
            	Object[] arg=new Object[1];
            	arg[0]=e.getClass().getName();
            	super.CCMlog.log("9102",arg,this.nlsResources);
           		super.cmdOutput_.setRtnMsg(super.CCMlog.getLog("9102",arg,this.nlsResources));
        	}
        	super.cmdOutput_.setRc(Message.rc("9102"));
           	super.CCMtrace.trace(2,"Exception: "+e);
        	if (super.configurationManager!=null)
        		super.configurationManager.resetConnection();
      }
   	}
}
