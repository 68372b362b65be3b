package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 * The resource bundle for WCLoggerResources constants. This class
 * extends ListResourceBundle, which is a Java resource bundle type.
 * A class derived from ListResourceBundle defines a resource bundle of
 * Strings.
 */
public class WCLoggerResources_de extends ListResourceBundle
{
  /**
   * Not listed in contents, so it is never returned as a message.
   */
  public static final String bin_copyright =
    "\n\nLizenziertes Material - Eigentum der IBM\n" +
    "5698-SWD\n" +
    "(C)Copyright IBM Corp. 2001 Alle Rechte vorbehalten.\n \n \n\n ";

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each value repeats its key as a prefix. {0} is the user and {1} the category, filled by
   * position.
   */
  static final Object[][] contents =
  {
    // ================================================================
    // 00-09 Miscellaneous and frequently used messages
    // ================================================================
    { "DISIW0000I",
      "DISIW0000I Benutzer {0} - Komprimierte Kategorie {1}" },
    { "DISIW0001I",
      "DISIW0001I Benutzer {0} - Erweiterte Kategorie {1}" },
    { "DISIW0002I",
      "DISIW0002I Benutzer {0} - Ausgew\u00e4hlte Kategorie {1}" },
    { "DISIW0003I",
      "DISIW0003I Benutzer {0} - Aufgerufenes Hauptservlet der Konsole" },
    { "DISIW0004E",
      "DISIW0004E Benutzer {0} - Fehler beim Erstellen der Ergebnisdatei" },
    { "DISIW0005E",
      "DISIW0005E Benutzer {0} - Fehler beim Schreiben der Ergebnisdatei" },
    { "DISIW0006I",
      "DISIW0006I Benutzer {0} - Ergebnisdatei wurde geschrieben" },
 };
}
