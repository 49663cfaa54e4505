// Stand-in for the widget library's Hyperlink (not available from any registry): a link-looking button.
package com.nokiasiemens.widgets.hyperlink;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.font.TextAttribute;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A button that looks like a link (blue, underlined, hand cursor). A click first tells the action
 * listeners, then opens the URL with the desktop's browser where the desktop supports it.
 */
public class Hyperlink extends JButton {
    private URL myURL;

    public Hyperlink() {
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setBorder(BorderFactory.createEmptyBorder());
        setHorizontalAlignment(SwingConstants.LEFT);
        setForeground(Color.BLUE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        Map<TextAttribute, Object> attributes = new HashMap<>(getFont().getAttributes());
        attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        setFont(getFont().deriveFont(attributes));
    }

    public URL getURL() {
        return myURL;
    }

    public void setURL(URL url) {
        myURL = url;
    }

    @Override
    protected void fireActionPerformed(ActionEvent event) {
        super.fireActionPerformed(event);
        try {
            if (myURL != null && Desktop.isDesktopSupported()
                    && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(myURL.toURI());
            }
        } catch (Exception e) {
            // no browser to open the link: ignored
        }
    }
}
