/*
 * Holds Korean log message templates for the web console's logger, keyed by message ID and served
 * through the standard ResourceBundle lookup for the Korean locale.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

public class WCLoggerResources_ko extends ListResourceBundle {

    /**
     * Each value repeats its key as a prefix, so the ID appears in the logged line. The {0} and
     * {1} are MessageFormat-style placeholders. For example, DISIW0002I filled with "user1" and
     * "Apps" reads as that ID, then the user, then the selected category.
     */
    static final Object[][] contents = {
	{"DISIW0000I","DISIW0000I 사용자 {0} - 접혀진 범주 {1}"},
	{"DISIW0001I","DISIW0001I 사용자 {0} - 펼쳐진 범주 {1}"},
	{"DISIW0002I","DISIW0002I 사용자 {0} - 선택된 범주 {1}"},
	{"DISIW0003I","DISIW0003I 사용자 {0} - 호출된 콘솔 기본 servlet"},
	{"DISIW0004E","DISIW0004E 사용자 {0} - 오류 작성 결과 파일"},
	{"DISIW0005E","DISIW0005E 사용자 {0} - 오류 쓰기 결과 파일"},
	{"DISIW0006I","DISIW0006I 사용자 {0} - 작성된 결과 파일"}
    };

    /**
     * Hands the shared table to ListResourceBundle, which indexes it once on first use.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * This string is kept outside contents, so getString never returns it.
     */
    public static final String bin_copyright = "\n\nLicensed Materials - " +
                                   "Property of IBM\n" +
                                   "5698-SWD\n" +
                                   "(C)Copyright IBM Corp. " +
                                   "\n\nLicensed Materials - " +
                                   "Property of IBM\n" +
                                   "5698-SWD\n" +
                                   "(C)Copyright IBM Corp. " +
                                   "\n\nLicensed Materials - " +
                                   "Property of IBM\n" +
                                   "5698-SWD\n" +
                                   "(C)Copyright IBM Corp. ";
}
