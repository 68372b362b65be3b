package com.syrerio.webui.client;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks a class whose name ends in _fr when it resolves a French locale
 * for the matching base name. For keys not found here, it falls back to the parent bundles.
 */
public class WebUIClientResources_fr extends ListResourceBundle {

/**
 * Starts and ends with two newlines, which leaves blank lines around the text wherever it is
 * printed. It is not a row of contents, so getString never returns it.
 */
public static final String bin_copyright =
        "\n\n" + "Eléments sous licence - Propriété d'Acme\n" +
        "5698-SWD\n" +
        "(C)Copyright Acme Ltd. 2001 All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n" + "\n";

    /**
     * The key codes are two-digit strings, and each is distinct. They matter only as map keys, so
     * a changed code must stay unique in this class, and a parent bundle must use the same code
     * for fallback to find its text.
     */
    public static final String CONSOLE_TITLE           = "01";
    public static final String PENDING_OPERATIONS      = "02";
    public static final String CONFIRM_WINDOW_TITLE    = "03";
    /**
     * Its text takes the platform name as {0}. The doubled apostrophe in n''est becomes a single
     * one only when the string is formatted with java.text.MessageFormat; a plain getString
     * returns it doubled.
     */
    public static final String UNSUPPORTED_PLATFORM    = "04";
    public static final String ERROR_WINDOW_TITLE      = "05";
    public static final String ENV_NOT_INTIALIZED      = "06";
    public static final String LOCAL_DIR_SETUP_ERROR   = "07";
    public static final String SELECT                  = "08";
    public static final String SELECT_SETUPDIR_DLG_TITLE  = "09";
	public static final String WINDOW_TITLE             = "10";
	public static final String START                    = "11";
	public static final String STOP                     = "12";
	public static final String CLOSE                    = "13";
	public static final String DELETE                   = "14";
	public static final String DELETE_ALL               = "15";

	public static final String APPLICATION_ID           = "16";
	public static final String OPERATION_ID             = "17";
	public static final String PACKAGE_NAME             = "18";
	public static final String PACKAGE_VER              = "19";
	/**
	 * Follows the same apostrophe rule as UNSUPPORTED_PLATFORM: d''applications prints as
	 * d'applications only after MessageFormat, with the {0} argument placed after it.
	 */
	public static final String DOWNLOADING_APP_BUNDLE   = "20";
	public static final String OPER_COMPLETED_OK        = "21";
	/**
	 * Maps to a colon followed by one space, so a value appended right after it stays separated,
	 * for example the status label, then ": ", then the status text.
	 */
	public static final String COLON                    = "22";
	public static final String ERROR_BUNDLE_DOWNLOAD    = "25";
	public static final String OPERATION_STATUS         = "26";
	public static final String WARNING_WINDOW_TITLE     = "27";
	public static final String REPLACED_NATIVE_DLL_MSG  = "28";
	public static final String CHECK_NATIVE_LIB_ERROR   = "29";

	public static final String DEL_SUCCESS_OP           = "30";
	public static final String ERROR_PARSING_PARAMS     = "31";
	public static final String ERR_GUID_GENERATION      = "32";
	/**
	 * Its text expects three arguments, {0}, {1} and {2}, with the last one after the word de. If
	 * fewer arguments are passed, MessageFormat leaves the missing placeholder as literal text
	 * such as {2}.
	 */
	public static final String WEBOP_PERFORM            = "33";
	public static final String SEND_RESULTS_ERROR       = "34";
	public static final String ERROR_DOWNLOAD_ATTACH    = "35";
	public static final String PARSING_PARAMS           = "37";
	public static final String ERROR_RETRIEVE_CMSTATUS  = "38";
	public static final String INT_PROC_EXEC            = "39";
	/**
	 * Takes remaining seconds as {0} and elapsed seconds as {1}. Formatting with 30 and 12 yields
	 * "Temps restant : 30 secondes Temps écoulé : 12 secondes" followed by a trailing space.
	 */
	public static final String TIME_STATUS              = "40";
	public static final String APPLET_INITIALIZE        = "41";
	/**
	 * Like several error texts here, its value ends with a space. Messages joined end to end, such
	 * as a parsing error followed by this hint, therefore stay separated.
	 */
	public static final String SEE_TRACE                = "42";

	public static final String START_TOOLTIP            = "43";
	public static final String STOP_TOOLTIP             = "44";
	public static final String CLOSE_TOOLTIP            = "45";
	public static final String DELETE_TOOLTIP           = "46";
	public static final String DELETE_ALL_TOOLTIP       = "47";
	public static final String DEL_SUCCESS_OP_TOOLTIP   = "48";
	public static final String DRAG_UP_BUTTON           = "49";
	public static final String DRAG_DOWN_BUTTON         = "50";
	public static final String CLEAR_LOG                = "51";
	public static final String CLEAR_LOG_TOOLTIP        = "52";
	public static final String OPER_COMPLETED_ERROR     = "53";
	public static final String CONFIRM_DELETE_ALL       = "54";
	public static final String CONFIRM_DELETE_SELECTED  = "55";
	public static final String CONFIRM_DELETE_ALL_COMPLETED = "56";
    
    /**
     * ListResourceBundle calls this to build its lookup map. It hands back the shared static array
     * itself rather than a copy.
     */
    public Object[][] getContents() {
     return contents;
    }

 /**
  * Each row holds a key from the constants above at index 0 and its French text at index 1. Row
  * order need not follow the key numbers, because lookup goes through the map built from the rows.
  * A null key or value in any row makes loading the bundle throw NullPointerException, and when
  * two rows share a key, the later row's text is kept.
  */
 static final Object[][] contents = {
    		                                {CONSOLE_TITLE,
    		                                 "Console des opérations Web"},
                                            {PENDING_OPERATIONS,
    									     "Opérations en attente"},   
									        {CONFIRM_WINDOW_TITLE,
									         "Confirmation"},
									        {SELECT,
								            "Sélectionner"},
									        {SELECT_SETUPDIR_DLG_TITLE,
											 "Sélection du répertoire d'installation"},
											{SEE_TRACE,
											 "Consultez le fichier de trace pour en savoir plus. "},	
											{APPLET_INITIALIZE,
											 "Initialisation"},
											{WEBOP_PERFORM,
											 "Opération {0} {1} de {2}"},											
											{INT_PROC_EXEC,
											 "Le processus a été interrompu. "},
											 {ERROR_RETRIEVE_CMSTATUS,
											  "Extraction du catalogue des progiciels du client"},
											 {ERROR_PARSING_PARAMS,
											  "Erreur lors de l'analyse du contenu des paramètres. "},
											 {SEND_RESULTS_ERROR,
											  "Echec du renvoi de résultats. "},
											 {ERROR_DOWNLOAD_ATTACH,
											  "Erreur lors du téléchargement de la pièce jointe. "},
									         {WINDOW_TITLE,
										      "Interface Web"},
											 {ERR_GUID_GENERATION,
										      "Erreur à l'évaluation de l'ID du système de l'ordinateur"},
									        {START,
									         "Démarrer"},
									   		{STOP,
								            "Arrêter"},
											{CLEAR_LOG,
											 "Effacer"},
									   		{CLOSE,
								       		 "Fermer"},
											{DELETE,
											 "Supprimer"},
											{DELETE_ALL,
											 "Supprimer tout"},
											{DEL_SUCCESS_OP,
											 "Supprimer toutes les opérations terminées"},
									        {START_TOOLTIP,
									    	 "Lancer les opérations en attente"},
									   		{STOP_TOOLTIP,
								            		 "Arrêter les opérations en attente "},
											{CLEAR_LOG_TOOLTIP,
											 "Vider la zone de consignation "},
											{CLOSE_TOOLTIP,
								    		 "Fermer la console Web "},
											{DELETE_TOOLTIP,
					                         "Supprimer l'opération sélectionnée"},
											{DELETE_ALL_TOOLTIP,
								                         "Supprimer toutes les opérations en attente"},
											{DEL_SUCCESS_OP_TOOLTIP,
												    	 "Supprimer toutes les opérations terminées "},
											{DRAG_UP_BUTTON,
											 "Glissez vers le haut les opérations sélectionnées "},
											{DRAG_DOWN_BUTTON,
								             "Glissez vers le bas les opérations sélectionnées "},											            
  									   		{OPERATION_STATUS,
								            "Statut"},
										    {APPLICATION_ID,
		                                     "Application"},
										    {OPERATION_ID,
								            "Opération"},
									       	{PACKAGE_NAME,
									    	 "Nom du progiciel"},
									        {PACKAGE_VER,
								            "Version du progiciel"},
											{CONFIRM_DELETE_ALL,
											 "Etes-vous sûr de vouloir supprimer toutes les opérations en attente ? "},
											{CONFIRM_DELETE_ALL_COMPLETED,
											 "Etes-vous sûr de vouloir supprimer toutes les opérations terminées ? "},
											 {CONFIRM_DELETE_SELECTED,
											 "Etes-vous sûr de vouloir supprimer toutes les opérations "+
										    "sélectionnées ? "},
									        {COLON,
									    	": "},
                                            {DOWNLOADING_APP_BUNDLE,
									   		"Téléchargement du regroupement d''applications {0}"},
										    {TIME_STATUS,
									    	"Temps restant : {0} secondes Temps écoulé : {1} secondes "},
											{OPER_COMPLETED_OK,
								             "terminé"},
											{OPER_COMPLETED_ERROR,
									         "Erreur"},
						                   {ERROR_BUNDLE_DOWNLOAD,
						                    "Erreur de téléchargement du regroupement {0} sur le client."},
						                   {ERROR_WINDOW_TITLE,
						                	"Erreur"},
						                   {WARNING_WINDOW_TITLE,
					                        "Avertissement"},
					                       {ENV_NOT_INTIALIZED,
								            "Impossible d'extraire l'environnement local"},
                                           {CHECK_NATIVE_LIB_ERROR,
      								        "Impossible de vérifier l'installation de la bibliothèque des méthodes natives."},
										   {LOCAL_DIR_SETUP_ERROR,
										 	"Impossible de configurer le répertoire de configuration des applets local."},
										   {UNSUPPORTED_PLATFORM,
										    "La plateforme {0} n''est pas prise en charge. Impossible de continuer."},
											{REPLACED_NATIVE_DLL_MSG,
											 "La bibliothèque des méthodes natives a été réinstallée. Vous devez redémarrer le navigateur pour que les modifications soient prises en compte."}
                                           };
}
