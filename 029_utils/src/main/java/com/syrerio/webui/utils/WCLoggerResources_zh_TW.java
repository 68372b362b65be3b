/*
 * Supplies Traditional Chinese (Taiwan) log message templates as a list-based resource bundle,
 * keyed by message ID and returned to ListResourceBundle through getContents.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

public class WCLoggerResources_zh_TW extends ListResourceBundle
{

     /**
      * Not one of the bundle's keys, so lookups never return it.
      */
     public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

     /** Get the object contents
      *
      * @return string array
      */
     public Object[][] getContents()
     {
         // Each value repeats its key as a prefix and uses MessageFormat placeholders, {0} for the
         // user and {1} for the category; keys ending in E describe errors.
         return contents;
     }

     /** Property array
      *
      */
     static final Object[][] contents =
     {
	{"DISIW0000I", "DISIW0000I 使用者 {0} - 收合的種類 {1}"},
	{"DISIW0001I", "DISIW0001I 使用者 {0} - 展開的種類 {1}"},
 	{"DISIW0002I", "DISIW0002I 使用者 {0} - 選取的種類 {1}"},
 	{"DISIW0003I", "DISIW0003I 使用者 {0} - 已呼叫主控台主 servlet"},
 	{"DISIW0004E", "DISIW0004E 使用者 {0} - 建立結果檔時發生錯誤"},
 	{"DISIW0005E", "DISIW0005E 使用者 {0} - 撰寫結果檔時發生錯誤"},
 	{"DISIW0006I", "DISIW0006I 使用者 {0} - 已撰寫結果檔"}
    };
}
