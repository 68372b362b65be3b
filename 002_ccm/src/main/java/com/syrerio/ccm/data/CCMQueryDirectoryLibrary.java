package com.syrerio.ccm.data;

import com.syrerio.framework.SysAdmin.PolicyDrivenBase;
import com.syrerio.framework.TMF_TNR._ResourceStub;
import com.syrerio.framework.runtime.AnyImpl;
import com.syrerio.framework.tas.Dir;
import com.syrerio.sd.TMF_QueryDirectory.ContextHelper;
import com.syrerio.sd.TMF_QueryDirectory.QueryDirectory;
import com.syrerio.sd.TMF_QueryDirectory.QueryDirectoryHelper;
import com.syrerio.sd.TMF_QueryDirectory.QueryExecution;
import com.syrerio.sd.TMF_QueryDirectory.directory_attribute;
import com.syrerio.sd.TMF_QueryDirectory.search_resultHelper;

import java.util.Vector;

import org.omg.CORBA.SystemException;

/**
 * <P>
 * Contains functions that allow execution of queries over LDAP directories.
 * This class has no restrictions in place for the allowed query strings.
 */

public class CCMQueryDirectoryLibrary {
	
	/**
	 * The remaining state in this class is static and reassigned on every call, so concurrent
	 * calls share queryDirectory and gen_obj.
	 */
	public static final String bin_copyright = 
		"\n" +
		"\nLicensed Materials - Property of IBM " +
		"\n5724-C06 " +
		"\n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " +
		"\nUS Government Users Restricted Rights - Use, duplication or " +
		"\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation." +
		"\n\n";
	/**
	 * <BR>A handle for query directory defiinitions.
	 * <BR> 
	 * @see com.syrerio.sd.TMF_QueryDirectory.QueryDirectory
	 */
	private static QueryDirectory queryDirectory = null;
	/**
	 * <BR>A vector to hold items accumulated during 
	 * LDAP directory queries.
	 * <BR>
	 */
	private static Vector queryVector = null;
	/**
	 * <BR>The list of objects returned from a directory
	 * query.
	 * <BR>
	 */
	private static String[] queryList = null; 
	/**
	 * <BR> The attribute in a directory that contains the TME
	 * object label.
	 * <BR>
	 */
	private static String TME_OBJECT_LABEL = "tmeObjectLabel";

	/**
	 * Overwritten by each lookup and used only as a temporary.
	 */
	static org.omg.CORBA.Object gen_obj = null;
	/**
	 * This returns a list of the available LDAP query directories.
	 * <P><B>
	 * Input Parameters:<BR></B>
	 * none
	 * <P><B>
	 * Return Value:<BR></B>
	 * Type:   String []<BR>
	 * Values: queryList <BR>
     */
	public static String [] getQueryDirectoryList() 
		throws Exception{
		//reset the local vector
		Vector queryVector = new Vector();
		// Every failure is rethrown as a plain Exception carrying only a prefix and the message.
		// The original type and stack trace do not reach the caller.
		try{
			TmeUtils.safeGetOrb();
			// getDir returns null on failure. The resulting NullPointerException is rewrapped by
			// the generic catch.
			_ResourceStub directory = (_ResourceStub) getDir();
			com.syrerio.framework.TMF_TNR.ObjectInfoListHolder result = new com.syrerio.framework.TMF_TNR.ObjectInfoListHolder();
			com.syrerio.framework.TMF_TNR.IteratorHolder iter_holder = new com.syrerio.framework.TMF_TNR.IteratorHolder();
			com.syrerio.framework.TMF_TNR.ObjectInfo[] matches = null;

			// 1000 is the batch size passed to get_all. Only the names in result.value are
			// returned.
			directory.get_all("QueryDirectory", 1000 /*batch_size*/, result,
					iter_holder);

			matches = result.value;
			for (int i = 0; i < matches.length; i++) {
				queryVector.addElement(matches[i].name);
			}
		}catch( com.syrerio.framework.SysAdminException.ExException fe ){
			System.out.println( fe );
			throw new Exception("Framework Exception: " +fe.getMessage());
		}catch( org.omg.CORBA.SystemException ce ){
			System.out.println( ce );
			throw new Exception( "CORBA Exception: " + ce.getMessage() );
		}catch( Exception ex){
			throw new Exception( "Exception: " + ex.getMessage() );
		}
		String[] queryList = new String[queryVector.size()];
		queryVector.copyInto(queryList);
		return queryList;
	}
	/**
	 * This returns the specifics of a given ldap query directory. 
	 * The returned values will be:
	 * <P><b>
	 * Input Parameters:<BR> 
	 * </b>
	 * name - The name of the QueryDirectory object.<P>
	 * <B>
	 * Return value: <BR> 
	 * </B>
	 * Type:   String<BR>
	 * Values: Description:String <BR>
	 *         Search String:String <BR>
	 *         Context:String <BR>
	 */
	public static String 
	getQueryDirectoryDetails(String name)  throws Exception{
		StringBuffer queryDirectoryDetails = new StringBuffer(64);
		try{

			gen_obj = getDir().lookupInstance("QueryDirectory",name);
			queryDirectory = QueryDirectoryHelper.narrow(gen_obj);
			String searchString = queryDirectory.search_String();
			String description = queryDirectory.description();
			boolean ignore_case = queryDirectory.ignore_case();
			// A context that cannot be resolved shows as "*" instead of raising an error.
			String context = getQueryDirectoryContextLabelFromOid(queryDirectory.dir_context());
			// Three lines joined with the platform line separator, each a padded label, a tab and
			// the value.
			queryDirectoryDetails.
				append("Description   :\t").append(description).append(System.getProperty("line.separator")).
				append("Search String :\t").append(searchString).append(System.getProperty("line.separator")).
				append("Context       :\t").append(context);
		}catch( com.syrerio.framework.SysAdminException.ExException fe ){
			fe.printStackTrace();
			System.out.println( fe );
			throw new Exception("Framework Exception: " +fe.getMessage());
		}catch( org.omg.CORBA.SystemException ce ){
			ce.printStackTrace();
			System.out.println( ce );
			throw new Exception( "CORBA Exception: " + ce.getMessage() );
		}catch( Exception ex){
			ex.printStackTrace();
			System.err.println( ex );
			throw new Exception( "Exception: " + ex.getMessage() );
		}
		return queryDirectoryDetails.toString();
	}
	
	/**
	 * Turns a stringified object reference into the context's label. Any failure, including a null
	 * or malformed string, gives "*".
	 */
	private static String getQueryDirectoryContextLabelFromOid(String str){
		String label = null;
		org.omg.CORBA.Object obj = null;
		try{
			org.omg.CORBA.ORB myorb =
				TmeUtils.safeGetOrb();
			obj = myorb.string_to_object(str);	
			PolicyDrivenBase pdb = (PolicyDrivenBase) ContextHelper.narrow(obj);
			label = pdb.label();
		}catch(Throwable th){
			label = "*";
		}
		return label;
	}
	
	/**
	 * This returns the a list of the LDAP attributes searched for a given query.
	 * <P><b>
	 * Input Parameters:<BR> 
	 * </b>
	 * name - The name of the QueryDirectory object.<P>
	 * <B>
	 * Return value: <BR> 
	 * </B>
	 * Type:   String[]<BR>
	 * Values: attributeList:String[] <BR>    
	 */
	public static String[]
	getQueryDirectoryAttributes(String name)  throws Exception{
		String[] attributeList = null;
		try{
			// Calls Dir.getDir directly, so a directory failure reaches the catch blocks below
			// rather than surfacing as a null directory.
			gen_obj = Dir.getDir().lookupInstance("QueryDirectory",name);
			queryDirectory = QueryDirectoryHelper.narrow(gen_obj);
			attributeList = queryDirectory.control_Info().attributeList;
		}catch( com.syrerio.framework.SysAdminException.ExException fe ){
			fe.printStackTrace();
			System.out.println( fe );
			throw new Exception("Framework Exception: " +fe.getMessage());
		}catch( org.omg.CORBA.SystemException ce ){
			ce.printStackTrace();
			System.out.println( ce );
			throw new Exception( "CORBA Exception: " + ce.getMessage() );
		}catch( Exception ex){
			ex.printStackTrace();
			System.err.println( ex );
			throw new Exception( "Exception: " + ex.getMessage() );
		}
		return attributeList;
	}

	/**
	 * This function queries a given ldap query directory and returns the
	 * distinct values of an attribute for the entries found. The attribute
	 * can be given after a ':' at the end of the name; by default the
	 * TME object label is used.
	 * 
	 * @param directoryName The name of the QueryDirectory object,
	 * optionally followed by ':' and an attribute name.
	 * @return String[] <BR>The distinct attribute values returned by the query.
	 */  
	
	public static String[] resolveQueryOnLDAP(String directoryName)  
		throws Exception{
		String name = directoryName;
		String attrName = CCMQueryDirectoryLibrary.TME_OBJECT_LABEL;
		String qdName = name;
		Vector tmeObjectLabel = new Vector();

		try{

			// Split at the last ':'. "Servers:cn" queries "Servers" for attribute "cn", and
			// "a:b:c" queries "a:b" for "c". Without ':' the TME object label attribute is used.
			int rightBrackPos=name.lastIndexOf(':');
			if (rightBrackPos != -1){
				attrName=name.substring(rightBrackPos +1);
				qdName=name.substring(0,rightBrackPos);
			}

			TmeUtils.safeGetOrb();

			QueryDirectory[] queryDirectory =
				new QueryDirectory[1];

			queryDirectory[0] = (QueryDirectory) QueryDirectoryHelper.narrow(
				getDir().lookupInstance("QueryDirectory", qdName));
			// If the narrowed reference is not a QueryExecution, the ClassCastException is
			// rethrown through the generic catch below.
			QueryExecution queryExecution = (QueryExecution) queryDirectory[0];

				// A failure while running or reading the query is printed and rethrown.
				try{
					AnyImpl anyImpl=new AnyImpl();
					anyImpl = (AnyImpl)queryExecution.execute_query();
					directory_attribute[][] attrV = search_resultHelper.extract(anyImpl);
					for( int i=0; i<attrV.length; i++){
						String key = null;
						String fullName = "";
						String objectLabel = "";
						String []values = null;
						for ( int j=0; j<attrV[i].length; j++){
							// Keys match case-insensitively and only the first value of an
							// attribute is kept. If a key occurs twice in one entry, the later one
							// wins. An entry without the attribute contributes an empty string. An
							// empty values array throws and ends the loop through the inner catch.
							if (attrV[i][j].key.equalsIgnoreCase("fullName")){
								values = attrV[i][j].values;
								fullName = values[0];	
							}
							if (attrV[i][j].key.equalsIgnoreCase(attrName)){
								values = attrV[i][j].values;
								objectLabel = values[0];
							}
						}
						
						//used to remove the duplicates
						if(!tmeObjectLabel.contains(objectLabel)){
							tmeObjectLabel.addElement(objectLabel);
						}
					}
				}catch(Exception ex)
				{
					System.out.println("ex => " +ex );
					ex.printStackTrace();
					throw ex;
				}	
				
		}catch( com.syrerio.framework.SysAdminException.ExException fe ){
			fe.printStackTrace();
			System.out.println( fe );
			throw new Exception("Framework Exception: " +fe.getMessage());
		}catch( org.omg.CORBA.SystemException ce ){
			ce.printStackTrace();
			System.out.println( ce );
			throw new Exception( "CORBA Exception: " + ce.getMessage() );
		}catch( Exception ex){
			ex.printStackTrace();			
			System.err.println( ex );			
			throw new Exception( "Exception: " + ex.getMessage() );
		}

		//bulding the array to return the values
		String[] queryList = new String[tmeObjectLabel.size()];
		for(int i = 0; i < tmeObjectLabel.size(); i++){
			queryList[i] = (String) tmeObjectLabel.elementAt(i);
		}		
		
		return queryList;
	}
	
	/**
	 * Returns null instead of throwing when the directory cannot be obtained. Callers then hit a
	 * NullPointerException that their generic catch rewraps.
	 */
	private static Dir getDir(){
		Dir dir = null;
		try{
			dir = Dir.getDir();
		}catch(SystemException se){
			System.err.println(se);
			se.printStackTrace();
		}
		catch(Exception ex){
			ex.printStackTrace();
			System.err.println(ex);
		}		
		return dir;
	}

}
