// Stand-in for the widget library's PLabel (not available from any registry): a JLabel with a label type.
package com.nokiasiemens.widgets.labels;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

import com.nokiasiemens.widgets.ClientProperties;

/**
 * The library's label.
 */
public class PLabel extends JLabel {
    private String myLabelType;

    public PLabel() {
    }

    public PLabel(String text) {
        super(text);
    }

    public static PLabel createSystemText() {
        return createSystemText("");
    }

    public static PLabel createSystemText(String text) {
        PLabel label = new PLabel(text);
        label.setLabelType(ClientProperties.LABEL_SYSTEM_TEXT);
        return label;
    }

    /**
     * @return a smaller, grey label for a value range hint
     */
    public static PLabel createRangeLabel(String text) {
        PLabel label = createSystemText(text);
        label.setFont(label.getFont().deriveFont(label.getFont().getSize2D() - 1f));
        label.setForeground(Color.GRAY);
        return label;
    }

    public void setLabelType(String labelType) {
        myLabelType = labelType;
        if (ClientProperties.LABEL_SYSTEM_TEXT.equals(myLabelType) && getFont() != null) {
            setFont(getFont().deriveFont(Font.PLAIN));
        }
    }
}
