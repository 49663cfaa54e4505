// Stand-in for the widget library's TextFieldFactory (not available from any registry): makes PTextFields.
package com.nokiasiemens.widgets.text;

/**
 * Creates the library's text fields.
 */
public final class TextFieldFactory {
    private TextFieldFactory() {
    }

    /** A field of at most maxLength printable characters. */
    public static PTextField createFixedLengthAlphaNumericTextField(int maxLength, boolean mandatory) {
        return createAlphaNumericTextField(maxLength, mandatory);
    }

    /** A field of at most maxLength printable characters (letters, digits, '/', '=', ',', ' ' ...). */
    public static PTextField createAlphaNumericTextField(int maxLength, boolean mandatory) {
        return new PTextField(maxLength, c -> !Character.isISOControl(c), mandatory);
    }

    /** A field of digits, at most as many as max has; invalid outside min..max. */
    public static PTextField createIntegerTextField(int min, int max) {
        PTextField field = new PTextField(String.valueOf(max).length(), c -> c >= '0' && c <= '9', false);
        field.setRange(min, max);
        field.setColumns(String.valueOf(max).length());
        return field;
    }
}
