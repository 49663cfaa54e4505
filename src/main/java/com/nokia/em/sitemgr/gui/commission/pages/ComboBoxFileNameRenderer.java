package com.nokia.em.sitemgr.gui.commission.pages;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Renders a file combo box: the prompt text while nothing is selected, a file by its name (its
 * path as tooltip), an icon entry with its description as text.
 */
public class ComboBoxFileNameRenderer extends DefaultListCellRenderer {
    private static final long serialVersionUID = 1L;

    private final String myPromptText;

    public ComboBoxFileNameRenderer(String promptText) {
        myPromptText = promptText;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setToolTipText(null);
        if (value == null && index == -1) {
            // The closed combo with nothing selected
            setText(myPromptText);
        } else if (value instanceof File) {
            setText(((File) value).getName());
            setToolTipText(((File) value).getPath());
        } else if (value instanceof ImageIcon) {
            setIcon((ImageIcon) value);
            setText(((ImageIcon) value).getDescription());
        }
        return this;
    }
}
