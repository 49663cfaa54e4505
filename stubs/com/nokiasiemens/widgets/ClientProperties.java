// Stand-in for the widget library's ClientProperties (not available from any registry): label-type constants.
package com.nokiasiemens.widgets;

/**
 * Constants for the widgets' types.
 */
public final class ClientProperties {
    /** Label type of an ordinary (plain font) system text label. */
    public static final String LABEL_SYSTEM_TEXT = "labelSystemText";

    private ClientProperties() {
    }
}
