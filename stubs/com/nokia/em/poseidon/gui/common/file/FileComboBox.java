// Stand-in for the framework's FileComboBox (not available from any registry).
package com.nokia.em.poseidon.gui.common.file;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * A combo box of files whose popup is at least as wide as set, holding the chooser that browses
 * for further files.
 */
public class FileComboBox extends JComboBox<Object> {
    private JFileChooser myFileChooser;
    private int myPopupWidth;
    // True while the popup is being shown: the popup takes its width from getSize().
    private boolean mySizingPopup;

    @Override
    public void firePopupMenuWillBecomeVisible() {
        mySizingPopup = true;
        SwingUtilities.invokeLater(() -> mySizingPopup = false);
        super.firePopupMenuWillBecomeVisible();
    }

    @Override
    public Dimension getSize() {
        Dimension size = super.getSize();
        if (mySizingPopup) {
            size.width = Math.max(size.width, myPopupWidth);
        }
        return size;
    }

    /** Wide enough for a prompt or a file name, whatever the entries are. */
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        size.width = Math.max(size.width, 260);
        return size;
    }

    public void setPopupWidth(int width) {
        myPopupWidth = width;
    }

    public void setFileChooser(JFileChooser chooser) {
        myFileChooser = chooser;
    }

    public JFileChooser getFileChooser() {
        return myFileChooser;
    }
}
