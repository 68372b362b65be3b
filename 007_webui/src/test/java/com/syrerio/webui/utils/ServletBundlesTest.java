/*
 * Checks how ServletBundles.getString picks a translation from an Accept-Language value and a key.
 */
package com.syrerio.webui.utils;

import static org.junit.Assert.assertEquals;

import java.util.MissingResourceException;

import org.junit.Test;

/** The console's texts follow the browser's Accept-Language, falling back to English. */
public class ServletBundlesTest {

    @Test
    public void picksTheFirstLanguageWithItsCountry() {
        // Only the first entry counts. A hyphen with a lower-case country, as in pt-br, is
        // accepted too.
        assertEquals("Zur\u00fcck", ServletBundles.getString("de_DE,en", "BackButton"));
        assertEquals("Retroceder", ServletBundles.getString("pt-br", "BackButton"));
        assertEquals("Pr\u00e9c\u00e9dent", ServletBundles.getString("fr", "BackButton"));
    }

    @Test
    public void fallsBackToEnglish() {
        // A null or unknown language gives the English text.
        assertEquals("Back", ServletBundles.getString(null, "BackButton"));
        assertEquals("Back", ServletBundles.getString("xx_YY", "BackButton"));
    }

    /**
     * An unknown key throws instead of returning a default.
     */
    @Test(expected = MissingResourceException.class)
    public void unknownKeyThrows() {
        ServletBundles.getString("en", "NoSuchKey");
    }
}
