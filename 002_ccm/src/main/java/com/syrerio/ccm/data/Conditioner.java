package com.syrerio.ccm.data;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Orders actions by priority set and priority level, and gives each non-dependency action the
 * lower-level actions it must wait for.
 */
public class Conditioner {
    public static List generateConditioning(List actions)  {
        //sort the actions in the given list using priority levels and priority sets.
        List out=new ArrayList();
        // Maps each priority set to a TreeMap of level to actions, so the levels of a set come out
        // in ascending order.
        Hashtable organizedActions=organizeActions(actions);

        // Hashtable key order is unspecified, so the relative order of sets in the result can
        // differ between runs.
        Enumeration sets=organizedActions.keys();

        //sets in action organization
        while (sets.hasMoreElements()){
            String set=(String)sets.nextElement();

            System.out.println("Analysing set: "+set);
            Map levels=(Map)organizedActions.get(set);

            //levels in a set in action organization
            Object[] keys=levels.keySet().toArray();
            // Walks from the highest level down. i is the position in the sorted key array, not
            // the level value, and is passed on as a position.
            for (int i=keys.length-1;i>=0;i--){
                Integer k=(Integer)keys[i];

                System.out.println("Analysing level: "+k.intValue());
                ListIterator il=((List)levels.get(k)).listIterator();
                //given a level and a set, calculate the conditions on the action
                while (il.hasNext()){
                    // Dependency actions get no conditioning list. Every other action gets the
                    // matching actions from lower levels.
                    AbstractAction action=(AbstractAction)il.next();

                    //add conditioning to the current action
                    if (!action.isDependencyAction())
                        action.setConditioningActions(buildConditoningActionsList(action.getTargets(),levels,i));
                    // Prepending reverses the walk order. Example: levels {1:[a,b], 2:[c]} are
                    // visited c, a, b, giving [b, a, c], so lower levels come first.
                    out.add(0,action);
                }
            }
        }
        return out;
    }

    /**
     * @param targets input list of all targets a given action has to run against
     * @param levels map containing action grouped by priority levels for the current
     * set
     * @param currentLevelPosition current priority level position for the given targets
     * @return all dependency actions related to the action the combination  [currentLevelPosition,target]
     */
    private static List buildConditoningActionsList(List targets, Map levels, int currentLevelPosition) {
        // Collects the actions one level below that share a target with the given targets. For a
        // target that a lower action misses, it searches further down with that target alone.
        List out=new ArrayList();
        // Keys are ascending, so once the key below is under 1, every lower key is too and the
        // search stops. Position 0 also ends it, which bounds the recursion depth.
        Object[] keys=levels.keySet().toArray();
        //recursion-end condition is to chech if there is a lower priority level in
        //the system and it is not zero-ed
        if (currentLevelPosition>0 && ((Integer)keys[currentLevelPosition-1]).intValue()>=1){
            //the target carried by the current action. Pay attention for the duplication
            //here
            ListIterator il=((List)levels.get((Integer)keys[currentLevelPosition-1])).listIterator();
            boolean condition;
            while (il.hasNext()){
                AbstractAction action=(AbstractAction)il.next();
                // Dependency actions at lower levels are never returned as conditions.
                if (!action.isDependencyAction()){
                    //check if at least one target important for the current action is
                    //an input target of the lower-level action
                    Iterator t=targets.iterator();
                    condition=false;
                    while (t.hasNext()){
                        Object target=t.next();
                        if (action.getTargets().contains(target)){
                            // contains uses equals, so an action reached through several targets
                            // or branches is listed only once.
                            if (!out.contains(action))
                                    out.add(action);
                            condition=true;
                        }
                        // The flag is reset after each target, so this test is per target. The
                        // deeper search runs for every lower action that misses the target, so it
                        // can repeat; the contains checks keep the result free of duplicates.
                        if (!condition){
                            List result=new ArrayList();
                            result.add(target);
                            //try with next level
                            Iterator moreNeeded=buildConditoningActionsList(result,levels,currentLevelPosition-1).listIterator();
                            while (moreNeeded.hasNext()){
                                AbstractAction a=(AbstractAction)moreNeeded.next();
                                if (!out.contains(a))
                                    out.add(a);
                            }
                        }
                        else condition=false;
                    }
                }
            }
        }
        return out;
    }

    /**
     * @param actions input action list to organize in priority sets and priority levels
     * @return the input action list organized in priority sets/levels
     */
    private static Hashtable organizeActions(List actions) {
        Hashtable actionsByPrioritySet=buildActionsByPrioritySet(actions);
        Enumeration ks=actionsByPrioritySet.keys();
        Hashtable out=new Hashtable();
        while (ks.hasMoreElements()){
            String key=(String)ks.nextElement();
            out.put(key,buidActionsByPriorityLevel((List)actionsByPrioritySet.get(key)));
        }
        return out;
    }

    /**
     * @param actions input action list to group by priority sets
     * @return a hashtable with actions grouped by priority sets. Every element in
     * the hashtable is a list with actions working under the same priority set
     */
    private static Hashtable buildActionsByPrioritySet(List actions) {
        ListIterator il=actions.listIterator();
        Hashtable actionsBySet=new Hashtable();
        while (il.hasNext()){
            AbstractAction action=(AbstractAction)il.next();
            // getPrioritySet must not return null, because Hashtable throws NullPointerException
            // on a null key.
            String set=action.getPrioritySet();
            if (actionsBySet.containsKey(set)){
                ((List)actionsBySet.get(set)).add(action);
            }else{
                List l=new ArrayList();
                l.add(action);
                actionsBySet.put(set,l);
            }
        }
        return actionsBySet;
    }

    /**
     * @param actions input action list to group by priority level
     * @return a map with actions grouped by priority level. Every element in
     * the map is a list with actions working under the same priority level
     */
    private static Map buidActionsByPriorityLevel(List actions) {
        // TreeMap keeps levels ascending, and the index walks above depend on that order. Actions
        // within a level keep their input order.
        Map actionsByLevel=new TreeMap();
        ListIterator il=actions.listIterator();
        while (il.hasNext()){
            AbstractAction action=(AbstractAction)il.next();
            Integer level=new Integer(action.getPriorityLevel());
            if (actionsByLevel.containsKey(level)){
                ((List)actionsByLevel.get(level)).add(action);
            }else{
                List l=new ArrayList();
                l.add(action);
                actionsByLevel.put(level,l);
            }
        }
        return actionsByLevel;
    }
}
