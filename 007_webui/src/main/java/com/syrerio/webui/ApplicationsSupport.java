/*
 * Filters the package lists that TWGUserPull.listPkgsForUser returns for a user and an application
 * ID. getPackages keeps the packages whose name sits directly under a category path. Unless
 * fullList is "yes", each kept package must also support the given platform, and the matches are
 * copied into a new array. pkgsNotPublished checks each requested name against the profile names
 * listed under every application ID, sets a flag per name and fills caller-supplied arrays with
 * the matching package name and version. Both methods share isForPlatform, and a failed list call
 * is only traced, so that application then contributes no packages.
 */
package com.syrerio.webui;

import com.syrerio.dms.twg.api.TWGPackage;
import com.syrerio.dms.twg.api.WebPackage;
import com.syrerio.dms.twg.userpullproxy.twgapi.java.TWGUserPull;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.WCTracer;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Holds only static helpers and a trace class-name constant, and keeps no state between calls.
 */
public class ApplicationsSupport {
    public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-SWD\n(C)Copyright Example Vendor "+
    "2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use,"+
    " duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example"+
    " Vendor.\n\n";

    /**
     * Tells whether a package node name sits directly under category str by comparing the text
     * before its last '/' with str. For example, "/Office/Editor" has its last '/' at index 7, so
     * "/Office" is compared.
     */
    private static boolean isInCategory(String pkgCanonicalName, String str)
    {
        String categoryName = pkgCanonicalName;
        int pfPos = 0;
        final String mName = "isInCategory";
        WCTracer.doEntry(className,mName);
        WCTracer.doTrace(2048L, className, mName, "Node name: "+categoryName +" - Category: " + str);

        pfPos = categoryName.lastIndexOf("/");
        // A name whose only '/' is the first character, such as "/Editor", is top level and
        // matches only the empty category.
        if (pfPos == 0) {
            WCTracer.doExit(className,mName);
            return (str.equals(""));
        }
        // With no '/' at all, pfPos is -1 and substring throws; the exception is traced and the
        // whole name is then compared with str.
        try
        {
            categoryName = categoryName.substring(0, pfPos);
        }
        catch (Exception e)
        {
            WCTracer.doTrace(8L, className, mName, e.toString());
        }
        WCTracer.doExit(className,mName);
        return (categoryName.equals(str));
    }

    /**
     * Returns true when plat equals some entry of plats and stops at the first match; a null
     * array, a null platform or an empty array gives false.
     */
    private static boolean isForPlatform(String []plats, String plat)
    {
        final String mName = "isForPlatform";
        WCTracer.doEntry(className,mName);

        boolean present = false;
        if (plats != null && plat != null)
        {
            int nbPlats = Array.getLength(plats);
            int index = 0;
            while ((index < nbPlats) & !present)
            {
                if (plat.equals(plats[index])) present = true;
                index++;
            }

            WCTracer.doExit(className,mName);
            return present;
        }
        else
        {
            WCTracer.doExit(className,mName);
            return false;
        }
    }

    /**
     * Returns, in list order, the packages of applID offered to userName that lie in category.
     * Unless fullList is exactly "yes", each one must also list the platform passed as
     * myApplication among its interps. fullList must not be null, and myApplication must be a
     * String, or the cast below throws ClassCastException.
     */
    public static WebPackage[] getPackages(String category,
                                           String applID,
                                           String userName,
                                           String fullList,
                                           Object myApplication)
    {
        final String mName = "getPackages";
        WCTracer.doEntry(className,mName);

        Vector retPkgList = new Vector();
        WebPackage[] listOfPkgs = null;
        String interp = (String)myApplication;

        WCTracer.doTrace(2048L, className, mName,
        "Category: "+category+" - ApplID: "+applID);
        WCTracer.doTrace(2048L, className, mName,
        "UserName: "+userName+" - Interp: "+interp+" - FullList: "+fullList);


        WCTracer.doTrace(2048L, className, mName,"Calling TWG API listPkgsForUser...");
        // A failed listing is only traced; listOfPkgs stays null and the method returns an empty
        // array, not null.
        try
        {
            listOfPkgs = TWGUserPull.listPkgsForUser(userName,applID);
            WCTracer.doTrace(2048L, className, mName,"TWG API listPkgsForUser returned");
        }
        catch(Exception e) {
            WCTracer.doTrace(8L, className, mName,"TWG API listPkgsForUser exception");
        }

        int sizePkg = (listOfPkgs == null) ? 0 : Array.getLength(listOfPkgs);
        for (int i = 0; i < sizePkg; i++)
        {
                if ((isInCategory(listOfPkgs[i].getPackageName(),category)))
                {   if ((fullList.equals("yes")) || (isForPlatform(listOfPkgs[i].getInterps(), interp)))
                    retPkgList.addElement(listOfPkgs[i]);
                }

            }

        // The raw Vector holds Objects, so its elements are cast one by one into the typed result
        // array.
        int size = retPkgList.size();
        WebPackage []ret = new WebPackage[size];
        for (int i = 0; i< size; i++) ret[i] = (WebPackage)retPkgList.elementAt(i);
        WCTracer.doExit(className,mName);
        return ret;
    }

    /**
     * Returns one flag per pkgNames entry: true when some application in myApplID lists for
     * userName a package whose profile name equals that entry and whose interps include
     * myApplication. It also rewrites pkgNames entries in place, turning '^' into '.'. At the same
     * index it writes the matched package name and version into availablePubNames and
     * availablePubVersion, which must be at least as long as pkgNames.
     */
    public static boolean [] pkgsNotPublished(String [] pkgNames,
                                              String [] myApplID,
                                              String userName,
                                              String myApplication,
                                              String [] availablePubNames,
                                              String [] availablePubVersion)
    {

        final String mName = "pkgsNotPublished";
        int akey = 0;
        int size = Array.getLength(myApplID);
        boolean []pkgsAvailable = new boolean [Array.getLength(pkgNames)];
        for (int i=0; i < pkgsAvailable.length; i++)
        {  pkgsAvailable[i] = false;
        }

        // A flag once set is never cleared, but a match under a later application ID overwrites
        // the name and version stored by an earlier one.
        for (int k=0; k < size; k++)
        {

            WebPackage [] listOfPkgs = null;
            WCTracer.doTrace(2048L, className, mName,"Calling TWG API listPkgsForUser...");

            WCTracer.doTrace(2048L, className, mName,"ApplID: "+myApplID[k]);

            try //Calling the TWG UserPull 'listPkgsForUser' method to get the packages list.
            {
                listOfPkgs = TWGUserPull.listPkgsForUser(userName,myApplID[k]);
                WCTracer.doTrace(2048L, className, mName,"TWG API listPkgsForUser returned");
            }
            catch(Exception e) {
                WCTracer.doTrace(8L, className, mName,"TWG API listPkgsForUser exception");
            }
            // A null list, whether returned by the call or left by its exception, counts as no
            // packages for this application.
            if (listOfPkgs != null)  {

                for (int i =0; i< Array.getLength(pkgNames); i++)
                {
                    ServerTools.doLog(".......name of  the element i=" + i + ", name=" + pkgNames[i]);

                    for (int j=0; j< Array.getLength(listOfPkgs); j++)
                    {
                        // Each listed element must be a TWGPackage, or the cast throws
                        // ClassCastException.
                        TWGPackage proxyPkg = (TWGPackage) listOfPkgs[j];
                        String pubName = proxyPkg.getTmeProfileName();
                        ServerTools.doLog("published real name= "+pubName);
                        ServerTools.doLog("real name=<" + pubName.trim() + ">");

                        // '^' is replaced by '.' in the package name.
                        pkgNames[i] = pkgNames[i].replace('^','.');
                        ServerTools.doLog("elem name=<" + pkgNames[i].trim() + ">");

                        // Both names are trimmed before comparing, so " a.b " matches "a.b".
                        if (pkgNames[i].trim().equals(pubName.trim()) && isForPlatform(listOfPkgs[j].getInterps(), myApplication)
                           )
                        {
                            pkgsAvailable[i] = true;
                            ServerTools.doLog("package " + pkgNames[i] + " published");
                            availablePubNames[i] = listOfPkgs[j].getPackageName();
                            availablePubVersion[i] = listOfPkgs[j].getPackageVersion();
                            ServerTools.doLog("pub name of the element published i=" + i + ", name=" + availablePubNames[i]);
                            ServerTools.doLog("pub version of the element published i=" + i + ", name=" + availablePubVersion[i]);
                            // Within one application's list the first matching package wins.
                            break;
                        }
                    }
                   if (pkgsAvailable[i] == false) ServerTools.doLog("package  " + pkgNames[i] + "not published");
               } //for i
            }
            else {
                 ServerTools.doLog("there is no package published for the " + myApplID[k] + " application");
            }
        }

        WCTracer.doExit(className,mName);


        return pkgsAvailable;
    }

/**
 * Class tag passed to every WCTracer call in this class.
 */
private final static String className = "ApplicationsSupport";
}
