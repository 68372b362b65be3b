package com.syrerio.ccm.data;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This interface defines the methods needed to manage
 * the reporting for JRIM controlled plans.
 *
 */
public interface CCMReportManager
{

     /**
      * Because this is an interface field, it is implicitly public, static and final. Every
      * implementing class inherits this constant.
      */
     public final static String bin_copyright = "\n\n"+
		 "Licensed Materials - Property of IBM \n" +
		 "5724-C06 \n"+
		 "(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n"+
		 "US Government Users Restricted Rights - Use, duplication or \n"+
		 "disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";
    
    /**
     * Sets the connection info.
     * 
     * @param conInfo The connection information.
     */
    public void setConnection(ConnectionInfo conInfo) throws CCMPersistenceException;

    /**
     * Resets the connection info.
     */
    public void resetConnection() throws CCMPersistenceException;
	
    /**
     * Inserts a new plan
     *  
     * @param reference_model The reference model that was imported into a new plan
     * @param targets The set of targets included in the plan
     * @param plan_name The new plan name
     * @param plan_id The new plan id
     */
     public void insertPlanInfo(ReferenceModel reference_model,
                                Hashtable targets,
                                String plan_name,
                                String plan_id,
                                String status);
	
	/**
     * Inserts sync info
     *  
     * @param reference_model The reference model that was imported into a new plan
     * @param targets The set of targets included in the plan
     * @param sync_id The sync id
     */
     public void insertSyncInfo(ReferenceModel reference_model,
                                Hashtable targets,
                                String sync_id);
	
	 /**
     * Inserts target in plan_info table.
     * @param refModelName    The name of the reference model.
     * @param refModelVersion The version of the reference model.
     * @param target_name     The name of the new target.
     * @param plan_name       The name of the new plan. 
     * @param plan_id         The ID of the new plan. 
     * 
     */
    public void insertTargetInfo(String refModelName,
                                 String refModelVersion,
                                 String target_name,
                                 String description,
                                 String plan_name,
                                 String plan_id,
                                 Date plan_date_modified,
								 Date plan_date_imported,
                                 String status);
	
	/**
     * Updates target in plan_info table.
     * @param refModelName    The name of the reference model.
     * @param refModelVersion The version of the reference model.
     * @param target_name     The name of the new target.
     * @param plan_name       The name of the new plan. 
     * @param plan_id         The ID of the new plan. 
     * 
     */
    public void updateTargetInfo(String refModelName,
                                 String refModelVersion,
                                 String target_name,
                                 String description,
                                 String plan_name,
                                 String plan_id,
                                 Date plan_date_modified,
								 Date plan_date_imported,
                                 String status);

    /**
     * Returns active targets included in the reference model.
     * @param refModelName    The name of the reference model.
     * @param refModelVersion The version of the reference model.
	 * @param getImported     if true,get both imported and not yet imported.
     *                        if false,get only not imported targets
     * 
     * @return The Vector of targets.
     */
    public Vector getTargetsFromModel(String refModelName, String refModelVersion, boolean getImported) throws CCMPersistenceException;

	/**
     * Returns reference model names for plans where target is included.
     *
     * @param targetName The name of the target.
	 * @param status     The plan status.
     * @return  The Vector of reference model names and versions.
     */
    public Vector getModelsFromTarget(String targetName, String status) throws CCMPersistenceException;

    /**
     * Return all not yet imported reports.
     */
    public Vector getAllReports();

    /**
     * Takes the same reference model, target table and sync id as insertSyncInfo. Here it only
     * fixes the signature that implementations must provide.
     */
    public void insertInvalidTargetsInfo(ReferenceModel referenceModel, Hashtable targets, String syncId);

}
