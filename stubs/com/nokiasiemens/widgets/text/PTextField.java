// Stand-in for the widget library's PTextField (not available from any registry): a checked text field.
package com.nokiasiemens.widgets.text;

import java.awt.Color;
import java.awt.Font;
import java.util.function.IntPredicate;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field limited in length and characters; each change updates its look: light red when a
 * mandatory value is missing or the value is invalid, bold when it differs from the unmodified value.
 */
public class PTextField extends JTextField {
    private static final Color WRONG_BACKGROUND = new Color(255, 205, 205);

    private boolean myMandatory;
    private String myUnmodifiedValue;
    /** The range of an integer field, null for other fields. */
    private Integer myMin;
    private Integer myMax;

    /** Longer text is cut at maxLength, characters allowedChars refuses are dropped. */
    protected PTextField(int maxLength, IntPredicate allowedChars, boolean mandatory) {
        myMandatory = mandatory;
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs)
                    throws BadLocationException {
                replace(fb, offset, 0, text, attrs);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                    throws BadLocationException {
                int room = maxLength - (fb.getDocument().getLength() - length);
                StringBuilder kept = new StringBuilder();
                for (int i = 0; text != null && i < text.length() && kept.length() < room; i++) {
                    if (allowedChars.test(text.charAt(i))) {
                        kept.append(text.charAt(i));
                    }
                }
                fb.replace(offset, length, kept.toString(), attrs);
                updateLook();
            }

            @Override
            public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
                replace(fb, offset, length, null, null);
            }
        });
        updateLook();
    }

    void setRange(int min, int max) {
        myMin = min;
        myMax = max;
        updateLook();
    }

    /** Adds the listener to the field's document. */
    public void addDocumentListener(DocumentListener listener) {
        getDocument().addDocumentListener(listener);
    }

    public void setMandatoryEntry(boolean mandatory) {
        myMandatory = mandatory;
        updateLook();
    }

    /** Sets the value the text is compared with to show it as modified; null counts as "". */
    public void setUnmodifiedValue(String value) {
        myUnmodifiedValue = value == null ? "" : value;
        updateLook();
    }

    /** @return true when the field is mandatory and empty, or its value is invalid */
    public boolean isInvalidOrMissing() {
        return (myMandatory && getText().isEmpty()) || isInvalidValue();
    }

    /** @return true when the text is not empty and no valid value (for integer fields: outside min..max) */
    protected boolean isInvalidValue() {
        // the filter lets only digits, as many as max has, into an integer field
        return myMin != null && !getText().isEmpty()
                && (Long.parseLong(getText()) < myMin || Long.parseLong(getText()) > myMax);
    }

    private void updateLook() {
        showEntryState(this, (myMandatory && getText().isEmpty()) || isInvalidValue(),
                myUnmodifiedValue != null && !myUnmodifiedValue.equals(getText()));
    }

    /** Shows an entry's state (shared by the entry widgets): wrong = light red, modified = bold. */
    public static void showEntryState(JComponent component, boolean wrong, boolean modified) {
        if (wrong) {
            component.setBackground(WRONG_BACKGROUND);
        } else if (WRONG_BACKGROUND.equals(component.getBackground())) {
            // back to the look-and-feel colour, e.g. "TextField.background"
            component.setBackground(UIManager.getColor(component.getUIClassID().replace("UI", ".background")));
        }
        Font font = component.getFont();
        int style = modified ? font.getStyle() | Font.BOLD : font.getStyle() & ~Font.BOLD;
        if (style != font.getStyle()) {
            component.setFont(font.deriveFont(style));
        }
    }
}
