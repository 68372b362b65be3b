/*
 * Loads the client resource bundle for the root locale and for each of eight language tags, and
 * checks that each tag finds its own file, holds every root key, and that the patterns of keys 04,
 * 20 and 25 place their first argument.
 */
package com.syrerio.webui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

/** The applet's texts in its eight languages, each with every key, and their patterns filled. */
public class ClientTextsTest {

    @Test
    public void everyLanguageHasEveryTextAndFillsItsArguments() {
        String name = "com.syrerio.webui.client.WebUIClientResources";
        ResourceBundle base = ResourceBundle.getBundle(name, Locale.ROOT);
        for (String tag : new String[] {"de", "es", "fr", "it", "ko", "pt-BR", "zh-CN", "zh-TW"}) {
            Locale locale = Locale.forLanguageTag(tag);
            ResourceBundle texts = ResourceBundle.getBundle(name, locale);
            // The loaded bundle's locale equals the requested one only when a file for that exact
            // locale exists rather than a fallback to a parent or the root.
            assertEquals(tag, locale, texts.getLocale());
            assertTrue(tag, Collections.list(texts.getKeys()).containsAll(base.keySet()));
            for (String key : new String[] {"04", "20", "25"})
                assertTrue(tag + " " + key, MessageFormat.format(texts.getString(key), "APP").contains("APP"));
        }
    }
}
