package com.syrerio.ccm.data;

import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

/**
 * Runs actions one after another. It uses no protocol properties and reports sync mode 0.
 */
public class DefaultSyncProtocol implements SyncProtocol {

    public DefaultSyncProtocol() {
        super();
    }

    public final static String bin_copyright
        = "\n\nLicensed Materials - Property of Sample Vendor \n5724-C06 \n(C)Copyright Sample Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

    /**
     * It deploys all the requested elements inside the given model to the given list of subscribers
     * @param ref the related reference model
     * @param subList the subscribers that must be notified
     * @return a SyncPolicyResult object that describes results of the synchronization operation
     */
    public SyncPolicyResult sync(ReferenceModel ref,List subList) throws ActionException{
        List targets=null;
        // A null subscriber list means every target of the model. An empty list still goes through
        // resolveSubscribers.
        if (subList!=null)
            targets=ReferenceModel.resolveSubscribers(ref,subList);
        else targets=ref.getTargets();
        List tmp=ref.getActions(targets);
        if ((tmp != null)&&(!tmp.isEmpty())){
            SyncPolicyResult result=doSyncTemplate(tmp,ref,null,targets);
            return result;
        }
        // Returns null, not an empty result, when there is nothing to do.
        return null;
    }


    /**
     * Checks actions without executing them, and always returns null.
     */
    public String previewSync(ReferenceModel model,List subList) throws ActionException{
        List targets=null;
        if (subList!=null)
            targets=ReferenceModel.resolveSubscribers(model,subList);
        else targets=model.getTargets();
        List actions=model.getActions(targets);
        if ((actions!=null)&&(!actions.isEmpty())){
            setContext(actions,model,null,targets);
            ListIterator il=actions.listIterator();
            while (il.hasNext())
                ((IAction)il.next()).check();
        }
        return null;
    }

    void check(IAction action) throws ActionException{
        action.check();
    }

    void execute(IAction action) throws ActionException{
        action.execute();
    }
    //execution policy
    SyncPolicyResult doSyncTemplate(List actions,ReferenceModel model,List elements,List targets) throws ActionException{
        // Every action gets its context before the first check runs.
        setContext(actions,model,elements,targets);
        //now run execution for every action
        ListIterator n=actions.listIterator();
        // Check and execute alternate per action. The first ActionException stops the loop, so
        // earlier actions stay executed and later ones are not touched.
        while (n.hasNext()){
            IAction action=(IAction)n.next();
            check(action);
            execute(action);
        }
        return new DefaultSyncPolicyResult();
    }

    /**
     * One Context is shared by all actions, and each action must be an AbstractAction. A null
     * action list does nothing. Null elements or targets fall back to the model's own.
     */
    public void setContext(List actions,ReferenceModel model,List elements,List targets){
        if (actions!=null){
            Context c=new Context();
            c.setActions(actions);
            if (elements!=null) c.setElements(elements);
            //it selects all elements in the model
            else c.setElements(model.elements(true));

            if (targets!=null)
                c.setTargets(targets);
            //all subscribers in this model
            else c.setTargets(model.getLastDataTargetList());
            //assign the shared context to every action
            for (int i=0;i<actions.size();i++)
                ((AbstractAction)actions.get(i)).setContext(c);
        }
    }
    /**
     * Define a protocol parameter that controls the behaviour of the protocol.
     * Ignored by this protocol.
     * @param parameterName the property name that must be set
     * @param value the property value
     */
    public void setProperty(String parameterName,Object value){return;}

    /**
     * Set protocol parameters. Ignored by this protocol.
     * @param parameters the protocol properties
     */
    public void setProperties(java.util.Properties parameters){return;}

    /**
     * Get protocol properties.
     * @return an empty Properties object
     */
    public java.util.Properties getProperties(){return new Properties();}

    /**
     * Set synchronization mode. Ignored by this protocol.
     * @param mode the desired mode being an integer.
     */
    public void setSyncMode(Integer mode){return;}

    /**
     * Get synchronization mode.
     * @return always 0
     */
    public Integer getSyncMode(){return new Integer(0);}
}
