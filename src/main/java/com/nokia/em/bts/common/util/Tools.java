package com.nokia.em.bts.common.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Window helpers.
 */
public final class Tools {
    private Tools() {
    }

    /**
     * @return the top-left point that centres the window on its visible owner, or else on the
     *         screen, kept inside that area
     */
    public static Point getCenterLocation(Component window) {
        Window owner = window instanceof Window ? ((Window) window).getOwner() : null;
        Rectangle area;
        if (owner != null && owner.isVisible()) {
            area = owner.getBounds();
        } else if (GraphicsEnvironment.isHeadless()) {
            area = new Rectangle(window.getSize());
        } else {
            area = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        }
        Dimension size = window.getSize();
        return new Point(area.x + Math.max(0, (area.width - size.width) / 2),
                area.y + Math.max(0, (area.height - size.height) / 2));
    }
}
