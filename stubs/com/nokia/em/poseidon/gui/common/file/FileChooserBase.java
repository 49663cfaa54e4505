// Stand-in for the framework's FileChooserBase (not available from any registry).
package com.nokia.em.poseidon.gui.common.file;

import javax.swing.JFileChooser;

/**
 * The application's file chooser.
 */
public class FileChooserBase extends JFileChooser {
}
