/*
 * Supplies Italian user-interface strings for the web interface client through the standard
 * ResourceBundle lookup. Each message has a public two-digit string constant that callers pass to
 * getString, and contents pairs those same keys with the translated text. ListResourceBundle calls
 * getContents when the bundle is first used and builds its lookup table from the rows. Some texts
 * are MessageFormat patterns with placeholders such as {0}, which callers fill in after the
 * lookup.
 */
package com.syrerio.webui.client;

import java.util.ListResourceBundle;

/**
 * Italian bundle, picked by ResourceBundle.getBundle for the base name
 * com.syrerio.webui.client.WebUIClientResources when the locale is Italian. Loading it by
 * reflection relies on the implicit public no-argument constructor.
 */
public class WebUIClientResources_it extends ListResourceBundle {

	/**
	 * Kept apart from contents, so no key lookup ever returns it. Being a compile-time constant,
	 * it is inlined into any class that reads it.
	 */
	public static final String bin_copyright = "\n\n"
		+ "Materiali in licenza - Proprietà della Acme" + "\n"
		+ "5698-SWD" + "\n"
		+ "(C)Copyright Acme Corp. 2000. 2001 Tutti i diritti riservati." + "\n"
		+ "Limitazioni previste per gli utenti del governo degli Stati Uniti - L'uso, la duplicazione o" + "\n"
		+ "la divulgazione sono limitati dal GSA ADP Schedule Contract con la Acme Corp." + "\n\n";

	// Message keys used to look up the entries in contents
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
	 * Key 22 maps to a colon followed by a space rather than a word, so it serves as a separator
	 * text.
	 */
	public static final String COLON = "22";
	/**
	 * The numbering jumps from 22 to 25 here, and later from 35 to 37. Keys are matched only as
	 * strings, so the gaps have no effect on lookup.
	 */
	public static final String ERROR_BUNDLE_DOWNLOAD = "25";
	public static final String OPERATION_STATUS = "26";
	public static final String WARNING_WINDOW_TITLE = "27";
	public static final String REPLACED_NATIVE_DLL_MSG = "28";
	public static final String CHECK_NATIVE_LIB_ERROR = "29";
	public static final String DEL_SUCCESS_OP = "30";
	public static final String ERROR_PARSING_PARAMS = "31";
	public static final String ERR_GUID_GENERATION = "32";
	public static final String WEBOP_PERFORM = "33";
	public static final String SEND_RESULTS_ERROR = "34";
	public static final String ERROR_DOWNLOAD_ATTACH = "35";
	public static final String PARSING_PARAMS = "37";
	public static final String ERROR_RETRIEVE_CMSTATUS = "38";
	public static final String INT_PROC_EXEC = "39";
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


	/**
	 * Each row pairs a key with its text. Row order does not matter, because ListResourceBundle
	 * copies the rows into a hash map, and a null key or value makes that load throw
	 * NullPointerException. Keys with no row here, such as 37, are looked up in the parent bundle
	 * chain, and the lookup ends in MissingResourceException if none of those bundles has them.
	 */
	static final Object[][] contents = {
		{ "01", "Console operazioni di Web Interface" },
		{ "02","Operazioni in sospeso" },
		{ "03","Conferma" },
		{ "08", "Seleziona" },
		{ "09", "Seleziona la directory di installazione" },
		{ "42", "Ricerca del file di traccia per dettagli" },
		{ "41", "Inizializzazione" },
		{ "33", "Esecuzione {0} {1} di {2}" },
		{ "39", "Il processo è stato interrotto" },
		{ "38", "Recupero del catalogo dei pacchetti software sul client" },
		{ "31", "Errore durante l'analisi del contenuto dei parametri" },
		{ "34", "Invio dei risultati non riuscito." },
		{ "35", "Errore durante lo scaricamento dell'allegato" },
		{ "10", "Web Interface" },
		{ "32", "Errore nella generazione dell'ID di sistema del computer" },
		{ "11", "Avvia" },
		{ "12", "Arresta" },
		{ "51", "Elimina" },
		{ "13", "Chiudi" },
		{ "14", "Cancella" },
		{ "15","Cancella tutte" },
		{ "30","Cancella tutte le completate" },
		{ "43", "Avvia le operazioni in sospeso" },
		{ "44", "Arresta le operazioni in sospeso" },
		{ "52", "Elimina l'area di log" },
		{ "45", "Chiudi la console del web" },
		{ "46","Cancella l'operazione selezionata" },
		{ "47", "Cancella tutte le operazioni in sospeso" },
		{ "48", "Cancella tutte le operazioni completate" },
		{ "49", "Trascina verso l'alto tutte le operazioni selezionate" },
		{ "50", "Trascina verso il basso tutte le operazioni selezionate" },
		{ "26","Stato" },
		{ "16", "Applicazione" },
		{ "17", "Operazione" },
		{ "18", "Nome pacchetto" },
		{ "19", "Versione pacchetto" },
		{ "54", "Si è certi di voler cancellare tutte le operazioni in sospeso?" },
		{ "56", "Si è certi di voler cancellare tutte le operazioni completate?" },
		{ "55", "Si è certi di voler cancellare tutte le operazioni selezionate?" },
		{ "22", ": " },
		{ "20", "Scaricamento del bundle dell''applicazione {0}" },
		{ "40", "Tempo rimanente: {0} Tempo trascorso in secondi: {1} secondi " },
		{ "21", "eseguito" },
		{ "53", "errore" },
		{ "25", "Errore durante lo scaricamento del bundle {0} sul client." }, 
		{ "05", "Errore" },
		{ "27", "Avvertenza" },
		{ "06", "Impossibile recuperare l'ambiente locale" },
		{ "29", "Impossibile verificare l'installazione della libreria dei metodi di origine." },
		{ "07", "Impossibile impostare la directory di configurazione dell'applet locale" },
		{ "04", "La piattaforma {0} non è supportata. Impossibile continuare." },
		{ "28", "La libreria dei metodi di origine è stata reinstallata. Per rendere effettive le modifiche apportate è necessario riavviare il browser." },      
	};


	/**
	 * Returns the shared static array rather than a copy. ListResourceBundle reads it once per
	 * bundle instance, on the first lookup, so later changes to the array do not reach getString.
	 * Rows with placeholders are patterns for MessageFormat: key 33 with the arguments a, b and c
	 * yields "Esecuzione a b di c". MessageFormat's quoting rule is why the apostrophe under key
	 * 20 is doubled, since it prints as a single apostrophe.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
