/*
 * Supplies German display text for the client operations console as a ListResourceBundle. Public
 * string constants define two-digit lookup codes, the contents table pairs each code with its
 * German text, and getContents hands that table to the ResourceBundle machinery. Because of the
 * _de suffix, ResourceBundle.getBundle selects this class for a German locale, and getString then
 * resolves a code through the table, so lookups should use the constants rather than repeating the
 * literal codes.
 */
package com.syrerio.webui.client;

import java.util.ListResourceBundle;

/*
 * This class contains the menu text for the Client Operations user interface.
 * It is called to get language specific text strings for display on the
 * screen.
 *
 */

public class WebUIClientResources_de extends ListResourceBundle {
  
	public final static String bin_copyright = "\n\n"+ 
        "Lizenziertes Material - Eigentum der IBM\n" +
        "5698-SWD\n"+
        "(C)Copyright IBM Corp. 2001 Alle Rechte vorbehalten.\n " +
        "\n \n\n ";

    /**
     * Keys are zero-padded two-digit strings compared by exact equality, so "01" matches this
     * entry but "1" does not; these values must stay identical to the keys of every other language
     * bundle in the family, or a locale switch will miss the text.
     */
    public static final String CONSOLE_TITLE = "01";
    public static final String PENDING_OPERATIONS = "02";
    public static final String CONFIRM_WINDOW_TITLE = "03";
    public static final String UNSUPPORTED_PLATFORM = "04";
    public static final String ERROR_WINDOW_TITLE = "05";
    public static final String ENV_NOT_INTIALIZED = "06";
    public static final String LOCAL_DIR_SETUP_ERROR = "07";
    public static final String SELECT = "08";
    public static final String SELECT_SETUPDIR_DLG_TITLE = "09";
    public static final String WINDOW_TITLE = "10";
    public static final String START = "11";
    public static final String STOP = "12";
    public static final String CLOSE = "13";
    public static final String DELETE = "14";
    public static final String DELETE_ALL = "15";
    public static final String APPLICATION_ID = "16";
    public static final String OPERATION_ID = "17";
    public static final String PACKAGE_NAME = "18";
    public static final String PACKAGE_VER = "19";
    public static final String DOWNLOADING_APP_BUNDLE = "20";
    public static final String OPER_COMPLETED_OK = "21";
    /**
     * The colon and its trailing space live in the bundle so that a locale can change the
     * separator placed between a label and its value.
     */
    public static final String COLON = "22";
    public static final String ERROR_BUNDLE_DOWNLOAD = "25";
    public static final String OPERATION_STATUS = "26";
    public static final String WARNING_WINDOW_TITLE = "27";
    public static final String REPLACED_NATIVE_DLL_MSG = "28";
    public static final String CHECK_NATIVE_LIB_ERROR = "29";
    public static final String DEL_SUCCESS_OP = "30";
    public static final String ERROR_PARSING_PARAMS = "31";
    public static final String ERR_GUID_GENERATION = "32";
    /**
     * Texts carrying numbered placeholders such as {0} are returned unfilled; a caller must
     * substitute the arguments, for example with java.text.MessageFormat, where {0}, {1} and {2}
     * take the first three arguments in order.
     */
    public static final String WEBOP_PERFORM = "33";
    public static final String SEND_RESULTS_ERROR = "34";
    public static final String ERROR_DOWNLOAD_ATTACH = "35";
    public static final String PARSING_PARAMS = "37";
    public static final String ERROR_RETRIEVE_CMSTATUS = "38";
    public static final String INT_PROC_EXEC = "39";
    /**
     * Its text puts the remaining time in {0} and the elapsed time in {1}, so arguments 30 and 12
     * would read as 30 seconds left and 12 seconds elapsed.
     */
    public static final String TIME_STATUS = "40";
    public static final String APPLET_INITIALIZE = "41";
    public static final String SEE_TRACE = "42";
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

    static final Object[][] contents =
    {
        { CONSOLE_TITLE,                       "Webschnittstelle - Operationskonsole" },
        { PENDING_OPERATIONS,                  "Anstehende Operationen" },
        { CONFIRM_WINDOW_TITLE,                "Best\u00e4tigen" },
        { SELECT,                              "Ausw\u00e4hlen" },
        { SELECT_SETUPDIR_DLG_TITLE,           "Konfigurationsverzeichnis ausw\u00e4hlen" },
        { SEE_TRACE,                           "Einzelheiten k\u00f6nnen Sie der Tracedatei entnehmen." },
        { APPLET_INITIALIZE,                   "Initialisierung wird ausgef\u00fchrt" },
        { WEBOP_PERFORM,                       "{0} {1} von {2} wird ausgef\u00fchrt. " },
        { INT_PROC_EXEC,                       "Der Prozess wurde unterbrochen" },
        { ERROR_RETRIEVE_CMSTATUS,             "Der Softwarepaketkatalog wird auf dem Client abgerufen." },
        { ERROR_PARSING_PARAMS,                "Fehler bei Syntaxanalyse der Parameterinhalte" },
        { SEND_RESULTS_ERROR,                  "Zur\u00fccksenden der Ergebnisse ist fehlgeschlagen." },
        { ERROR_DOWNLOAD_ATTACH,               "Fehler beim Herunterladen des Anhangs" },
        { WINDOW_TITLE,                        "Webschnittstelle" },
        { ERR_GUID_GENERATION,                 "Fehler bei der Pr\u00fcfung der System-ID des Computers " },
        { START,                               "Starten" },
        { STOP,                                "Stoppen" },
        { CLEAR_LOG,                           "Inhalt l\u00f6schen" },
        { CLOSE,                               "Schlie\u00dfen" },
        { DELETE,                              "L\u00f6schen" },
        { DELETE_ALL,                          "Alle l\u00f6schen" },
        { DEL_SUCCESS_OP,                      "Alle beendeten Elemente l\u00f6schen" },
        { START_TOOLTIP,                       "Anstehende Operationen starten" },
        { STOP_TOOLTIP,                        "Anstehende Operationen stoppen" },
        { CLEAR_LOG_TOOLTIP,                   "Inhalt des Protokollbereichs l\u00f6schen" },
        { CLOSE_TOOLTIP,                       "Webkonsole schlie\u00dfen" },
        { DELETE_TOOLTIP,                      "Ausgew\u00e4hlte Operation l\u00f6schen" },
        { DELETE_ALL_TOOLTIP,                  "Alle anstehenden Operationen l\u00f6schen" },
        { DEL_SUCCESS_OP_TOOLTIP,              "Alle abgeschlossenen Operationen l\u00f6schen" },
        { DRAG_UP_BUTTON,                      "Ausgew\u00e4hlte Operation nach oben ziehen" },
        { DRAG_DOWN_BUTTON,                    "Ausgew\u00e4hlte Operation nach unten ziehen" },
        { OPERATION_STATUS,                    "Status" },
        { APPLICATION_ID,                      "Anwendung" },
        { OPERATION_ID,                        "Operation" },
        { PACKAGE_NAME,                        "Paketname" },
        { PACKAGE_VER,                         "Paketversion" },
        { CONFIRM_DELETE_ALL,                  "M\u00f6chten Sie alle noch ausstehenden Operationen wirklich l\u00f6schen? " },
        { CONFIRM_DELETE_ALL_COMPLETED,        "M\u00f6chten Sie alle beendeten Operationen wirklich l\u00f6schen? " },
        { CONFIRM_DELETE_SELECTED,             "M\u00f6chten Sie alle ausgew\u00e4hlten Operationen wirklich l\u00f6schen? " },
        { COLON,                               ": " },
        { DOWNLOADING_APP_BUNDLE,              "Anwendungsb\u00fcndel f\u00fcr {0} wird heruntergeladen" },
        { TIME_STATUS,                         "Verbleibende Zeit: {0} Sekunden Verstrichene Zeit: {1} Sekunden " },
        { OPER_COMPLETED_OK,                   "Fertig" },
        { OPER_COMPLETED_ERROR,                "Fehler" },
        { ERROR_BUNDLE_DOWNLOAD,               "Fehler beim Herunterladen des B\u00fcndels {0} vom Client." },
        { ERROR_WINDOW_TITLE,                  "Fehler" },
        { WARNING_WINDOW_TITLE,                "Warnung" },
        { ENV_NOT_INTIALIZED,                  "Die lokale Umgebung kann nicht abgerufen werden. " },
        { CHECK_NATIVE_LIB_ERROR,              "Die Bibliotheksinstallationen f\u00fcr native Methoden konnte nicht \u00fcberpr\u00fcft werden. " },
        { LOCAL_DIR_SETUP_ERROR,               "Das Konfigurationsverzeichnis f\u00fcr lokale Applets konnte nicht konfiguriert werden. " },
        { UNSUPPORTED_PLATFORM,                "Die Plattform {0} wird nicht unterst\u00fctzt. Fortfahren nicht m\u00f6glich." },
        { REPLACED_NATIVE_DLL_MSG,             "Die Bibliothek f\u00fcr native Methoden wurde erneut installiert. Damit die \u00c4nderungen umgesetzt werden, muss der Browser neu gestartet werden." }
    };
    
    /**
     * Returns the shared static table itself rather than a copy. ResourceBundle reads it once, the
     * first time a key is looked up, and builds its own key-to-value map from it, so changing the
     * array after that lookup does not alter the results.
     */
    public Object[][] getContents() {
        return contents;
    }
}
