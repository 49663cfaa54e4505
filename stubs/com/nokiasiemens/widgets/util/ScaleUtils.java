// Stand-in for the widget library's ScaleUtils (not available from any registry): scales sizes for the screen.
package com.nokiasiemens.widgets.util;

import java.awt.HeadlessException;
import java.awt.Toolkit;

/**
 * Scales pixel sizes by the screen resolution (96 dpi = 1.0, never below 1.0).
 */
public final class ScaleUtils {
    private ScaleUtils() {
    }

    public static int scale(int size) {
        double factor = 1.0;
        try {
            factor = Math.max(1.0, Toolkit.getDefaultToolkit().getScreenResolution() / 96.0);
        } catch (HeadlessException e) {
            // no screen: unscaled
        }
        return (int) Math.round(size * factor);
    }
}
