// Stand-in for the framework's ResourceBundle (not available from any registry).
package com.nokia.em.poseidon.frameworks.i18n;

import java.util.Properties;

/**
 * The project's texts by key. A key without a text gives the key itself, so a caller passing a
 * ready text gets it back unchanged.
 */
public class ResourceBundle {
    private final Properties myTexts;

    ResourceBundle(Properties texts) {
        myTexts = texts;
    }

    public String getString(String key) {
        String text = key == null ? null : myTexts.getProperty(key);
        return text != null ? text : key;
    }
}
