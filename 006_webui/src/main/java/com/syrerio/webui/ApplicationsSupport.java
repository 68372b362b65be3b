/*
 * Filters the packages a user may see in the web UI, with TWGUserAPIs.listPkgsForUser as the only
 * source of package data. getPackages fetches one application's packages and uses the private
 * helpers isInCategory and isForPlatform to keep those whose name sits directly in the requested
 * category. Unless a full list is asked for, it also keeps only those that support the given
 * interpreter. pkgsNotPublished checks requested names against the packages of several
 * applications and reports matches through its return flags and two caller-supplied output arrays.
 * The class keeps no mutable state.
 */
package com.syrerio.webui;

import com.syrerio.dms.twgapi.java.TWGUserAPIs;
import com.syrerio.dms.twgapi.java.WebPackage;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.WCTracer;

import java.lang.reflect.Array;
import java.util.Vector;

public class ApplicationsSupport {

   public static final String bin_copyright =
   "\n\nLicensed Materials - Property of Example Vendor\n"
  +"5698-SWD\n"
  +"(C)Copyright Example Vendor 2001 All Rights Reserved.\n"
  +"US Government Users Restricted Rights - Use, duplication or\n"
  +"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   private static final String className = "ApplicationsSupport";

   /**
    * Tests whether everything before a package name's last slash equals category; for
    * "tools/editor" and "tools" the prefix is "tools", so the result is true, while "a/b/c" yields
    * "a/b".
    */
   private static boolean isInCategory(  String nodeName,
                                         String category)
   {
     String methodName = "isInCategory";
     WCTracer.doEntry(className, methodName);

     WCTracer.doTrace(
       2048L,
       className,
       methodName,
       "Node name: "+nodeName+" - Category: "+category
     );

     int ix = nodeName.lastIndexOf("/");
     // A single leading slash, as in "/editor", marks a top-level name, which matches only the
     // empty category.
     if (ix == 0)
     {
       WCTracer.doExit(className, methodName);
       return category.equals("") ? true : false;
     }
     else
     try
     {
       // With no slash ix is -1 and substring throws StringIndexOutOfBoundsException, which is
       // caught below, so the whole name is compared with category, e.g. "editor" matches category
       // "editor".
       nodeName = nodeName.substring(0,ix);
     }
     catch (Exception e)
     {
       WCTracer.doTrace(
         8L,
         className,
         methodName,
         e.toString()
       );
     }

     WCTracer.doExit(className, methodName);
     return nodeName.equals(category) ? true : false;
   }


   /**
    * Linear search for interp among interps; a null array or null interp yields false, and the
    * loop stops after the first equal entry.
    */
   private static boolean isForPlatform( String[] interps,
                                         String interp)
   {
     String methodName = "isForPlatform";
     WCTracer.doEntry(className, methodName);

     if (interps == null || interp == null)
     {
       WCTracer.doExit(className, methodName);
       return false;
     }
     else
     {
       boolean found = false;
       int i = 0;
       int len = Array.getLength(interps);
       while ((i < len) & (found == false))
       {
         if (interp.equals(interps[i]))
         {
           found = true;
         }
         ++i;
       }
       WCTracer.doExit(className, methodName);
       return found;
     }

   }


   /**
    * Returns a new array, never null, which is empty when the API call fails or returns null. pobj
    * must be a String or null because it is cast directly, and a null interp makes every platform
    * check false. fullList must be non-null, and only the exact value "yes" skips the platform
    * check.
    */
   public static WebPackage[] getPackages( String category,
                                           String applID,
                                           String userName,
                                           String fullList,
                                           Object pobj)
   {
     String methodName = "getPackages";
     WCTracer.doEntry(className, methodName);

     WebPackage[] pkg;

     Vector w = new Vector();

     String interp = (String)pobj;

     WCTracer.doTrace(
       2048L,
       className,
       methodName,
       "Category: "+category+" - ApplID: "+applID
     );
     WCTracer.doTrace(
       2048L,
       className,
       methodName,
       "UserName: "+userName+" - Interp: "+interp+" - FullList: "+fullList
     );

     WCTracer.doTrace(
       2048L,
       className,
       methodName,
       "Calling TWG API listPkgsForUser..."
     );
     try
     {

       String applList = applID;
       pkg = TWGUserAPIs.listPkgsForUser(userName,applList);

       WCTracer.doTrace(
         2048L,
         className,
         methodName,
         "TWG API listPkgsForUser returned"
       );

     }
     catch (Exception e)
     {
       WCTracer.doTrace(
         8L,
         className,
         methodName,
         "TWG API listPkgsForUser exception"
       );
       // A failed lookup is treated as an empty result, so the caller gets an empty array instead
       // of the exception.
       pkg = null;
     }

     int len = (pkg == null) ? 0 : Array.getLength(pkg);
     // Example: with category "tools", interp "w32" and fullList "no", a package "tools/editor"
     // supporting "w32" is kept, while "tools/sub/x" is dropped because its parent is "tools/sub".
     for (int i = 0; i < len; ++i)
       if (isInCategory(pkg[i].getPackageName(),category))
         if ( fullList.equals("yes") || isForPlatform(pkg[i].getInterps(),interp) )
           w.addElement(pkg[i]);

     // Copies from the Vector into a typed array, keeping the order the API returned.
     len = w.size();
     WebPackage[] answer = new WebPackage[len];
     for (int i = 0; i < len; ++i)
     {
       answer[i] = (WebPackage)w.elementAt(i);
     }

     WCTracer.doExit(className, methodName);

     return answer;
   }


   /**
    * Returns one flag per packageName entry, true when a package of some listed application
    * matches that name and platform. Each packageName entry has '^' replaced by '.' in place. On a
    * match the package's name and version are written into publishedPname and publishedPversion at
    * the same index, so those arrays must be at least as long as packageName.
    */
   public static boolean[] pkgsNotPublished( String[] packageName,
                                             String[] applList,
                                             String userName,
                                             String platform,
                                             String[] publishedPname,
                                             String[] publishedPversion)
   {
      String methodName = "pkgsNotPublished";
      int i=0;
      int len = Array.getLength(applList);

      // first initialization to false for each package
      boolean[] pkgsPublished=new boolean[Array.getLength(packageName)];
         for (i = 0; i < pkgsPublished.length; ++i)
           pkgsPublished[i]=false;



      // Each application is queried separately; a flag once set stays true, but a match found
      // under a later application overwrites the recorded name and version.
      for (i=0; i< len; i++){
           WebPackage pkgs[] = null;

           WCTracer.doTrace(
             2048L,
             className,
             methodName,
             "Calling TWG API listPkgsForUser..."
           );

           WCTracer.doTrace(
             2048L,
             className,
             methodName,
             "ApplID: "+applList[i]
           );

           try{
                String tmp = applList[i];
                pkgs = TWGUserAPIs.listPkgsForUser(userName, tmp);
                WCTracer.doTrace(
                  2048L,
                  className,
                  methodName,
                  "TWG API listPkgsForUser returned"
                );
               }
           catch (Exception e){
                             WCTracer.doTrace(
                               8L,
                               className,
                               methodName,
                               "TWG API listPkgsForUser exception"
                             );
                              // A failing call is handled like an application with no packages and
                              // is only traced.
                              pkgs = null;
                              }
           if (pkgs != null) {
            int j=0;
            int k=0;
            String realName = null;


            for (j = 0; j < Array.getLength(packageName); ++j) {
                ServerTools.doLog(".......name of  the element i="+j+", name="+ packageName[j]);
                for (k = 0; k < Array.getLength(pkgs); ++k) {
                    // Matching uses the package's "name_version" property rather than
                    // getPackageName, and both sides are trimmed, so " pkg.1.0 " equals "pkg.1.0".
                    realName = (pkgs[k].getProperties()).getProperty("name_version");
                    ServerTools.doLog("published real name= "+ realName );
                    ServerTools.doLog("real name=<"+ realName.trim() + ">" );
                    // Example: a requested "pkg^1^0" becomes "pkg.1.0" before comparison, and the
                    // caller sees the converted value afterwards.
                    packageName[j] = packageName[j].replace('^','.');
                    ServerTools.doLog("elem name=<"+ packageName[j].trim() + ">");
                    if ((packageName[j].trim()).equals(realName.trim())
                        && (isForPlatform(pkgs[k].getInterps(),platform))){
                        pkgsPublished[j]=true;
                        ServerTools.doLog("package "+ packageName[j] +" published");
                        //package names published
                        publishedPname[j]= pkgs[k].getPackageName();
                        publishedPversion[j] = pkgs[k].getPackageVersion();
                        ServerTools.doLog("pub name of the element published i="+j+", name="+ publishedPname[j]);
                        ServerTools.doLog("pub version of the element published i="+j+", name="+ publishedPversion[j]);
                        // Stops at the first matching package for this name.
                        break;
                    }
                }
                // This is logged per application, so a name may be reported as not published for
                // one application yet still be flagged true through another.
                if (!pkgsPublished[j])
                      ServerTools.doLog("package  "+ packageName[j] + "not published");
                }
            }
           else
             ServerTools.doLog("there is no package published for the "+ applList[i]+ " application");
       }
      WCTracer.doExit(className, methodName);

      return pkgsPublished;
   }

}
