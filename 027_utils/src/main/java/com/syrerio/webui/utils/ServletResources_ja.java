/*
 * Supplies Japanese display strings for the web console's page titles, frame titles, buttons,
 * table headings and help paragraphs. As a ListResourceBundle with the _ja suffix,
 * ResourceBundle.getBundle picks it up for a Japanese locale under the base name
 * com.syrerio.webui.utils.ServletResources. The only data is the static key/value table, which
 * getContents hands to the ListResourceBundle machinery on the first lookup. Servlet code then
 * fetches each string by key with getString.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 * Keys not in the table are passed to the parent bundle, if the lookup chain supplied one;
 * otherwise getString throws MissingResourceException. So a key added to another locale's bundle
 * must also be added here, or those lookups for Japanese fail.
 */
public class ServletResources_ja extends ListResourceBundle
{
    static final Object[][]
    contents=
    {
       {
          "WebTitle",
          "IBM Tivoli Web \u30a4\u30f3\u30bf\u30fc\u30d5\u30a7\u30fc\u30b9"
       },
       {
          "PortfolioTitle",
          "\u88fd\u54c1"
       },
       {
          "FullListCheckBox",
          "\u3059\u3079\u3066\u306e\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0\u306e Web \u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u8868\u793a"
       },
       {
          "TaskbarUserName",
          "\u30e6\u30fc\u30b6\u30fc"
       },
       {
          "BannerFrameTitle",
          "\u30d0\u30ca\u30fc\u30fb\u30d5\u30ec\u30fc\u30e0"
       },
       {
          "PortfolioFrameTitle",
          "\u30dd\u30fc\u30c8\u30d5\u30a9\u30ea\u30aa\u30fb\u30d5\u30ec\u30fc\u30e0"
       },
       {
          "PortfolioTitleFrameTitle",
          "\u30dd\u30fc\u30c8\u30d5\u30a9\u30ea\u30aa\u30fb\u30bf\u30a4\u30c8\u30eb\u30fb\u30d5\u30ec\u30fc\u30e0"
       },
       {
          "PortfolioBodyFrameTitle",
          "\u30dd\u30fc\u30c8\u30d5\u30a9\u30ea\u30aa\u672c\u4f53\u30d5\u30ec\u30fc\u30e0"
       },
       {
          "PortfolioBottomFrameTitle",
          "\u30dd\u30fc\u30c8\u30d5\u30a9\u30ea\u30aa\u30fb\u30dc\u30c8\u30e0\u30fb\u30d5\u30ec\u30fc\u30e0"
       },
       {
          "MainFrameTitle",
          "\u30e1\u30a4\u30f3\u30d5\u30ec\u30fc\u30e0"
       },
       {
          "TaskbarFrameTitle",
          "\u30bf\u30b9\u30af\u30d0\u30fc\u30fb\u30d5\u30ec\u30fc\u30e0"
       },
       {
          "AppletFrameTitle",
          "\u30a2\u30d7\u30ec\u30c3\u30c8\u30fb\u30d5\u30ec\u30fc\u30e0"
       },
       {
          "TaskbarBodyFrameTitle",
          "\u30bf\u30b9\u30af\u30d0\u30fc\u672c\u4f53\u30d5\u30ec\u30fc\u30e0"
       },
       {
          "CollText",
          "\u30ab\u30c6\u30b4\u30ea\u30fc\u7e2e\u5c0f"
       },
       {
          "ExpText",
          "\u30ab\u30c6\u30b4\u30ea\u30fc\u5c55\u958b"
       },
       {
          "HelpText",
          "\u30d8\u30eb\u30d7\u30fb\u30da\u30fc\u30b8\u30fb\u30aa\u30fc\u30d7\u30f3"
       },
       {
          "HomeText",
          "\u30db\u30fc\u30e0\u30fb\u30da\u30fc\u30b8\u30fb\u30aa\u30fc\u30d7\u30f3"
       },
       {
          "IBMLogoText",
          "IBM \u30ed\u30b4"
       },
       {
          "LogOutText",
          "\u30ed\u30b0\u30a2\u30a6\u30c8"
       },
       {
          "LogOutQuestion",
          "\u30ed\u30b0\u30a2\u30a6\u30c8\u3057\u3066\u3082\u3088\u308d\u3057\u3044\u3067\u3059\u304b ?"
       },
       {
          "ChangePassword",
          "\u30d1\u30b9\u30ef\u30fc\u30c9\u5909\u66f4"
       },
       {
          "OperationConsole",
          "\u30aa\u30da\u30ec\u30fc\u30b7\u30e7\u30f3\u30fb\u30b3\u30f3\u30bd\u30fc\u30eb\u30fb\u30aa\u30fc\u30d7\u30f3"
       },
       {
          "ReferenceModels",
          "\u53c2\u7167\u30e2\u30c7\u30eb"
       },
       {
          "ReferenceModel",
          "\u53c2\u7167\u30e2\u30c7\u30eb"
       },
       {
          "ViewButton",
          "\u8868\u793a"
       },
       {
          "SyncButton",
          "\u540c\u671f"
       },
       {
          "BackButton",
          "\u623b\u308b"
       },
       {
          "OKButton",
          "OK"
       },
       {
          "RealName",
          "Tivoli \u7ba1\u7406\u30ea\u30fc\u30b8\u30e7\u30f3\u306e\u5b9f\u540d"
       },
       {
          "Name",
          "\u540d\u524d"
       },
       {
          "Version",
          "\u30d0\u30fc\u30b8\u30e7\u30f3"
       },
       {
          "Description",
          "\u8a18\u8ff0"
       },
       {
          "Size",
          "\u30b5\u30a4\u30ba"
       },
       {
          "ConnSpeed",
          "ConnSpeed"
       },
       {
           "Total",
           "\u5408\u8a08"
       },
       {
           "Displayed",
           "\u8868\u793a"
       },
       {
           "Page",
           "\u30da\u30fc\u30b8"
       },
       {
           "of",
           "of"
       },
       {
           "Previous",
           "\u524d\u30da\u30fc\u30b8"
       },
       {
           "NextPage",
           "\u6b21\u30da\u30fc\u30b8"
       },
       {
           "ClickRefMod",
           "\u30af\u30ea\u30c3\u30af\u3057\u3066\u53c2\u7167\u30e2\u30c7\u30eb\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044"
       },
       {
           "Type",
           "\u30bf\u30a4\u30d7"
       },{
           "DesiredState",
           "\u672c\u6765\u3042\u308b\u3079\u304d\u72b6\u614b"
       },{
           "Actions",
           "\u30a2\u30af\u30b7\u30e7\u30f3"
       },{
           "ListOfElements",
           "\u30a8\u30ec\u30e1\u30f3\u30c8\u306e\u30ea\u30b9\u30c8"
       },{
           "ListOfActions",
           "\u30a2\u30af\u30b7\u30e7\u30f3\u306e\u30ea\u30b9\u30c8"
       },{
           "CCMDescription1",
           " <P>\u6b21\u306e\u8868\u306b\u3001\u9078\u629e\u3057\u305f\u30ab\u30c6\u30b4\u30ea\u30fc\u3067\u4f7f\u7528\u53ef\u80fd\u306a\u3059\u3079\u3066\u306e\u53c2\u7167\u30e2\u30c7\u30eb\u3092\u793a\u3057\u307e\u3059\u3002\u4ed6\u306e\u53c2\u7167\u30e2\u30c7\u30eb\u3092\u8abf\u3079\u308b\u306b\u306f\u3001\u5225\u306e\u30ab\u30c6\u30b4\u30ea\u30fc\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002<P>\u53c2\u7167\u30e2\u30c7\u30eb\u3092\u8868\u793a\u307e\u305f\u306f\u540c\u671f\u3059\u308b\u306b\u306f\u3001\u53c2\u7167\u30e2\u30c7\u30eb\u306e\u6a2a\u306b\u3042\u308b\u30dc\u30c3\u30af\u30b9\u3092\u9078\u629e\u3057\u3066\u8a72\u5f53\u3059\u308b\u30dc\u30bf\u30f3\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002"
       },{
           "CCMDescription2",
           "<P>\u6b21\u306e\u8868\u306b\u3001\u9078\u629e\u3057\u305f\u53c2\u7167\u30e2\u30c7\u30eb\u306b\u4f1a\u3063\u3066\u3044\u308b\u30a8\u30ec\u30e1\u30f3\u30c8\u3092\u793a\u3057\u307e\u3059\u3002\u8a72\u5f53\u3059\u308b\u30dc\u30bf\u30f3\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u3001\u524d\u306e\u30da\u30fc\u30b8\u306b\u623b\u308b\u304b\u3001\u3042\u308b\u3044\u306f\u53c2\u7167\u30e2\u30c7\u30eb\u3092\u540c\u671f\u3055\u305b\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002"
       },{
           "CCMDescription3",
           "<P>\u6b21\u306e\u8868\u306b\u3001\u53c2\u7167\u30e2\u30c7\u30eb\u3092\u540c\u671f\u3055\u305b\u308b\u305f\u3081\u306b\u30a8\u30ec\u30e1\u30f3\u30c8\u306b\u5b9f\u884c\u3059\u308b\u30a2\u30af\u30b7\u30e7\u30f3\u3092\u793a\u3057\u307e\u3059\u3002<P>\u540c\u671f\u3092\u958b\u59cb\u3059\u308b\u306b\u306f<B>\u300cOK\u300d</B>\u3092\u30af\u30ea\u30c3\u30af\u3057\u3001\u524d\u306e\u30da\u30fc\u30b8\u306b\u623b\u308b\u306b\u306f<B>\u300c\u623b\u308b\u300d</B>\u3092\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002"
       },{
           "CCMDescription4",
           "<P>\u6b21\u306e\u8868\u306b\u3001\u516c\u958b\u3055\u308c\u3066\u3044\u306a\u3044\u53c2\u7167\u30e2\u30c7\u30eb\u306b\u5165\u3063\u3066\u3044\u308b\u30a8\u30ec\u30e1\u30f3\u30c8\u3092\u793a\u3057\u307e\u3059\u3002<B>\u300c\u623b\u308b\u300d</B>\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u524d\u306e\u30da\u30fc\u30b8\u306b\u623b\u308a\u3001\u30a2\u30c9\u30df\u30cb\u30b9\u30c8\u30ec\u30fc\u30bf\u30fc\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055\u3044\u3002"
       },{
           "Unspecified",
           "\u672a\u6307\u5b9a"
       },{
           "RefModNotSynchronizable",
           "<P>\u53c2\u7167\u30e2\u30c7\u30eb\u306e\u3044\u304f\u3064\u304b\u306e\u30a8\u30ec\u30e1\u30f3\u30c8\u304c\u540c\u671f\u306e\u5b9f\u884c\u3092\u8a31\u53ef\u3057\u3066\u3044\u307e\u305b\u3093\u3002\u30a2\u30c9\u30df\u30cb\u30b9\u30c8\u30ec\u30fc\u30bf\u30fc\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055\u3044\u3002"
       },{
           "NoActionsToPerform",
           "<P>\u73fe\u5728\u306e\u69cb\u6210\u3067\u306f\u30a2\u30af\u30b7\u30e7\u30f3\u3092\u5b9f\u884c\u3059\u308b\u5fc5\u8981\u306f\u3042\u308a\u307e\u305b\u3093\u3002"
       },{
           "ClickBack",
           "<P><B>\u300c\u623b\u308b\u300d</B>\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u524d\u306e\u30da\u30fc\u30b8\u306b\u623b\u308a\u307e\u3059\u3002"
       }
    }; //contents

   /**
    * ListResourceBundle calls this once, when it first needs its lookup table, and then answers
    * every later getString or getObject from that table. It does not read the array again.
    */
   public Object[][] getContents()
   {
       // The same static array is returned on every call, with no copy.
       return contents;
   }
   /**
    * A notice kept as a public constant so that it travels inside the compiled class. It is not a
    * pair in the table, so getString can never return it.
    */
   public static final String bin_copyright =
     "\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 " +
     "All Rights Reserved.\nUS Government Users Restricted Rights - " +
     "Use, duplication or\ndisclosure restricted by GSA ADP Schedule " +
     "Contract with IBM Corp.\n\n";

} //ServletResources_ja
