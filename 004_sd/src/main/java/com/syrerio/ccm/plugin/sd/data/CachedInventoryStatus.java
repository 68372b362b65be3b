/*
 * Reads software distribution state from the inventory database through RIM query sessions and
 * answers status and configuration questions from in-memory caches. cacheElementInfo must run
 * before getCurrentStatus: it loads one package name and version's state for every target into a
 * table, and getCurrentStatus then only looks up the current target there. getCurrentConfiguration
 * queries per target on demand, and only when the filter table holds the SoftwareSettings key.
 * Both query methods pick endpoint or device columns by loading the class named by type, and both
 * retry a failed query once on a fresh table description.
 */
package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.AbstractElement;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ColumnType;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.DeviceType;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.data.ISubscriberType;
import com.syrerio.ccm.data.QueryParameters;
import com.syrerio.ccm.data.QueryTableDescription;
import com.syrerio.ccm.data.ResultSetRIM2;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Trace;
import com.syrerio.rim.RIM_Session;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The name, version, target, type and relations fields it uses are inherited; missing values stay
 * null.
 */
public class CachedInventoryStatus extends SoftwarePackageStatus {

    //************************************************************
    public static final String bin_copyright =  "\n\nLicensed Materials - Property of Example Vendor \n(C)Copyright Example Vendor. All Rights Reserved.\n\n";


    //************************************************************
    private final static String INITIAL_STATUS             = "-----";
    private final static String SWD_ELEMENT                = "com.syrerio.ccm.plugin.sd.data.SWDElement";
    public  final static String SOFTWARE_SETTINGS          = "SoftwareSettings";

    /**
     * Maps a trimmed target id (TME_OBJECT_ID for endpoints, COMPUTER_SYS_ID for devices) to its
     * trimmed STATE, or to an empty string when the column is null.
     */
    private Hashtable cache = new Hashtable();
    /**
     * Holds the elements from the latest cacheTargetInfo call; stays null until one has run.
     */
    private Vector configurationCache = null;
    /**
     * Inventory RIM name, read once when the object is built.
     */
    private String invRimName=ConfigurationManager.getInventoryRimName();
    private Hashtable filter = new Hashtable();
    /**
     * Loader used to resolve the class named by type in both query methods.
     */
    private CCMPluginClassLoader classLoader = CCMPluginClassLoader.getClassLoaderInstance();

    //************************************************************
    CachedInventoryStatus(String name, String version, String target, String type) {
        this.name    = name;
        this.version = version;
        this.target  = target;
        this.type    = type;
    }

    //************************************************************
    CachedInventoryStatus(Hashtable hashtable) {

        // Reads the keys name, version, target and type; an absent key leaves that field null.
        this.name    = (String)(hashtable.get("name"));
        this.version = (String)(hashtable.get("version"));
        this.target  = (String)(hashtable.get("target"));
        this.type    = (String)(hashtable.get("type"));
    }

    //************************************************************
    CachedInventoryStatus() {
    }

    /**
     * Replaces the whole table by reference, so later addFilter calls write into the caller's
     * table.
     */
    public void setFilter(Hashtable filterHt){
        this.filter = filterHt;
    }

    public Hashtable getFilter() {
        return this.filter;
    }

    /**
     * Builds a new table on each call holding only the SoftwareSettings key with an empty value,
     * independent of the current filter.
     */
    public Hashtable getSyncFilters(){

        Hashtable syncFilters = new Hashtable();
        syncFilters.put(CachedInventoryStatus.SOFTWARE_SETTINGS, "");
        return syncFilters;
    }

    public void addFilter(String name, String value){
        filter.put(name,value);
    }

    //************************************************************
    // Doubles single quotes so a value cannot end the SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    //************************************************************
    public void cacheElementInfo() {

        Trace trace = new Trace(getClass().getName());
        trace.trace(4, "cacheElementInfo() >>>>>>>>> Entry");
        RIM_Session session = null;
        ISubscriberType xType=null;
        try{
            // If loading, casting or instantiation fails, xType stays null; if only getType
            // throws, the instance is still kept and decides the columns.
            xType=(ISubscriberType)Class.forName(type,true,classLoader).newInstance();
            xType.getType();
        }catch(Exception e){
            //ignore: an unresolved type falls back to the endpoint columns
        }

        ColumnType columns[] = new ColumnType[2];

        // A null or non-DeviceType type selects the endpoint object id; only a DeviceType selects
        // the computer system id, so the cache keys change with type.
        if((xType==null) || (!(xType instanceof DeviceType))){
            //assume xType is EndPointType
            columns[0] = ColumnType.newString("t2.TME_OBJECT_ID");
            columns[1] = ColumnType.newString("t1.STATE");
        }else{
            columns[0] = ColumnType.newString("t2.COMPUTER_SYS_ID");
            columns[1] = ColumnType.newString("t1.STATE");
        }          
        QueryTableDescription sd_inst = new QueryTableDescription(invRimName, "SD_INST t1, COMPUTER t2", columns);
        // Every target holding this name and version is selected; a name such as it's becomes
        // it''s inside the literal.
        String where = "t1.COMPUTER_SYS_ID = t2.COMPUTER_SYS_ID and t1.SWARE_NAME = '"+escapeQuotes(name)+"' and t1.SWARE_VERS = '"+escapeQuotes(version)+"'";
        trace.trace(4, "where clause is "+where);
        boolean exceptionThrown=false;
        QueryParameters selectParam  = new QueryParameters(where); 
        // The second pass runs only if the first threw; after a failure there the exception is
        // swallowed and the cache keeps whatever rows were stored.
        for (short j=0;j<2;j++){
            trace.trace(4, "loop = "+j);
            if(j==1 && exceptionThrown==false){
                trace.trace(4, "break!!!!");
                break;
            }
            try{
                session = sd_inst.createSession();
                ResultSetRIM2 result = (ResultSetRIM2)sd_inst.createResultSet(session,selectParam,200);

                while(result.next()){
                    String target = "";
                    String state  = "";
                    String tmp = result.getString(1); 
                    if(tmp != null) target = tmp.trim();
                    tmp = result.getString(2);
                    if(tmp != null) state = tmp.trim();
                    trace.trace(4, "id "+target);
                    trace.trace(4, "state "+state);

                    // A target appearing in several rows keeps the state of the last row read.
                    cache.put(target, state);
                }
                // Release happens here only on success; the catch releases on failure, ignoring
                // errors from release itself.
                QueryTableDescription.releaseSession(session);
            }catch(Exception ex){

                exceptionThrown=true;
                trace.trace(4, "exception!!!!!!");
                try{
                    QueryTableDescription.releaseSession(session);
                }catch (Exception eex){
                    //ignore release session exception
                }
                // The retry uses a newly built description, since the failed one is not reused.
                sd_inst = new QueryTableDescription(invRimName, "SD_INST t1, COMPUTER t2", columns);
            }
        }

        trace.trace(4, "cached "+cache.size()+" target/state pair(s)");
        trace.trace(4, "cacheElementInfo() <<<<<<<<<< Exit");
    }

    //************************************************************
    private void cacheTargetInfo(String target) {

        Trace trace = new Trace(getClass().getName());
        trace.trace(4, "cacheTargetInfo() >>>>>>>>> Entry");

        RIM_Session session = null;
        CcmFactory factory = new CcmFactory();
        
        // Start from an empty cache on every call
        configurationCache = new Vector();

        String candidate = target;

        if(relations !=null && relations.size() > 0){
            // With a non-empty relations table the target is swapped for its mapped id; an
            // unmapped target yields null, which is concatenated into the query as text.
            candidate = (String) relations.get(target);
        }
        ISubscriberType xType=null;
        try{
            xType=(ISubscriberType)Class.forName(type,true,classLoader).newInstance();
            xType.getType();
        }catch(Exception e){
            //ignore: an unresolved type falls back to the endpoint query
        }
        ColumnType columns[] = new ColumnType[3];
        QueryTableDescription sd_inst = null;
        columns[0] = ColumnType.newString("t1.SWARE_NAME");
        columns[1] = ColumnType.newString("t1.SWARE_VERS");
        columns[2] = ColumnType.newString("t1.STATE");
        boolean exceptionThrown=false;
        String where=null;
        // Endpoints join COMPUTER to match on TME_OBJECT_ID; devices match COMPUTER_SYS_ID in
        // SD_INST directly, so the retry must rebuild the same table list.
        if((xType==null) || (!(xType instanceof DeviceType))){
            //assume xType is EndPointType
            sd_inst = new QueryTableDescription(invRimName, "SD_INST t1, COMPUTER t2",columns);
            where="t1.COMPUTER_SYS_ID = t2.COMPUTER_SYS_ID and t2.TME_OBJECT_ID = '"+escapeQuotes(candidate)+"'";
        }else{
              sd_inst = new QueryTableDescription(invRimName,"SD_INST t1",columns);
              where="t1.COMPUTER_SYS_ID = '"+escapeQuotes(candidate)+"'";
        }	
        where+=" AND NOT (t1.STATE = '-----' OR t1.STATE LIKE '%E') ORDER BY t1.RECORD_TIME desc";
        // Rows whose state is exactly ----- or ends in E (e.g. AB--E) are left out, and rows come
        // newest RECORD_TIME first.
        trace.trace(4, "where clause is "+where);
        QueryParameters selectParam = new QueryParameters(where);
        // Same two-pass retry as in cacheElementInfo: a second attempt only after an exception,
        // and a failure there is thrown to the caller.
        for (short j=0;j<2;j++){
            trace.trace(4, "loop = "+j);
            if(j==1 && exceptionThrown==false){
                trace.trace(4, "break!!!!");
                break;
            }
            try{
                session = sd_inst.createSession();
                ResultSetRIM2 result = (ResultSetRIM2)sd_inst.createResultSet(session,selectParam,200);
                // Clears elements collected by a pass that failed partway, so the retry does not
                // duplicate them.
                configurationCache.removeAllElements();
                String state;
                while (result.next()) {
                    IElement desired;
                    // A null name or state column throws on trim, which the catch handles as a
                    // failed attempt.
                    String packageName      = result.getString(1).trim();
                    String version          = result.getString(2).trim();
                    if(version != null && !version.equals("")){
                        // A package pkg with version 2.1 becomes the key pkg^2.1; an empty version
                        // leaves the bare name.
                        packageName = packageName + "^" + version;
                    }

                    state = result.getString(3).trim();
                    // The factory builds the element from the SWDElement class name, and the row's
                    // state becomes its desired state.
                    desired = (IElement)factory.makeReferenceModelComponent(packageName, SWD_ELEMENT);
                    desired.setDesiredState(state);
                    ((AbstractElement)desired).setAttribute("DiscoveredElement",
                                                 "DiscoveredElement");

                    configurationCache.addElement(desired);
                }
                QueryTableDescription.releaseSession(session);
            }catch(Exception ex){
                exceptionThrown=true;
                trace.trace(4, "exception!!!!!!");
                try{
                    QueryTableDescription.releaseSession(session);
                }catch(Exception eex){
                    //ignore release session exception
                }
                // Unlike cacheElementInfo, a failure on the retry pass is thrown to the caller
                // with the original cause attached.
                if(j==1){
                    throw new RuntimeException("SD_INST query failed for target "+target, ex);
                }
                sd_inst = new QueryTableDescription(invRimName, (xType instanceof DeviceType) ? "SD_INST t1" : "SD_INST t1, COMPUTER t2",columns);
            }
        }
        
        trace.trace(4, "cached "+configurationCache.size()+" package/state pair(s)");
        trace.trace(4, "cacheTargetInfo() <<<<<<<<<< Exit");
    }

    //************************************************************
    public String getCurrentStatus() {

        Trace trace = new Trace(getClass().getName());
        trace.trace(4, "getCurrentStatus() >>>>>>>> Entry");
        trace.trace(4, "name    = " + name);
        trace.trace(4, "version = " + version);

        String status = INITIAL_STATUS;
        
        trace.trace(4, "target  = " + target);
        String candidate = target;

        // The same relations mapping as cacheTargetInfo; an unmapped target gives null and the
        // initial status.
        if(relations !=null && relations.size() > 0){
            candidate = (String) relations.get(target);
        }
        if(candidate != null){
            if(cache.containsKey(candidate)){
                // A target absent from the cache, including one not yet loaded by
                // cacheElementInfo, keeps -----.
                status = (String)(cache.get(candidate));
            }
        }else{
            trace.trace(3, "No target specified !!");
        }
        System.out.println("current Status = "+status);
        // An empty stored state, from a null or blank STATE column, is reported as ----- instead
        // of blank.
        if(status.trim().length()==0){
            System.out.println("Warning : status in SD_INST table is blank, set INITIAL_STATUS");
            trace.trace(3, "Warning : status in SD_INST table is blank, set INITIAL_STATUS");
            status=INITIAL_STATUS;
        }
        trace.trace(4, "current Status = " + status);
        trace.trace(4, "getCurrentStatus() <<<<<<<< Exit");

        return status;
    }

    //************************************************************
    public Vector getCurrentConfiguration(String target) {

        Trace trace = new Trace(getClass().getName());
        trace.trace(4, "getCurrentConfiguration() >>>>>>>> Entry");
        trace.trace(4, "target = "+target);

        // Without the SoftwareSettings key no query runs and the previous vector, or null, is
        // returned unchanged.
        if(filter !=null && filter.containsKey(CachedInventoryStatus.SOFTWARE_SETTINGS)){
            cacheTargetInfo(target);
        }
        trace.trace(4, "getCurrentConfiguration() <<<<<<<< Exit");
        return configurationCache;
    }
}
