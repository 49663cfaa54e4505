// Stand-in for the framework's I18n (not available from any registry).
package com.nokia.em.poseidon.frameworks.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Hands out the project's texts: one bundle, shared by all classes, read from texts.properties
 * (UTF-8) at the class path root. A missing file gives an empty bundle.
 */
public class I18n {
    private static final I18n I18N = new I18n();

    private ResourceBundle myBundle;

    public static I18n getI18n() {
        return I18N;
    }

    public synchronized ResourceBundle getBundle(Class<?> owner) {
        if (myBundle == null) {
            Properties texts = new Properties();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            InputStream in = loader == null ? null : loader.getResourceAsStream("texts.properties");
            if (in == null) {
                in = I18n.class.getClassLoader().getResourceAsStream("texts.properties");
            }
            if (in != null) {
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    texts.load(reader);
                } catch (IOException e) {
                    texts.clear();
                }
            }
            myBundle = new ResourceBundle(texts);
        }
        return myBundle;
    }
}
