package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Trace;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;

/**
 * This class implements a default filtering policy that is based on the following rule: if services are detected by many
 * subscribers for the same element, an action is created for every working set of subscriber. If multiple types of targets
 * are supported for the same element (every subscriber has targets defined for a single resource type), for every h types
 * found a set of at least h actions is created.
 *
 * @see IFilterPolicy
 */
public class DefaultFilterPolicy implements IFilterPolicy {

    /**
     * Bucket for subscribers that have no target_resource_type attribute.
     */
    private static String UNKNOWN="unknown";
    private final Trace trace=new Trace(this.getClass().getName());
    
     /**
     * @param groups Input list of list of <code>com.syrerio.ccm.data.TargetData</code> objects to be
     * filtered depending on the resource_target_type
     * @return new list of filtered actions
     */
    
    //out action list is not ordered
    public List filter(List groups){
        trace.entry(this,"filter",4);

        // Holds one list per group and type pair; group boundaries are not kept in the result.
        // Example: a group [a:T1, b:T2, c:T1] yields [a, c] and [b].
        List out=new ArrayList();
        ListIterator il=groups.listIterator();
        //for each element in the action list
        while (il.hasNext()){
            trace.trace(4,"analyzing input subList... ");
            ListIterator td=((List)il.next()).listIterator();
            Hashtable subsByType=new Hashtable();
            //target data in the current element
            while (td.hasNext()){
                TargetData curTarget=(TargetData)td.next();
                //split the current tagetdata in lists by implementation type
                String type=((AbstractSubscriber)curTarget.getSubscriber()).getAttribute("target_resource_type");
                if (type==null)
                    type=UNKNOWN;
                trace.trace(4,"type is "+type);
                if (subsByType.containsKey(type))
                    ((List)subsByType.get(type)).add(curTarget);
                else{
                    List curList=new ArrayList();
                    curList.add(curTarget);
                    subsByType.put(type,curList);
                }
            }
            // Hashtable key order is unspecified, so the type lists of one group come out in no
            // fixed order.
            Enumeration kv=subsByType.keys();
            while (kv.hasMoreElements()){
                List aList=(List)subsByType.get(kv.nextElement());
                //add result to the current list
                out.add(aList);
            }
        }
        trace.exit(this,"filter",4);
        return out;
    }
}
