// Stand-in for the widget library's Balloon (not available from any registry): a note window below a component.
package com.nokiasiemens.widgets.balloon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;

import com.nokiasiemens.widgets.util.ScaleUtils;

/**
 * A small pale yellow window showing a bold header and a wrapped text just below its host.
 */
public class Balloon extends JWindow {
    private final JComponent myHost;
    private final int myOffsetX;
    private final int myOffsetY;

    public Balloon(JComponent host, Window window, String text, String header, int offsetX) {
        this(host, window, text, header, offsetX, 0);
    }

    /** The offsets are taken from the host's bottom-left corner. */
    public Balloon(JComponent host, Window window, String text, String header, int offsetX, int offsetY) {
        super(window);
        myHost = host;
        myOffsetX = offsetX;
        myOffsetY = offsetY;
        setFocusableWindowState(false);
        JPanel panel = new JPanel(new BorderLayout(0, 4));
        panel.setBackground(new Color(255, 255, 215));
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.DARK_GRAY),
                BorderFactory.createEmptyBorder(6, 8, 6, 8)));
        if (header != null && !header.isEmpty()) {
            JLabel headerLabel = new JLabel(header);
            headerLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD));
            panel.add(headerLabel, BorderLayout.NORTH);
        }
        JTextArea textArea = new JTextArea(text);
        textArea.setEditable(false);
        textArea.setOpaque(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setFont(panel.getFont());
        // a wrapping area gives its true height only once its width is known
        textArea.setSize(ScaleUtils.scale(280), Short.MAX_VALUE);
        textArea.setSize(textArea.getPreferredSize());
        panel.add(textArea, BorderLayout.CENTER);
        setContentPane(panel);
        pack();
    }

    public JComponent getHost() {
        return myHost;
    }

    /** Places the balloon just below the host on the screen and shows it. */
    public void showBalloon() {
        try {
            Point point = myHost.getLocationOnScreen();
            setLocation(point.x + myOffsetX, point.y + myHost.getHeight() + myOffsetY);
        } catch (IllegalComponentStateException e) {
            setLocationRelativeTo(getOwner());
        }
        setVisible(true);
    }

    public void close() {
        dispose();
    }
}
