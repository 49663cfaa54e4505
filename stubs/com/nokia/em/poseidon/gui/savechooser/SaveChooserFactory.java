// Stand-in for the framework's SaveChooserFactory (not available from any registry).
package com.nokia.em.poseidon.gui.savechooser;

import javax.swing.JFileChooser;

/**
 * Builds a save chooser for a model.
 */
public class SaveChooserFactory {
    private SaveChooserFactory() {
    }

    public static SaveChooserController createFileChooserController(SaveChooserModel model) {
        return new SaveChooserController(model, new JFileChooser());
    }
}
