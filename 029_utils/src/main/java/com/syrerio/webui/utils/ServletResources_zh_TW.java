/*
 * Supplies Traditional Chinese (Taiwan) display text for the web interface as a list-based
 * resource bundle. A ResourceBundle lookup for this base name under the zh_TW locale loads this
 * class, and ListResourceBundle builds its key lookup from the table that getContents returns. A
 * key missing here is sought in parent bundles, and a MissingResourceException is raised if none
 * has it.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 * Keys are button captions, frame titles, labels and page text; several values carry HTML tags
 * such as <P> and <B>, so they are page fragments rather than plain text, and "of" maps to "/" so
 * that a "Page 2 of 5" line reads as 2/5.
 */
public class ServletResources_zh_TW extends ListResourceBundle
{
    /**
     * Public constant outside the contents table, so it is not a bundle key and no getString call
     * returns it.
     */
    public static final String bin_copyright="\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /** Get the object contents
     *
     * @return string array
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself; each row must hold exactly two elements, a
        // String key then its value, and both "ReferenceModels" and "ReferenceModel" map to the
        // same text.
        return contents;
    }

    /** Property array
     *
     */
    static final Object[][] contents =
    {
            {"WebTitle", "IBM Tivoli Web Interface"},
            {"PortfolioTitle", "產品"},
            {"FullListCheckBox", "檢視所有平台的 Web 物件"},
            {"TaskbarUserName", "使用者"},
            {"BannerFrameTitle", "旗標頁框"},
            {"PortfolioFrameTitle", "資料夾頁框"},
            {"PortfolioTitleFrameTitle", "資料夾標題頁框"},
            {"PortfolioBodyFrameTitle", "資料夾內文頁框"},
            {"PortfolioBottomFrameTitle", "資料夾底端頁框"},
            {"MainFrameTitle", "主頁框"},
            {"TaskbarFrameTitle", "作業列頁框"},
            {"AppletFrameTitle", "Applet 頁框"},
            {"TaskbarBodyFrameTitle", "作業列內文頁框"},
            {"CollText", "收合種類"},
            {"ExpText", "展開種類"},
            {"HelpText", "開啟說明頁"},
            {"HomeText", "開啟首頁"},
            {"IBMLogoText", "IBM 標誌"},
            {"LogOutText", "登出"},
            {"LogOutQuestion", "您確定要登出嗎？"},
            {"ChangePassword", "變更密碼"},
            {"OperationConsole", "開啟作業主控台"},
			{"ReferenceModels", "參照模型"},
			{"ReferenceModel", "參照模型"},
			{"ViewButton", "檢視"},
			{"SyncButton", "同步"},
			{"BackButton", "上一步"},			
            {"OKButton", "確定"},
            {"RealName", "Tivoli 管理區上的真實名稱"},
			{"Name", "名稱"},
			{"Version", "版本"},
            {"Description", "說明"},
			{"Size", "大小"},
			{"ConnSpeed", "連線速度"},
			{"Total", "總數"},
			{"Displayed", "顯示的"},
			{"Page", "頁"},
			{"of", "/"},
			{"Previous", "前一頁"},
			{"NextPage", "下一頁"},			
            {"ClickRefMod", "按一下以選取參照模型"},
			{"Type", "類型"},
			{"DesiredState", "希望的狀態"},
			{"Actions", "動作"},
			{"ListOfElements", "元素清單"},
			{"ListOfActions", "動作清單"},
			{"CCMDescription1", " <P>下表顯示在您選取的種類中可用的所有「參照模型」。若要檢視其他「參照模型」，請選取不同種類。<P>若要檢視或同步化「參照模型」，請選取「參照模型」旁的框，並按一下適當的按鈕。"},
			{"CCMDescription2", "<P>下表顯示內含在您選取之「參照模型」中的元素。您可以按一下適當的按鈕回到上一頁或同步化「參照模型」。"},
			{"CCMDescription3", "<P>下表顯示要對元素執行，以同步化「參照模型」的動作。<P>按一下<B>確定</B>，以開始同步化，或按一下<B>上一步</B>，以回到上一頁。"},
            {"CCMDescription4", "<P>下表顯示內含在尚未發佈之「參照模型」中的元素。按一下<B>上一步</B>回到上一頁，並聯絡您的管理者。"},
            {"Unspecified", "未指定"},
            {"RefModNotSynchronizable", "<P>「參照模型」中有些元素不容許執行同步化。請洽您的管理者。"},
            {"NoActionsToPerform", "<P>現行配置不需要執行任何動作。"},
            {"ClickBack", "<P>按一下<B>上一步</B>回到上一頁。"}
    };
}
