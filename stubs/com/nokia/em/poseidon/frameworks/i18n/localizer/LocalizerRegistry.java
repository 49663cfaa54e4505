// Stand-in for the framework's LocalizerRegistry (not available from any registry).
package com.nokia.em.poseidon.frameworks.i18n.localizer;

import com.nokia.em.poseidon.frameworks.i18n.I18n;
import com.nokia.em.poseidon.frameworks.i18n.ResourceBundle;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Finds a localizer by kind. The only kind, "swing", gives every named JLabel and AbstractButton
 * the text whose key is the component's name, when there is such a text.
 */
public class LocalizerRegistry {
    private LocalizerRegistry() {
    }

    public static Localizer lookup(String kind) {
        if (!"swing".equals(kind)) {
            throw new IllegalArgumentException("No localizer of kind " + kind);
        }
        return objects -> objects.forEachRemaining(LocalizerRegistry::localize);
    }

    private static void localize(Object object) {
        ResourceBundle bundle = I18n.getI18n().getBundle(LocalizerRegistry.class);
        String name = object instanceof Component component ? component.getName() : null;
        String text = name == null ? null : bundle.getString(name);
        if (text == null || text.equals(name)) {
            return;
        }
        if (object instanceof JLabel label) {
            label.setText(text);
        } else if (object instanceof AbstractButton button) {
            button.setText(text);
        }
    }
}
