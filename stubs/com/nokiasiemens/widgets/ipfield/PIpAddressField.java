// Stand-in for the widget library's PIpAddressField (not available from any registry): an IPv4 address field.
package com.nokiasiemens.widgets.ipfield;

import com.nokiasiemens.widgets.text.PTextField;

/**
 * A text field for a dotted IPv4 address: takes digits and dots, at most 15 characters, and shows
 * its state like the other PTextFields.
 */
public class PIpAddressField extends PTextField {

    public PIpAddressField() {
        super(15, c -> c == '.' || (c >= '0' && c <= '9'), false);
        setColumns(10);
    }

    /** @return true when the field is empty (mandatory or not) */
    public boolean isMissing() {
        return getText().isEmpty();
    }

    /** @return true when the field is not empty and holds no dotted IPv4 address */
    public boolean isInvalidEntry() {
        return isInvalidValue();
    }

    @Override
    public boolean isInvalidOrMissing() {
        return isMissing() || isInvalidEntry();
    }

    @Override
    protected boolean isInvalidValue() {
        String text = getText();
        if (text.isEmpty()) {
            return false;
        }
        String[] parts = text.split("\\.", -1);
        if (parts.length != 4) {
            return true;
        }
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3 || Integer.parseInt(part) > 255) {
                return true;
            }
        }
        return false;
    }
}
