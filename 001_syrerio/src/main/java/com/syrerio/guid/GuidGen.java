package com.syrerio.guid;

/**
 * Each method stores its native result in the shared field instead of returning it, so callers
 * read guidvalue afterwards.
 */
public class GuidGen {
    public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
    * GUID is computed in native method
    */
    public static native String getNativeGuid(long pAddress);
    /**
    * Random GUID is computed in native method
    */
    public static native String getNativeRandomGuid(long pAddress);
    /**
    * Called in order to recover a previously generated GUID in native code
    *@param String: old GUID
    * @return String : recovered GUID
    */
    public static native String recoverNativeGuid(String old_guid, long pAddress);
  

    /**
     * The value is static, so all instances share it and every call overwrites the GUID seen by
     * every other instance.
     */
    public static String guidvalue=null;

    public GuidGen(){}

    public GuidGen(long pAddress)
    {
      guidvalue = getNativeGuid(pAddress);
    }

    public void getGuid(long pAddress)
    {
      guidvalue = getNativeGuid(pAddress);
    }
   public void getRandomGuid(long pAddress)
   {
      guidvalue = getNativeRandomGuid(pAddress);
   }


    public void recoverGuid(String oldguid, long pAddress)
    {  guidvalue = recoverNativeGuid(oldguid, pAddress);}
}
