/*
 * Declares the codes of CCM GUI messages as constant strings, so callers use a name instead of a
 * literal. Every value is four decimal digits with leading zeros, and no two constants share a
 * value. The codes form blocks with gaps between them, running from "0030" to "0173" and from
 * "9100" to "9112". Because all are equal-length digit strings, string order matches numeric
 * order.
 */
package com.syrerio.ccm.util;

/**
  *<P> Title: CCMmessage.java</P>
  *<P> Description:
	* This class manages tags and messages relative to the CCM GUI.
*  The idea is to be able to assign different type of messages to different mnemonics
*  avoiding at the same time to have a huge amount of different codes.<br>
*  This class extends the class Message.
 */
public class CCMmessage extends Message {
	/**
	 * Literal-only, so it is a compile-time constant, like every code below. The compiler copies
	 * such values into the classes that use them, so changing one requires rebuilding those
	 * classes too.
	 */
	public static final String bin_copyright = "\n\n" + 
		"Licensed Materials - Property of IBM " + "\n" + 
		"5724-C06 " + "\n" + 
		"(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " + "\n" + 
		"US Government Users Restricted Rights - Use, duplication or " + "\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation." + "\n\n";

	/* Organizational Model */
	public static final String NoModelFound				= "0030";	
	/**
	 * Values are strings, not numbers: compare them with equals, because "31" or the int 31 does
	 * not match "0031".
	 */
	public static final String ModelNotFound			= "0031";
	public static final String ParentNotUnique		= "0032";
	public static final String ModelNotUnique			= "0033";
	public static final String NoRemovalPerformed	= "0034";
	public static final String OperationOK				= "0035";
	public static final String NoForceOption			= "0036";
	public static final String NoOverwriteOption	= "0037";
	public static final String ModelAlreadyPresent= "0038";
	public static final String NoReportInfo				= "0039";
	public static final String NoReportInfoForTarget= "0040";
	public static final String NoReportInfoForModel	= "0041";
	/**
	 * PluginNotFound "0042" and PluginAlreadyRegistered "0043" are separate from the later plugin
	 * codes "0104", "0106", "0107" and "9107".
	 */
	public static final String PluginNotFound				= "0042";
	public static final String PluginAlreadyRegistered				= "0043";	
	public static final String InvalidKey						= "0044";	
	public static final String NoInstanceFound			= "0045";	
	public static final String RootNotUnique				= "0046";	
	public static final String ImportedModelHasChildren= "0047";	
	public static final String InvalidLevel					= "0048";	
	/**
	 * No constant here takes "0049"; numbering resumes at "0050".
	 */
	public static final String NotAllowedState			= "0050";	
	public static final String NoAction							= "0051";	
	public static final String MissingTargetList		= "0052";	
	public static final String MissingElementList		= "0053";	
	public static final String WebTargets						= "0054";	
	public static final String WebSubmit						= "0055";	
	public static final String UnsupportedEncoding	= "0056";	
	public static final String InvalidTag						= "0057";	
	/**
	 *string codes  "0058" --> CCMmessage.NoClassDefFound
	*/
	public static final String NoClassDefFound			= "0058";
	/**
	 *CCMmessage.NotExistingElements     "0059"
	*/
	public static final String NotExistingElements  = "0059";
/**
CCMmessage.InvRimError_InvalidName "0060"
*/
	public static final String InvRimError_InvalidName  = "0060";
/**
CCMmessage.InvRimError_NoRim       "0061"
*/
	public static final String InvRimError_NoRim        = "0061";
/**
CCMmessage.InvRimError_NoSPO       "0062"
*/
	public static final String InvRimError_NoSPO        = "0062";
	/**
	CCMmessage.InvRimError_generic      "0063"
	*/
	public static final String InvRimError_generic      = "0063";
	// APM INTEGRATION

	public static final String APMNotInstalled          = "0070";
	/**
	 * This block ends at "0075", and "0076" to "0079" are not assigned in this class.
	 */
	public static final String APMGenericException      = "0071";
	public static final String EmptyPlan                = "0072";
	public static final String SubmitPerformed          = "0073";
	public static final String ImportPerformed          = "0074";
	public static final String NoIOM                    = "0075";
	// END APM INTEGRATION

	//Registration
	public static final String RegistrationPerformed    = "0080";
	/**
	 * Runs without gaps from "0080" to "0107" and crosses from "0099" to "0100"; because all codes
	 * have the same length, string order still holds there.
	 */
	public static final String GeneralRegisterError     = "0081";
	public static final String NoPlanID                 = "0082";
	public static final String NoPersistenceInfo        = "0083";
	public static final String NoURLInfo                = "0084";
	public static final String NoReportingInfo          = "0085";
	public static final String NoDbConnection           = "0086";
	public static final String OpenConnectionFailed     = "0087";
	public static final String NoConnectionsAllowed     = "0088";
	public static final String ResetConnectionFailed    = "0089";
	public static final String ErrorReadingDB           = "0090";
	/**
	 * The insert, remove and update codes come in threes per object, in that order: model
	 * "0091"–"0093", subscriber "0094"–"0096", element "0097"–"0099" and dependency "0100"–"0102".
	 * So each remove code is its insert code plus one.
	 */
	public static final String ErrorInsertingModel            = "0091";
	public static final String ErrorRemovingModel             = "0092";
	public static final String ErrorUpdatingModel             = "0093";
	public static final String ErrorInsertingSubscriber       = "0094";
	public static final String ErrorRemovingSubscriber        = "0095";
	public static final String ErrorUpdatingSubscriber        = "0096";
	public static final String ErrorInsertingElement          = "0097";
	public static final String ErrorRemovingElement           = "0098";
	public static final String ErrorUpdatingElement           = "0099";
	public static final String ErrorInsertingDependency       = "0100";
	public static final String ErrorRemovingDependency        = "0101";
	public static final String ErrorUpdatingDependency        = "0102";
	public static final String AccessConflict                 = "0103";
	public static final String ErrorInsertingPlugin           = "0104";
	public static final String ErrorInsertingComponent        = "0105";
	public static final String PluginDownloadDisabled         = "0106";
	public static final String ErrorRemovingPlugin            = "0107";
	/**
	 * PerformSave and SaveCompleted stand apart at "0110" and "0111", after the block that ends at
	 * "0107".
	 */
	public static final String PerformSave                    = "0110";
	public static final String SaveCompleted                  = "0111";
	/**
	 * The codes "0130" to "0132" are followed directly by "0135", so "0133" and "0134" are unused
	 * here.
	 */
	public static final String JavaHelpNotFound               = "0130";
	public static final String CannotLoadJavaHelp             = "0131";
	public static final String CannotLoadPluginJavaHelp       = "0132";
  public static final String SubmissionError								= "0135";
  public static final String NoRoulesToLoadModel				= "0136";
  
  public static final String ClassesNotFound = "0137";
  public static final String ClassesNotConfigurated = "0138";
	/**
	 * NoReporting "0139" is a separate code from NoReportingInfo "0085" and NoReportInfo "0039",
	 * so a test for one of them does not match the others.
	 */
	public static final String NoReporting = "0139";	
  /**
  CCMmessage.GenericError             "0140"
  */
	public static final String GenericError             = "0140";	
	/**
	 *CCMmessage.XMLParserError          "0141"
	*/
	public static final String XMLParserError          = "0141";
	/**
	 CCMmessage.NoQueryLibrary          "0142"
	*/
	public static final String NoQueryLibrary          = "0142";
	/**
	 *CCMmessage.QueryLibraryNotFound    "0143"
	*/
	public static final String QueryLibraryNotFound    = "0143";
	/**
	 CCMmessage.ErrorAccessingFile      "0144"
	*/
	public static final String ErrorAccessingFile      = "0144";
	/**
	 *CCMmessage.NoHomogenousTrg         "0145"
	*/
	public static final String NoHomogenousTrg         = "0145";
	/**
	 CCMmessage.ErrorMsgNavDev          "0146"
	*/
	public static final String ErrorMsgNavDev          = "0146";
	/**
	 *CCMmessage.NoBlanksAllowed         "0147"
	*/		
	public static final String NoBlanksAllowed         = "0147";
	/**
	 * Continues the unbroken run from "0140" to "0150"; the next block starts at "0160".
	 */
	public static final String NoQueryDirLibrary       = "0148";
	/**
	 CCMmessage.QueryDirLibraryNotFound "0149"
	*/
	public static final String QueryDirLibraryNotFound = "0149";	
	/**
	 *CCMmessage.QueryDirLibraryNotInstalled  "0150" 
	*/
	public static final String QueryDirLibraryNotInstalled  = "0150";
/**
CCMmessage.Referencemodelnotfound="0160";
*/
	public static final String Referencemodelnotfound ="0160";
/**
 CCMmessage.Referencemodelnameduplicated "0161";
*/
	public static final String Referencemodelnameduplicated ="0161";
/**
 CCMmessage.Toomanycharacters = "0162";
*/
	public static final String Toomanycharacters = "0162";
/**
 CCMmessage.PreviewError = "0163";
*/	
	public static final String PreviewError = "0163";
/**
CCMmessage.Elementalreadyinthelist = "0164";
*/
	public static final String Elementalreadyinthelist = "0164";
	/**
	 *CCMmessage.NameInUse                             "0165";
	*/	
	public static final String NameInUse = "0165";
	/**  
	 *CCMmessage.RootNotDeleted                      "0166";
	*/	
	public static final String RootNotDeleted = "0166";
	/**                
	 *CCMmessage.ImportFailed                        "0167";
	*/
	public static final String ImportFailed                  = "0167";
	/**
	*CCMmessage.LoginFailed                     "0168";
	*/
	public static final String LoginFailed                   = "0168";
	/**
	CCMmessage.NoMoreAttempts                  "0169";
	 */
	public static final String NoMoreAttempts                = "0169";
	/**
	CCMmessage.BasePackNotValid                "0170";
	*/
	public static final String BasePackNotValid             = "0170";
	/**
	 * RefModelNotFound "0171" differs from Referencemodelnotfound "0160" and ModelNotFound "0031",
	 * so a test for one does not match the others.
	 */
	public static final String RefModelNotFound             = "0171";
	public static final String TargetNotFound               = "0172";
	/**
	 * A different code from NotExistingElements "0059", despite the similar name.
	 */
	public static final String NotExistingElementsGUI = "0173";
	/* Persistence (tt and rt) */
	public static final String GenericPersistenceError	= "9100";	
	/**
	 * Every code outside this block starts with "0", so the first character alone tells these 9xxx
	 * codes apart from the rest.
	 */
	public static final String MissingFile							= "9101";	
	/**
	 * Distinct from GenericError "0140" and APMGenericException "0071".
	 */
	public static final String GenericException					= "9102";	

	/* Initialization of the JLO Factory - RT */
	public static final String PersistenceException			= "9103";
	/**
	 * Numbering continues with no gap from "9100" through "9112" across the two labelled groups.
	 */
	public static final String InitException					  = "9104";
	public static final String EmptyString				    	= "9105";
	public static final String ErrorLoadingComponent		= "9106";
	public static final String PluginMismatch 					= "9107";
	public static final String TargetResFailed 					= "9108";
	public static final String UnableToTrace 					  = "9109";
	public static final String InvalidState 					    = "9110";
	public static final String PathDoesNotExist 					= "9111";
	/**
	 * The highest code declared in the class.
	 */
	public static final String InvalidSubscriberFile 			= "9112";

}
