/*
 * Supplies the Traditional Chinese (Taiwan) text for the web interface client's console, applet,
 * plugin and error windows as a ListResourceBundle. Callers look up a message by one of the public
 * key constants, whose values are short numeric strings, and the contents table pairs each key
 * with its translated text. Some texts carry numbered placeholders such as {0} that the caller
 * fills in after lookup.
 */
package com.syrerio.webui.client;

import java.util.ListResourceBundle;

/**
 * Because of the _zh_TW suffix, ResourceBundle.getBundle with the base name
 * com.syrerio.webui.client.WebUIClientResources selects this class for the zh_TW locale. A key
 * missing here is looked up in whatever parent bundle getBundle attached, and getString throws
 * MissingResourceException if no bundle in the chain has it.
 */
public class WebUIClientResources_zh_TW extends ListResourceBundle
{
  /**
   * The notice is a plain constant outside the contents table, so getString and getKeys never
   * return it.
   */
  public static final java.lang.String bin_copyright = "\n\nLicensed Materials - Property of IBM\n" + "5698-SWD\n" + "(C)Copyright IBM Corp. 2001 All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "\n";

  /* start resource key constants */
  public static final java.lang.String CONSOLE_TITLE = "01";
  /**
   * Each constant's value, not its name, is the lookup key, so two constants sharing a value would
   * read the same text. All values here are distinct two-digit strings, and changing one changes
   * which key the table row and every caller must use.
   */
  public static final java.lang.String PENDING_OPERATIONS = "02";
  public static final java.lang.String CONFIRM_WINDOW_TITLE = "03";
  public static final java.lang.String UNSUPPORTED_PLATFORM = "04";
  public static final java.lang.String ERROR_WINDOW_TITLE = "05";
  public static final java.lang.String ENV_NOT_INTIALIZED = "06";
  public static final java.lang.String LOCAL_DIR_SETUP_ERROR = "07";
  public static final java.lang.String SELECT = "08";
  public static final java.lang.String SELECT_SETUPDIR_DLG_TITLE = "09";  
  public static final java.lang.String WINDOW_TITLE = "10";
  public static final java.lang.String START = "11";
  public static final java.lang.String STOP = "12";
  public static final java.lang.String CLOSE = "13";
  public static final java.lang.String DELETE = "14";
  public static final java.lang.String DELETE_ALL = "15";
  public static final java.lang.String APPLICATION_ID = "16";
  public static final java.lang.String OPERATION_ID = "17";
  public static final java.lang.String PACKAGE_NAME = "18";
  public static final java.lang.String PACKAGE_VER = "19";
  public static final java.lang.String DOWNLOADING_APP_BUNDLE = "20";
  public static final java.lang.String OPER_COMPLETED_OK = "21";
  public static final java.lang.String COLON = "22";
  public static final java.lang.String ERROR_BUNDLE_DOWNLOAD = "25";
  public static final java.lang.String OPERATION_STATUS = "26";
  public static final java.lang.String WARNING_WINDOW_TITLE = "27";
  public static final java.lang.String REPLACED_NATIVE_DLL_MSG = "28";
  public static final java.lang.String CHECK_NATIVE_LIB_ERROR = "29";
  public static final java.lang.String DEL_SUCCESS_OP = "30";
  public static final java.lang.String ERROR_PARSING_PARAMS = "31";
  public static final java.lang.String ERR_GUID_GENERATION = "32";
  public static final java.lang.String WEBOP_PERFORM = "33";
  public static final java.lang.String SEND_RESULTS_ERROR = "34";
  public static final java.lang.String ERROR_DOWNLOAD_ATTACH = "35";
  public static final java.lang.String PARSING_PARAMS = "37";
  public static final java.lang.String ERROR_RETRIEVE_CMSTATUS = "38";
  public static final java.lang.String INT_PROC_EXEC = "39";
  public static final java.lang.String TIME_STATUS = "40";
  public static final java.lang.String APPLET_INITIALIZE = "41";
  public static final java.lang.String SEE_TRACE = "42";
  public static final java.lang.String START_TOOLTIP = "43";
  public static final java.lang.String STOP_TOOLTIP = "44";
  public static final java.lang.String CLOSE_TOOLTIP = "45";
  public static final java.lang.String DELETE_TOOLTIP = "46";  
  public static final java.lang.String DELETE_ALL_TOOLTIP = "47";  
  public static final java.lang.String DEL_SUCCESS_OP_TOOLTIP = "48";  
  public static final java.lang.String DRAG_UP_BUTTON = "49";  
  public static final java.lang.String DRAG_DOWN_BUTTON = "50";  
  public static final java.lang.String CLEAR_LOG = "51";  
  public static final java.lang.String CLEAR_LOG_TOOLTIP = "52";
  public static final java.lang.String OPER_COMPLETED_ERROR = "53";
  public static final java.lang.String CONFIRM_DELETE_ALL = "54";  
  public static final java.lang.String CONFIRM_DELETE_SELECTED = "55";  
  public static final java.lang.String CONFIRM_DELETE_ALL_COMPLETED = "56";  
  /* end resource key constants */

  /* start resource information */
  public Object[][] getContents()
  {
    // The static array itself is returned, not a copy. ListResourceBundle reads it once, the first
    // time a key is requested, and answers later lookups from its own map, so edits a caller makes
    // to the array afterwards may not be seen.
    return contents;
  }

  /**
   * Each row is a key constant followed by its text. Row order and the group comments do not
   * affect lookup, since entries are hashed by key, and a key listed twice would keep the later
   * row's text. Placeholder numbers give argument positions, not text order: if WEBOP_PERFORM goes
   * through java.text.MessageFormat, the third argument is shown first, then the first and second.
   * TIME_STATUS takes the remaining seconds as {0} and the elapsed seconds as {1}. The three
   * delete confirmations keep a trailing space.
   */
  static final Object[][] contents =
  {
    /** plugin status window messages */
    { CONSOLE_TITLE, "Web 介面作業主控台",},
    { PENDING_OPERATIONS, "擱置作業",},
    { CONFIRM_WINDOW_TITLE, "確認",},
    { SELECT, "選取",},
    { SELECT_SETUPDIR_DLG_TITLE, "選取安裝目錄",},
	/** applet messages */
    { SEE_TRACE, "請查閱追蹤檔，取得詳細資訊。",},
    { APPLET_INITIALIZE, "起始設定中",},  
    /** plugin messages */
    { WEBOP_PERFORM, "執行 {2} 中的 {0} {1}",},    
    { INT_PROC_EXEC, "處理程序已經中斷",},    
    { ERROR_RETRIEVE_CMSTATUS, "擷取從屬站上的軟體套件編目檔",},    
  	{ ERROR_PARSING_PARAMS, "剖析參數內容時發生錯誤",},    
    { SEND_RESULTS_ERROR, "傳回結果已經失敗。",},    
    { ERROR_DOWNLOAD_ATTACH, "下載附件時發生錯誤",},    
    /** wifop applet messages */
    { WINDOW_TITLE, "Web Interface",},    
    { ERR_GUID_GENERATION, "電腦系統 ID 評估發生錯誤",},    
    { START, "啟動",},   
    { STOP, "停止",},   
    { CLEAR_LOG, "清除",},   
    { CLOSE, "關閉",},   
    { DELETE, "刪除",},   
    { DELETE_ALL, "全部刪除",},   
    { DEL_SUCCESS_OP, "刪除所有已完成",},   
    { START_TOOLTIP, "啟動擱置的作業",}, 
    { STOP_TOOLTIP, "停止擱置的作業",}, 
    { CLEAR_LOG_TOOLTIP, "清除日誌區",}, 
    { CLOSE_TOOLTIP, "關閉 Web 主控台",}, 
    { DELETE_TOOLTIP, "刪除選取的作業",},  
    { DELETE_ALL_TOOLTIP, "刪除所有擱置的作業",},  
    { DEL_SUCCESS_OP_TOOLTIP, "刪除所有已完成的作業",},
    { DRAG_UP_BUTTON, "向上拖曳選取的作業",},  
    { DRAG_DOWN_BUTTON, "向下拖曳選取的作業",},  
    { OPERATION_STATUS, "狀態",}, 
    { APPLICATION_ID, "應用程式",},  
    { OPERATION_ID, "作業",}, 
    { PACKAGE_NAME, "套件名稱",},  
    { PACKAGE_VER, "套件版本",},   
    { CONFIRM_DELETE_ALL, "確定要刪除所有擱置的作業嗎？ ",},   
    { CONFIRM_DELETE_ALL_COMPLETED, "確定要刪除所有已完成的作業嗎？ ",},
    { CONFIRM_DELETE_SELECTED, "確定要刪除所有已選取的作業嗎？ ",},
    { COLON, "：",},   
    { DOWNLOADING_APP_BUNDLE, "正在下載 {0} 應用程式連結",},  
    { TIME_STATUS, "剩餘時間：{0} 秒，經歷時間：{1} 秒",},  
    { OPER_COMPLETED_OK, "完成",},  
    { OPER_COMPLETED_ERROR, "錯誤",},  
    { ERROR_BUNDLE_DOWNLOAD, "自從屬站上下載 {0} 連結時發生錯誤。",},  
    /** error window messages */
    { ERROR_WINDOW_TITLE, "錯誤",},    
    { ENV_NOT_INTIALIZED, "不可能擷取區域環境",},    
    { LOCAL_DIR_SETUP_ERROR, "不可能設定區域 applet 配置目錄",}, 
    { UNSUPPORTED_PLATFORM, "不支援 {0} 平台。 無法繼續。",},    
    { WARNING_WINDOW_TITLE, "警告",},    
    { CHECK_NATIVE_LIB_ERROR, "不可能檢查原生方法程式庫安裝。",},    
    { REPLACED_NATIVE_DLL_MSG, "已重新安裝原生方法程式庫。要使變更生效，必須重新啟動瀏覽器。",},
  };
  /* end resource information */
}
