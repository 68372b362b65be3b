/*
 * Supplies Spanish log message patterns, keyed by message identifier, to ResourceBundle lookup
 * through getContents.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

public class WCLoggerResources_es extends ListResourceBundle
{
    public static final String bin_copyright=
            "\n\nMateriales con licencia - Propiedad de IBM\n"+
            "5698-SWD\n"+
            "(C)IBM Corp. 2001 Reservados todos los derechos.\n"+
            "US Government Users Restricted Rights - Use, duplication or\n"+
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Each value begins with its own key, so the identifier stays in the logged text. {0} and {1}
     * are placeholders in java.text.MessageFormat style; {0} follows Usuario in every entry, and
     * only the first three entries also take {1}.
     */
    static final Object[][] contents= {
        {"DISIW0000I","DISIW0000I Usuario {0} - Categor\u251c\u00a1a contra\u251c\u00a1da {1}"},
        {"DISIW0001I","DISIW0001I Usuario {0} - Categor\u251c\u00a1a expandida {1}"},
        {"DISIW0002I","DISIW0002I Usuario {0} - Categor\u251c\u00a1a seleccionada {1}"},
        {"DISIW0003I","DISIW0003I Usuario {0} - Invocado servlet principal de consola"},
        {"DISIW0004E","DISIW0004E Usuario {0} - Error al crear archivo de resultados"},
        {"DISIW0005E","DISIW0005E Usuario {0} - Error al escribir archivo de resultados"},
        {"DISIW0006I","DISIW0006I Usuario {0} - Archivo de resultados escrito"},
    };
}
