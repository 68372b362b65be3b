/*
 * Japanese log message templates, keyed by message ID, and found through ResourceBundle under the
 * base name com.syrerio.webui.utils.WCLoggerResources for a Japanese locale.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

public class WCLoggerResources_ja extends ListResourceBundle
{
    /**
     * Each value starts with its own key, so the formatted text carries the message ID. The {0}
     * and {1} placeholders take arguments, for example the user and the category. The trailing
     * comma after the last pair is legal in a Java array initializer.
     */
    static final Object[][]
    contents=
    {

        {
           "DISIW0000I",
           "DISIW0000I User {0} - \u7e2e\u5c0f\u30ab\u30c6\u30b4\u30ea\u30fc {1}"
        },
        {
           "DISIW0001I",
           "DISIW0001I User {0} - \u62e1\u5927\u30ab\u30c6\u30b4\u30ea\u30fc {1}"
        },
        {
           "DISIW0002I",
           "DISIW0002I User {0} - \u9078\u629e\u30ab\u30c6\u30b4\u30ea\u30fc {1}"
        },
        {
           "DISIW0003I",
           "DISIW0003I User {0} - \u30b3\u30f3\u30bd\u30fc\u30eb\u306e\u30e1\u30a4\u30f3\u30fb\u30b5\u30fc\u30d6\u30ec\u30c3\u30c8\u304c\u547c\u3073\u51fa\u3055\u308c\u307e\u3057\u305f"
        },
        {
           "DISIW0004E",
           "DISIW0004E User {0} - \u7d50\u679c\u30d5\u30a1\u30a4\u30eb\u306e\u4f5c\u6210\u4e2d\u306b\u30a8\u30e9\u30fc"
        },
        {
           "DISIW0005E",
           "DISIW0005E User {0} - \u7d50\u679c\u30d5\u30a1\u30a4\u30eb\u3078\u66f8\u304d\u8fbc\u307f\u4e2d\u306b\u30a8\u30e9\u30fc\u3002"
        },
        {
           "DISIW0006I",
           "DISIW0006I User {0} - \u66f8\u304d\u8fbc\u307e\u308c\u305f\u7d50\u679c\u30d5\u30a1\u30a4\u30eb"
        },
    }; //contents

   public Object[][] getContents()
   {
       return contents;
   }
   /**
    * A notice constant that is not part of the lookup table.
    */
   public static final String bin_copyright =
     "\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 " +
     "All Rights Reserved.\nUS Government Users Restricted Rights - " +
     "Use, duplication or\ndisclosure restricted by GSA ADP Schedule " +
     "Contract with IBM Corp.\n\n";

} //WCLoggerResources_ja
