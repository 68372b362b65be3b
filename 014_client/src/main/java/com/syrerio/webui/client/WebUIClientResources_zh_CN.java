/*
 * Supplies the simplified Chinese (zh_CN) text for the web client's console, dialogs, buttons,
 * tooltips and messages as a Java ListResourceBundle. Each message is identified by a public
 * string constant whose value is a short numeric code, and the contents table pairs those codes
 * with the localized text. Callers look a constant up through ResourceBundle, which calls
 * getContents on first lookup and caches the pairs in a map, so the order of rows in the table
 * does not matter. Several texts hold MessageFormat placeholders that the caller fills in after
 * lookup.
 */
package com.syrerio.webui.client;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class when the requested locale is zh_CN, by adding the
 * locale suffix to the base name. A key missing here is then searched in the less specific bundles
 * of its parent chain, and getString throws MissingResourceException if none of them holds it.
 */
public class WebUIClientResources_zh_CN extends ListResourceBundle {
  
  /**
   * Held as a plain static field rather than as a row of contents, so a bundle lookup never
   * returns it.
   */
  final static public String bin_copyright =
    "\n\nLicensed Materials - Property of Examplesoft\n5698-SWD\n(C)Copyright Examplesoft 2001 All "+
    "Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
 
  /**
   * Lookups use the codes, not the constant names: getString(CONSOLE_TITLE) looks up "01". These
   * are compile-time constants, so their values are copied into calling classes when those classes
   * compile, and changing a code means recompiling those callers. Two constants given the same
   * code would share one map entry.
   */
  public static final String CONSOLE_TITLE    = "01";  
  public static final String PENDING_OPERATIONS    = "02";
  public static final String CONFIRM_WINDOW_TITLE = "03"; 
  /**
   * Its text takes one argument, {0}.
   */
  public static final String UNSUPPORTED_PLATFORM = "04"; 
  public static final String ERROR_WINDOW_TITLE = "05"; 
  public static final String ENV_NOT_INTIALIZED = "06"; 
  public static final String LOCAL_DIR_SETUP_ERROR = "07"; 
  public static final String SELECT = "08"; 
  public static final String SELECT_SETUPDIR_DLG_TITLE = "09"; 
  public static final String WINDOW_TITLE = "10"; 
// Control Console Buttons                      
  public static final String START     = "11";  
  public static final String STOP      = "12";  
  public static final String CLOSE     = "13";  
  public static final String DELETE    = "14";  
  public static final String DELETE_ALL= "15";  
// Control Console Table headers
  public static final String APPLICATION_ID = "16";
  public static final String OPERATION_ID = "17";
  public static final String PACKAGE_NAME = "18";
  public static final String PACKAGE_VER = "19";
// control console strings
  public static final String DOWNLOADING_APP_BUNDLE = "20"; 
  public static final String OPER_COMPLETED_OK = "21";
  /**
   * Maps to an ASCII colon followed by a space, so text joined with it keeps a space after the
   * colon.
   */
  public static final String COLON = "22";
  public static final String ERROR_BUNDLE_DOWNLOAD = "25";  
  public static final String OPERATION_STATUS = "26";
  public static final String WARNING_WINDOW_TITLE = "27";

//native libraries
  public static final String REPLACED_NATIVE_DLL_MSG = "28";
  public static final String CHECK_NATIVE_LIB_ERROR = "29"; 

//Console strings
  public static final String DEL_SUCCESS_OP  = "30";
  public static final String ERROR_PARSING_PARAMS = "31"; 
  public static final String ERR_GUID_GENERATION = "32";
  /**
   * The pattern places {2} before {0} and {1}, so arguments bind by index, not by position. With
   * MessageFormat.format(pattern, "a", "b", "c"), "c" appears first and "a b" follows it.
   */
  public static final String WEBOP_PERFORM = "33"; 
  public static final String SEND_RESULTS_ERROR = "34";
  public static final String ERROR_DOWNLOAD_ATTACH = "35"; 
  public static final String PARSING_PARAMS = "37";
  public static final String ERROR_RETRIEVE_CMSTATUS = "38"; 
  public static final String INT_PROC_EXEC = "39"; 
  /**
   * Its text takes two arguments, {0} then {1}, each followed by fixed text, so callers pass both
   * values in that order.
   */
  public static final String TIME_STATUS = "40"; 
  public static final String APPLET_INITIALIZE = "41";
  public static final String SEE_TRACE = "42";  
/* TOOLTIPS */
  public static final String START_TOOLTIP = "43";
  public static final String STOP_TOOLTIP = "44";
  public static final String CLOSE_TOOLTIP = "45";
  public static final String DELETE_TOOLTIP = "46";
  public static final String DELETE_ALL_TOOLTIP = "47";
  public static final String DEL_SUCCESS_OP_TOOLTIP = "48";
  public static final String DRAG_UP_BUTTON = "49";
  public static final String DRAG_DOWN_BUTTON = "50"; 
  public static final String CLEAR_LOG = "51";
  public static final String CLEAR_LOG_TOOLTIP = "52";
  public static final String OPER_COMPLETED_ERROR = "53";
  public static final String CONFIRM_DELETE_ALL = "54";
  public static final String CONFIRM_DELETE_SELECTED = "55"; 
  public static final String CONFIRM_DELETE_ALL_COMPLETED = "56";
   
  /**
   * Returns the shared array itself, not a copy. ListResourceBundle reads it once to build its
   * lookup map, so later changes to the array do not reach a bundle that is already initialized.
   * Every row needs a non-null key and value, or that first lookup fails with
   * NullPointerException.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is {key, value}, and the keys are the constants above, so rows can appear in any
   * order. A constant with no row here is not found in this bundle.
   */
  static final Object[][] contents = { 
    {CONSOLE_TITLE     , "Web \u754c\u9762\u64cd\u4f5c\u63a7\u5236\u53f0" },
    {PENDING_OPERATIONS            , "\u6682\u6302\u64cd\u4f5c" },
    {CONFIRM_WINDOW_TITLE          , "\u786e\u8ba4" },
    {SELECT                        , "\u9009\u62e9" },
    {SELECT_SETUPDIR_DLG_TITLE     , "\u9009\u62e9\u5b89\u88c5\u76ee\u5f55" },
    {SEE_TRACE           , "\u5173\u4e8e\u8be6\u7ec6\u4fe1\u606f\uff0c\u8bf7\u53c2\u9605\u8ddf\u8e2a\u6587\u4ef6\u3002"},
    {APPLET_INITIALIZE,          "\u6b63\u5728\u521d\u59cb\u5316"},
    {WEBOP_PERFORM       ,"\u6b63\u5728\u6267\u884c {2} \u7684 {0} {1}"},
    {INT_PROC_EXEC     ,    "\u8fdb\u7a0b\u5df2\u4e2d\u65ad"},
    {ERROR_RETRIEVE_CMSTATUS ,   "\u6b63\u5728\u5ba2\u6237\u673a\u4e0a\u68c0\u7d22\u8f6f\u4ef6\u5305\u76ee\u5f55"},
    {ERROR_PARSING_PARAMS ,  "\u5206\u6790\u53c2\u6570\u5185\u5bb9\u65f6\u51fa\u9519"},
    {SEND_RESULTS_ERROR ,    "\u56de\u9001\u7ed3\u679c\u5931\u8d25\u3002"},
    {ERROR_DOWNLOAD_ATTACH ,     "\u4e0b\u8f7d\u9644\u4ef6\u65f6\u51fa\u9519"},
    {WINDOW_TITLE  ,      "Web \u754c\u9762" },
    {ERR_GUID_GENERATION    ,  "\u8ba1\u7b97\u673a\u7cfb\u7edf\u6807\u8bc6\u8bc4\u4f30\u4e2d\u7684\u9519\u8bef"},
    {START        ,        "\u542f\u52a8" },
    {STOP         ,             "\u505c\u6b62" },
    {CLEAR_LOG,                   "\u6e05\u9664" },
    {CLOSE        ,             "\u5173\u95ed" },
    {DELETE        ,              "\u5220\u9664" },
    {DELETE_ALL    ,     "\u5168\u90e8\u5220\u9664" },
    {DEL_SUCCESS_OP,   "\u5220\u9664\u6240\u6709\u5b8c\u6210\u9879" },
    {START_TOOLTIP ,"\u542f\u52a8\u6682\u6302\u64cd\u4f5c" },
    {STOP_TOOLTIP ,  "\u505c\u6b62\u6682\u6302\u64cd\u4f5c" },
    {CLEAR_LOG_TOOLTIP ,  "\u6e05\u9664\u65e5\u5fd7\u533a\u57df" },
    {CLOSE_TOOLTIP ,"\u5173\u95ed Web \u63a7\u5236\u53f0" },
    {DELETE_TOOLTIP ,"\u5220\u9664\u9009\u5b9a\u7684\u64cd\u4f5c" },
    {DELETE_ALL_TOOLTIP ,"\u5220\u9664\u6240\u6709\u6682\u6302\u64cd\u4f5c" },
    {DEL_SUCCESS_OP_TOOLTIP ,"\u5220\u9664\u6240\u6709\u5df2\u5b8c\u6210\u7684\u64cd\u4f5c" },
    {DRAG_UP_BUTTON ,"\u4e0a\u62d6\u9009\u5b9a\u7684\u64cd\u4f5c" },
    {DRAG_DOWN_BUTTON ,"\u4e0b\u62d6\u9009\u5b9a\u7684\u64cd\u4f5c" },
    {OPERATION_STATUS       ,              "\u72b6\u6001" },
    {APPLICATION_ID         ,              "\u5e94\u7528\u7a0b\u5e8f" },
    {OPERATION_ID           ,              "\u64cd\u4f5c" },
    {PACKAGE_NAME           ,              "\u8f6f\u4ef6\u5305\u540d\u79f0" },
    {PACKAGE_VER            ,              "\u8f6f\u4ef6\u5305\u7248\u672c" },
    {CONFIRM_DELETE_ALL,"\u786e\u5b9a\u8981\u5220\u9664\u6240\u6709\u6682\u6302\u7684\u64cd\u4f5c\u5417\uff1f"},
    {CONFIRM_DELETE_ALL_COMPLETED,"\u786e\u5b9a\u8981\u5220\u9664\u6240\u6709\u5df2\u5b8c\u6210\u7684\u64cd\u4f5c\u5417\uff1f"},
    {CONFIRM_DELETE_SELECTED,"\u786e\u5b9a\u8981\u5220\u9664\u6240\u6709\u9009\u5b9a\u7684\u64cd\u4f5c\u5417\uff1f"},
    {COLON                  , ": "},
    {DOWNLOADING_APP_BUNDLE , "\u6b63\u5728\u4e0b\u8f7d {0} \u5e94\u7528\u7a0b\u5e8f\u6346\u7ed1\u8f6f\u4ef6\u5305"},
    {TIME_STATUS            , "\u5269\u4f59\u65f6\u95f4\uff1a{0} \u79d2 \u7ecf\u8fc7\u65f6\u95f4\uff1a{1} \u79d2"},
    {OPER_COMPLETED_OK  ,  "\u5b8c\u6210"},
    {OPER_COMPLETED_ERROR,  "\u9519\u8bef"},
    {ERROR_BUNDLE_DOWNLOAD   ,  "\u5728\u5ba2\u6237\u673a\u4e0a\u4e0b\u8f7d {0} \u6346\u7ed1\u8f6f\u4ef6\u5305\u65f6\u51fa\u9519\u3002"},
    {ERROR_WINDOW_TITLE  ,      "\u9519\u8bef" },
    {WARNING_WINDOW_TITLE       ,"\u8b66\u544a" },
    {ENV_NOT_INTIALIZED    ,  "\u4e0d\u53ef\u80fd\u68c0\u7d22\u672c\u5730\u73af\u5883" },
    {CHECK_NATIVE_LIB_ERROR   , "\u4e0d\u53ef\u80fd\u68c0\u67e5\u672c\u673a\u65b9\u6cd5\u5e93\u5b89\u88c5\u3002"},
    {LOCAL_DIR_SETUP_ERROR   ,"\u4e0d\u53ef\u80fd\u8bbe\u7f6e\u672c\u5730\u5c0f\u5e94\u7528\u7a0b\u5e8f\u914d\u7f6e\u76ee\u5f55"},
    {UNSUPPORTED_PLATFORM          , "\u4e0d\u652f\u6301 {0} \u5e73\u53f0\u3002\u65e0\u6cd5\u7ee7\u7eed\u3002" },
    {REPLACED_NATIVE_DLL_MSG,     "\u5df2\u91cd\u65b0\u5b89\u88c5\u672c\u673a\u65b9\u6cd5\u5e93\u3002\u8981\u4f7f\u66f4\u6539\u751f\u6548\uff0c\u5fc5\u987b\u91cd\u65b0\u542f\u52a8\u6d4f\u89c8\u5668\u3002" },
  };
}
