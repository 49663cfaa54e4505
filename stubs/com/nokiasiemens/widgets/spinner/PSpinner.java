// Stand-in for the widget library's PSpinner (not available from any registry): a spinner whose value may be empty.
package com.nokiasiemens.widgets.spinner;

import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

import com.nokiasiemens.widgets.text.PTextField;

/**
 * A spinner over a SpinnerIntegerModel. Its editor shows the number (empty when null) and commits
 * each typed number within min..max, or empty as null. A missing mandatory value and a value that
 * differs from the unmodified one are shown like in the PTextFields.
 */
public class PSpinner extends JSpinner {
    private boolean myMandatory;
    private String myUnmodifiedValue;

    public PSpinner(SpinnerIntegerModel model) {
        super(model);
        addChangeListener(e -> updateLook());
        updateLook();
    }

    @Override
    protected JComponent createEditor(SpinnerModel model) {
        DefaultEditor editor = new DefaultEditor(this);
        JFormattedTextField field = editor.getTextField();
        SpinnerIntegerModel integerModel = (SpinnerIntegerModel) model;
        DefaultFormatter formatter = new DefaultFormatter() {
            @Override
            public Object stringToValue(String text) throws ParseException {
                if (text == null || text.trim().isEmpty()) {
                    return null;
                }
                try {
                    int value = Integer.parseInt(text.trim());
                    if (value >= integerModel.getMinimum() && value <= integerModel.getMaximum()) {
                        return value;
                    }
                } catch (NumberFormatException e) {
                    // refused below
                }
                throw new ParseException(text, 0);
            }

            @Override
            public String valueToString(Object value) {
                return value == null ? "" : value.toString();
            }
        };
        formatter.setOverwriteMode(false);
        formatter.setCommitsOnValidEdit(true);
        field.setFormatterFactory(new DefaultFormatterFactory(formatter));
        field.setEditable(true);
        field.setColumns(String.valueOf(integerModel.getMaximum()).length());
        return editor;
    }

    public void setMandatoryEntry(boolean mandatory) {
        myMandatory = mandatory;
        updateLook();
    }

    /** Sets the value (e.g. "24" or "") the spinner's value is compared with; null counts as "". */
    public void setUnmodifiedValue(String value) {
        myUnmodifiedValue = value == null ? "" : value;
        updateLook();
    }

    private void updateLook() {
        String value = getValue() == null ? "" : getValue().toString();
        PTextField.showEntryState(((DefaultEditor) getEditor()).getTextField(),
                myMandatory && getValue() == null,
                myUnmodifiedValue != null && !myUnmodifiedValue.equals(value));
    }
}
