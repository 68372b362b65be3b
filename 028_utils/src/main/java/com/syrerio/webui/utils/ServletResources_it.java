/*
 * Supplies Italian-language text for a web console's user interface as a table of key/value string
 * pairs. ResourceBundle.getBundle picks this class by its _it suffix when the requested locale is
 * Italian. Callers then fetch each label, tooltip, frame title or help paragraph with getString,
 * using the exact, case-sensitive key. ListResourceBundle drives every lookup: it calls
 * getContents and builds its own map from the returned table, and the class holds no other state
 * that lookups use.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 * Keys must match those of the base bundle in the same family. A key missing here is looked up in
 * the parent bundle chain, and a key missing everywhere makes getString throw
 * MissingResourceException.
 */
public class ServletResources_it extends ListResourceBundle
{
    /**
     * Public constant kept outside the contents table, so it is compiled into the class but never
     * returned by getString or listed by getKeys, and lookups ignore it.
     */
    public static final String bin_copyright = "\n\nMateriali in licenza - Proprietà dell'IBM\n5698-SWD\n"
            + "(C)Copyright IBM Corp. 2000. 2001 Tutti i diritti riservati.\n"
            + "Limitazioni previste per gli utenti del governo degli Stati Uniti - L'uso, la duplicazione o\n"
            + "la divulgazione sono limitati dal GSA ADP Schedule Contract con la IBM Corp.\n\n";

    /**
     * Returns the associated resource content of this resource bundle.
     * @return Object[][] The associated content of this bundle.
     * @see java.util.ResourceBundle
     */
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. ListResourceBundle reads it once, on
        // the first lookup, into its own map. For that reason each pair needs a non-null key and
        // value, and a repeated key keeps only its last value. Several help texts carry HTML
        // paragraph and bold tags as part of the value string.
        return contents;
    }

    /**
     * Associated content of this resource bundle.
     *
     */
    static final Object[][] contents =
    {
        {"WebTitle", "IBM Tivoli Web Interface"}, 
        {"PortfolioTitle", "Prodotti"}, 
        {"FullListCheckBox", "Visualizza gli oggetti web per tutte le piattaforme"}, 
        {"TaskbarUserName", "Utente"}, 

        //Frame titles
        {"BannerFrameTitle", "Frame Banner"}, 
        {"PortfolioFrameTitle", "Frame Portfolio"}, 
        {"PortfolioTitleFrameTitle", "Frame titolo Portfolio"}, 
        {"PortfolioBodyFrameTitle", "Frame corpo Portfolio"}, 
        {"PortfolioBottomFrameTitle", "Frame inferiore Portfolio"}, 
        {"MainFrameTitle", "Frame principale"}, 
        {"TaskbarFrameTitle", "Frame barra delle attività"}, 
        {"AppletFrameTitle", "Frame applet"}, 
        {"TaskbarBodyFrameTitle", "Frame corpo barra delle attività"}, 
        
        {"CollText", "Comprimi categoria"}, 
        {"ExpText", "Espandi categoria"}, 
        {"HelpText", "Apri pagina Guida"}, 
        {"HomeText", "Apri home page"}, 
        {"IBMLogoText", "Logo IBM"}, 
        {"LogOutText", "Logout"}, 

        {"LogOutQuestion", "Si è sicuri di voler effettuare il logout?"}, 

        {"ChangePassword", "Modifica password"}, 
        {"OperationConsole", "Apri Console operazioni"}, 

        //Reference model strings
        {"ReferenceModels", "Modelli di riferimento"}, 
        {"ReferenceModel", "Modello di riferimento"}, 
        {"ViewButton", "Visualizza"}, 
        {"SyncButton", "Sincronizza"}, 
        {"BackButton", "Indietro"}, 
        {"OKButton", "OK"}, 
        {"RealName", "Nome reale sulla Tivoli Management Region"}, 
        {"Name", "Nome"}, 
        {"Version", "Versione"}, 
        {"Description", "Descrizione"}, 
        {"Size", "Dimensione"}, 
        {"ConnSpeed", "Velocità di connessione"}, 
        {"Total", "Totale"}, 
        {"Displayed", "Visualizzato"}, 
        {"Page", "Pagina"}, 
        {"of", "di"}, 
        {"Previous", "Pagina precedente"}, 
        {"NextPage", "Pagina successiva"}, 
        {"ClickRefMod", "Fare clic per selezionare un modello di riferimento"}, 
        {"Type", "Tipo"}, 
        {"DesiredState", "Stato desiderato"}, 
        {"Actions", "Azioni"}, 
        {"ListOfElements", "Elenco di elementi"}, 
        {"ListOfActions", "Elenco di azioni"}, 

        //CCM Text
        {"CCMDescription1", "<P>La seguente tabella mostra tutti i modelli di riferimento disponibili nella categoria selezionata. Per visualizzare altri modelli di riferimento, selezionare una categoria diversa."
                + "<P>Per visualizzare o sincronizzare un modello di riferimento, selezionare la casella posta accanto al modello di riferimento e fare clic sull'appropriato pulsante."}, 
        {"CCMDescription2", "<P>La seguente tabella mostra gli elementi contenuti nel modello di riferimento selezionato. E' possibile tornare alla pagina precedente oppure sincronizzare il modello di riferimento facendo clic sull'appropriato pulsante."}, 
        {"CCMDescription3", "<P>La seguente tabella mostra le azioni da effettuare sugli elementi per sincronizzare il modello di riferimento."
                + "<P>Fare clic su <B>OK</B> per avviare la sincronizzazione oppure fare clic su <B>Indietro</B> per tornare alla pagina precedente."}, 
        {"CCMDescription4", "<P>La seguente tabella mostra gli elementi contenuti nel modello di riferimento che non sono stati pubblicati."
                + " Fare clic su <B>Indietro</B> per tornare alla pagina precedente e contattare l'Amministratore."}, 
        {"Unspecified", "Non specificato"}, 
        {"RefModNotSynchronizable", "<P>Alcuni elementi nel Modello di riferimento non permettono di effettuare la sincronizzazione. Contattare l'Amministratore di sistema."}, 
        {"NoActionsToPerform", "<P>L'attuale configurazione non richiede alcun tipo di azione."},
        {"ClickBack", "<P>Fare clic su <B>Indietro</B> per tornare alla pagina precedente."}

    };

   
}
