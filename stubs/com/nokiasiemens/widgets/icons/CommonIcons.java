// Stand-in for the widget library's CommonIcons (not available from any registry): placeholder icons.
package com.nokiasiemens.widgets.icons;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * The library's common icons.
 */
public final class CommonIcons {
    private CommonIcons() {
    }

    /**
     * @return a new icon each call; the art is missing, so this is a blank transparent 16x16 placeholder
     */
    public static ImageIcon getFolderOpenIcon() {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }
}
