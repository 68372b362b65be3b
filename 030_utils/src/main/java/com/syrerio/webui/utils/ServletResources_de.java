/*
 * Supplies the German texts for the web interface's servlet pages as key and value pairs that
 * Java's ResourceBundle lookup returns when the German locale is chosen, since the _de suffix
 * marks this class as that locale's variant. The lookup calls getContents and reads the static
 * contents table, so the table is the only data that callers see by key. The values cover page and
 * frame titles, button and link labels, table headings, a logout prompt and longer help paragraphs
 * that carry their own HTML tags.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 * The resource bundle for ServletResources constants. This class extends
 * ListResourceBundle, which is a Java resource bundle type.  A class derived
 * from ListResourceBundle defines a resource bundle of strings.
 **/
public class ServletResources_de extends ListResourceBundle 
{

  /**
   * A plain public constant that is not a row of contents, so a lookup by key through the bundle
   * never returns this text; it can be read only as a static field of this class.
   */
  public static final String bin_copyright =
    "\n\nLizenziertes Material - Eigentum der IBM\n" +
    "5698-SWD\n" +
    "(C)Copyright IBM Corp. 2001 Alle Rechte vorbehalten.\n \n \n\n ";

  /**
   * ListResourceBundle calls this to fill its internal key map the first time a key is looked up.
   * Each call returns the same static table and not a new array.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "WebTitle", "IBM Tivoli Web Interface" },
    { "PortfolioTitle", "Produkte" },
	  { "FullListCheckBox", "Webobjekte f\u00fcr alle Plattformen anzeigen" },

    { "TaskbarUserName", "Benutzer" },
    { "BannerFrameTitle", "Bannerrahmen" },
    { "PortfolioFrameTitle", "Portfoliorahmen" },
    { "PortfolioTitleFrameTitle", "Portfoliotitelrahmen" },
    { "PortfolioBodyFrameTitle", "Portfoliohauptteilrahmen" },
    { "PortfolioBottomFrameTitle", "Portfolioschlussteilrahmen" },
    { "MainFrameTitle", "Hauptrahmen" },
    { "TaskbarFrameTitle", "Taskleistenrahmen" },
    { "AppletFrameTitle", "Appletrahmen" },
    { "TaskbarBodyFrameTitle", "Taskleistenhauptteilrahmen" },
    { "CollText", "Kategorie ausblenden" },
    { "ExpText", "Kategorie einblenden" },
    { "HelpText", "Hilfe \u00f6ffnen" },
    { "HomeText", "Homepage \u00f6ffnen" },
    { "IBMLogoText", "IBM Logo" },
    { "LogOutText", "Abmelden" },
    { "LogOutQuestion", "M\u00f6chten Sie sich wirklich abmelden?" },
    { "ChangePassword", "Kennwort \u00e4ndern" },
    { "OperationConsole", "Operationskonsole \u00f6ffnen" },

    { "ReferenceModels", "Referenzmodelle" },
    { "ReferenceModel", "Referenzmodell" },
    { "ViewButton", "Ansicht" },
    { "SyncButton", "Synchronisieren" },
    { "BackButton", "Zur\u00fcck" },
    { "OKButton", "OK" },

    { "RealName", "Tats\u00e4chlicher Name im Tivoli-Verwaltungsbereich (TMR)" },
    { "Name", "Name" }, 
    { "Version", "Version" },
    { "Description", "Beschreibung" },
    { "Size", "Gr\u00f6\u00dfe" },
    { "ConnSpeed", "Verbindungsgeschwindigkeit" },
    { "Total", "Gesamt" },
    { "Displayed", "Angezeigt" },
    { "Page", "Seite" },
    { "of", "von" },
    { "Previous", "Vorherige Seite" },
    { "NextPage", "N\u00e4chste Seite" },
    { "ClickRefMod", "Zum Ausw\u00e4hlen eines Referenzmodells hier klicken. " },
    { "Type","Art" },
    { "DesiredState","Gew\u00fcnschter Status" },
    { "Actions","Aktionen" },
    { "ListOfElements","Liste der Elemente" },
    { "ListOfActions","Liste der Aktionen" },

    { "CCMDescription1", "<P>In der folgenden Tabellen werden alle" +
                  " in der von Ihnen ausgew\u00e4hlten Kategorie verf\u00fcgbaren" +
                  " Referenzmodelle angezeigt. Wenn Sie andere" +
                  " Referenzmodelle anzeigen m\u00f6chten, w\u00e4hlen Sie eine" +
                  " andere Kategorie aus. <P>Wenn Sie ein Referenzmodell" +
                  " anzeigen oder synchronisieren m\u00f6chten," +
                  " aktivieren Sie das Kontrollk\u00e4stchen neben dem" +
                  " Referenzmodell und klicken Sie auf die entsprechende" +
                  " Schaltfl\u00e4che." },

    { "CCMDescription2", "<P>In der folgenden Tabelle werden" +
                  " die Elemente angezeigt, die sich in dem von Ihnen" +
                  " ausgew\u00e4hlten Referenzmodell befinden. Sie k\u00f6nnen entweder zur vorherigen" +
                  " Seite zur\u00fcckkehren oder das Referenzmodell" +
                  " synchronisieren, indem Sie auf die entsprechende" +
                  " Schaltfl\u00e4che klicken. " },

    { "CCMDescription3", "<P>In der folgenden Tabelle werden" +
                  " die Aktionen angezeigt, die f\u00fcr die Elemente" +
                  " ausgef\u00fchrt werden m\u00fcssen, um das Referenzmodell zu" +
                  " synchronisieren. <P>Klicken Sie auf <B>OK</B>, um die Synchronisation" +
                  " zu starten, oder auf <B>Zur\u00fcck</B>, um zur" +
                  " vorherigen Seite zur\u00fcckzukehren. " },

    { "CCMDescription4", "<P>In der folgenden Tabelle werden" +
                  " die Elemente angezeigt, die sich in dem Referenzmodell befinden, das nicht" +
                  " ver\u00f6ffentlicht wurde. Klicken Sie auf <B>Zur\u00fcck</B>, " +
                  "um zur vorherigen Seite zur\u00fcckzukehren, und wenden Sie" + 
                  " sich an den Administrator." },

    { "Unspecified", "Unbestimmt" },

    { "RefModNotSynchronizable", "<P>Einige Elemente im Referenzmodell lassen" +
                  " keine Synchronisation zu. Wenden Sie sich an Ihren Administrator." },

    { "NoActionsToPerform", "<P>F\u00fcr die aktuelle Konfiguration ist" +
                  " keine Aktion erforderlich. " },

    { "ClickBack", "<P>Klicken Sie auf <B>Zur\u00fcck</B>, um zur" +
                  " vorherigen Seite zur\u00fcckzukehren. " }
  };
}
