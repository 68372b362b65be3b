/*
 * Supplies Spanish text for the web interface client's console, dialogs, buttons, tooltips and
 * status messages as a ListResourceBundle. Each message is reached through a public String
 * constant whose value is a short two-digit code. The contents table pairs those codes with the
 * translated text, and getContents hands that table to the ListResourceBundle machinery. Callers
 * pass a constant to a lookup such as getString and get back the text, then fill in any {0}-style
 * placeholders themselves.
 */
package com.syrerio.webui.client;

import java.util.ListResourceBundle;

/**
 * The _es suffix lets ResourceBundle.getBundle choose this class for Spanish locales under the
 * base name WebUIClientResources. ListResourceBundle builds its key-to-value map from getContents
 * the first time a key is looked up.
 */
public class WebUIClientResources_es extends ListResourceBundle
{
/**
 * Returns the shared static table itself rather than a copy. Every row must hold a non-null String
 * key and a non-null value, because ListResourceBundle throws a NullPointerException for a null
 * entry when it loads the table.
 */
public Object[][] getContents() { return contents; }

    /**
     * Not listed in contents, so no bundle lookup ever returns this text. It can only be reached
     * by referring to the field directly.
     */
    public static final String bin_copyright = "\n\n" +
        "Materiales con licencia - Propiedad de IBM\n" +
        "5698-SWD\n" +
        "(C)IBM Corp. 2001 Reservados todos los derechos.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";
                                           
    /**
     * Lookups use these two-digit strings, not the constant names, so getString("01") and
     * getString(CONSOLE_TITLE) return the same text. The codes must stay unique: if two constants
     * shared a value, both would resolve to whichever row the lookup map kept. The numbering may
     * skip values, since a lookup never depends on the codes being contiguous.
     */
    public static final String CONSOLE_TITLE                    = "01";
    public static final String PENDING_OPERATIONS               = "02";
    public static final String CONFIRM_WINDOW_TITLE             = "03";
    public static final String UNSUPPORTED_PLATFORM             = "04" ; 
    public static final String ERROR_WINDOW_TITLE               = "05";
    public static final String ENV_NOT_INTIALIZED               = "06";
    public static final String LOCAL_DIR_SETUP_ERROR            = "07";
    public static final String SELECT                           = "08";
    public static final String SELECT_SETUPDIR_DLG_TITLE        = "09";
    public static final String WINDOW_TITLE                     = "10";
    public static final String START                            = "11";
    public static final String STOP                             = "12";
    public static final String CLOSE                            = "13";
    public static final String DELETE                           = "14";
    public static final String DELETE_ALL                       = "15";
    public static final String APPLICATION_ID                   = "16";
    public static final String OPERATION_ID                     = "17";
    public static final String PACKAGE_NAME                     = "18";
    public static final String PACKAGE_VER                      = "19";
    public static final String DOWNLOADING_APP_BUNDLE           = "20";
    public static final String OPER_COMPLETED_OK                = "21";
    /**
     * The text for this key is a colon followed by a space. Concatenating a label, this text and a
     * value, as in "Aplicación" + ": " + "x", gives "Aplicación: x" with no spacing to add.
     */
    public static final String COLON                            = "22";
    public static final String ERROR_BUNDLE_DOWNLOAD            = "25";
    /**
     * The text for this key is "Estado " with a trailing space, so a value appended directly stays
     * separated from the label.
     */
    public static final String OPERATION_STATUS                 = "26";
    public static final String WARNING_WINDOW_TITLE             = "27";
    public static final String REPLACED_NATIVE_DLL_MSG          = "28";
    public static final String CHECK_NATIVE_LIB_ERROR           = "29";
    public static final String DEL_SUCCESS_OP                   = "30";
    public static final String ERROR_PARSING_PARAMS             = "31";
    public static final String ERR_GUID_GENERATION              = "32";
    /**
     * The text "Ejecutando {0} {1} de {2}" uses java.text.MessageFormat placeholder syntax.
     * Formatting it with the arguments "Instalar", "2" and "5" gives "Ejecutando Instalar 2 de 5".
     */
    public static final String WEBOP_PERFORM                    = "33";
    public static final String SEND_RESULTS_ERROR               = "34";
    public static final String ERROR_DOWNLOAD_ATTACH            = "35";
    public static final String PARSING_PARAMS                   = "37";
    public static final String ERROR_RETRIEVE_CMSTATUS          = "38" ;
    public static final String INT_PROC_EXEC                    = "39";
    /**
     * Formatting this key's text with 30 and 12 gives "Tiempo restante: 30 Tiempo transcurrido: 12
     * segundos". Only the second placeholder is followed by a unit word, so any unit for {0} must
     * come with the argument itself.
     */
    public static final String TIME_STATUS                      = "40";
    public static final String APPLET_INITIALIZE                = "41";
    public static final String SEE_TRACE                        = "42";
    public static final String START_TOOLTIP                    = "43";
    public static final String STOP_TOOLTIP                     = "44";
    public static final String CLOSE_TOOLTIP                    = "45";
    public static final String DELETE_TOOLTIP                   = "46";
    public static final String DELETE_ALL_TOOLTIP               = "47";
    public static final String DEL_SUCCESS_OP_TOOLTIP           = "48";
    public static final String DRAG_UP_BUTTON                   = "49";
    public static final String DRAG_DOWN_BUTTON                 = "50";
    public static final String CLEAR_LOG                        = "51";
    public static final String CLEAR_LOG_TOOLTIP                = "52";
    public static final String OPER_COMPLETED_ERROR             = "53";
    public static final String CONFIRM_DELETE_ALL               = "54";
    public static final String CONFIRM_DELETE_SELECTED          = "55";
    public static final String CONFIRM_DELETE_ALL_COMPLETED     = "56";
    
    /**
     * Rows are grouped by screen area rather than by code, and their order does not affect
     * lookups, because ListResourceBundle indexes each row by its key. A new message needs both a
     * constant and a row. Without the row, getString falls back to a parent bundle or throws
     * MissingResourceException. DOWNLOADING_APP_BUNDLE, ERROR_BUNDLE_DOWNLOAD and
     * UNSUPPORTED_PLATFORM each take one argument. Under MessageFormat a single quote starts a
     * quoted section, so a literal apostrophe in a text that takes placeholders would have to be
     * doubled; the current texts contain none.
     */
    static final Object[][] contents =
    {

         // LOCALIZE THIS
         { CONSOLE_TITLE , "Consola de operaciones de la interfaz de web" }
        ,{ PENDING_OPERATIONS , "Operaciones pendientes" }
        ,{ CONFIRM_WINDOW_TITLE , "Confirmar" }
        ,{ SELECT , "Seleccionar" }
        ,{ SELECT_SETUPDIR_DLG_TITLE , "Seleccionar el directorio de instalación" }
        ,{ SEE_TRACE , "Consulte el archivo de rastreo para obtener detalles." }
        ,{ APPLET_INITIALIZE , "Inicializando"  }
        ,{ WEBOP_PERFORM , "Ejecutando {0} {1} de {2}"  }
        ,{ INT_PROC_EXEC , "El proceso se ha interrumpido" }
        ,{ ERROR_RETRIEVE_CMSTATUS , "Recuperando el catálogo de los paquetes de software en el cliente" }
        ,{ ERROR_PARSING_PARAMS , "Error al analizar el contenido de los parámetros"  }
        ,{ SEND_RESULTS_ERROR , "Se ha producido un error al enviar los resultados." }
        ,{ ERROR_DOWNLOAD_ATTACH , "Error al descargar el adjunto" }
        ,{ WINDOW_TITLE , "Interfaz de web" }
        ,{ ERR_GUID_GENERATION , "Error en la evaluación del sistema" }
        ,{ START , "Iniciar" }
        ,{ STOP , "Detener" }
        ,{ CLEAR_LOG , "Borrar" }
        ,{ CLOSE , "Cerrar" }
        ,{ DELETE , "Suprimir" }
        ,{ DELETE_ALL , "Suprimir todo" }
        ,{ DEL_SUCCESS_OP , "Suprimir todos los completados" }
        ,{ START_TOOLTIP , "Iniciar las operaciones pendientes" }
        ,{ STOP_TOOLTIP , "Detener las operaciones pendientes" }
        ,{ CLEAR_LOG_TOOLTIP , "Borrar el área de registro" }
        ,{ CLOSE_TOOLTIP , "Cerrar la consola web" }
        ,{ DELETE_TOOLTIP , "Suprimir la operación seleccionada" }
        ,{ DELETE_ALL_TOOLTIP , "Suprimir todas las operaciones pendientes" }
        ,{ DEL_SUCCESS_OP_TOOLTIP , "Suprimir todas las operaciones completadas" }
        ,{ DRAG_UP_BUTTON , "Arrastre hacia arriba la operación seleccionada" }
        ,{ DRAG_DOWN_BUTTON , "Arrastre hacia abajo la operación seleccionada" }
        ,{ OPERATION_STATUS , "Estado " }
        ,{ APPLICATION_ID , "Aplicación" }
        ,{ OPERATION_ID , "Operación" }
        ,{ PACKAGE_NAME , "Nombre del paquete" }
        ,{ PACKAGE_VER , "Versión del paquete"  }
        ,{ CONFIRM_DELETE_ALL , "¿Esta seguro de que desea eliminar todas las operaciones pendientes?" }
        ,{ CONFIRM_DELETE_ALL_COMPLETED , "¿Esta seguro de que desea eliminar todas las operaciones completadas?" }
        ,{ CONFIRM_DELETE_SELECTED , "¿Esta seguro de que desea eliminar todas las operaciones seleccionadas?" }

        ,{ COLON , ": " }
        ,{ DOWNLOADING_APP_BUNDLE , "Descargando paquete de aplicación {0}" }
        ,{ TIME_STATUS , "Tiempo restante: {0} Tiempo transcurrido: {1} segundos" }
        ,{ OPER_COMPLETED_OK , "realizado" }
        ,{ OPER_COMPLETED_ERROR , "error" }
        ,{ ERROR_BUNDLE_DOWNLOAD , "Error al descargar el paquete {0} en el cliente." }
        ,{ ERROR_WINDOW_TITLE , "Error" }
        ,{ WARNING_WINDOW_TITLE , "Advertencia" }
        ,{ ENV_NOT_INTIALIZED , "No es posible recuperar el entorno local" }
        ,{ CHECK_NATIVE_LIB_ERROR , "No se puede comprobar la instalación de la biblioteca de métodos nativos." }
        ,{ LOCAL_DIR_SETUP_ERROR , "No se puede instalar el directorio de configuración del applet local" }
        ,{ UNSUPPORTED_PLATFORM , "La plataforma {0} no está soportada. No puede continuar."  }
        ,{ REPLACED_NATIVE_DLL_MSG , "Se ha reinstalado la biblioteca del método nativo. Para que se apliquen los cambios, tendrá que reiniciar el navegador." }

        // END LOCALIZE THIS

    };

}
