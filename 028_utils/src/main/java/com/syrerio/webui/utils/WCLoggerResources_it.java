/*
 * Supplies Italian log message templates, keyed by message identifier, to ListResourceBundle,
 * which loads the pairs from getContents on the first lookup.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 * Each template starts with its own key, so a formatted message still carries the identifier.
 * Where present, the positional placeholders are {0} for the user and {1} for the category.
 */
public class WCLoggerResources_it extends ListResourceBundle
{
    public static final String bin_copyright = "\n\nMateriale su licenza - Proprietà dell'IBM\n"
            + "5698-SWD\n"
            + "(C)Copyright IBM Corp. 2000. 2001 Tutti i diritti riservati.\n"
            + "Limitazioni previste per gli utenti del governo degli Stati Uniti - L'uso, la duplicazione o\n"
            + "la divulgazione sono limitati dal GSA ADP Schedule Contract con la IBM Corp.\n\n";

    /**
     * Returns the associated resource content of this resource bundle.
     * @return Object[][] The associated content of this bundle.
     * @see java.util.ResourceBundle
     */
    public Object[][] getContents() {
        // Returns the static array directly, and its pairs are copied into the bundle's map once
        // rather than read on each lookup.
        return contents;
    }

    /**
     * Associated content of this resource bundle.
     *
     */
    static final Object[][] contents =
    {
        // log messages
        {"DISIW0000I","DISIW0000I Utente {0} - Categoria {1} compressa"},
        {"DISIW0001I","DISIW0001I Utente {0} - Categoria {1} espansa"},
        {"DISIW0002I","DISIW0002I Utente {0} - Categoria {1} selezionata"},
        {"DISIW0003I","DISIW0003I Utente {0} - Servlet principale della console richiamato"},
        {"DISIW0004E","DISIW0004E Utente {0} - Errore durante la creazione del file dei risultati"},
        {"DISIW0005E","DISIW0005E Utente {0} - Errore durante la scrittura sul file dei risultati"},
        {"DISIW0006I","DISIW0006I Utente {0} - File dei risultati scritto"}
    };

 
}
