package com.nokia.em.bts.common.dialog;

import com.nokia.em.poseidon.frameworks.i18n.I18n;
import com.nokia.em.poseidon.frameworks.i18n.ResourceBundle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Modal message dialogs: a bold headline above the text, and buttons. A button name may be a text
 * key (shown as its text) or a ready text. The answer is the name of the pressed button as given,
 * or null when the dialog is closed. The dialog's name is its headline, so
 * ManagerDialogView.closeSubDialogByName(headline) can close it (it then answers null).
 */
public final class StaticDialogs {
    private static final int TEXT_WIDTH = 420;

    private StaticDialogs() {
    }

    public static String getConfirmationDialog(Component parent, String title, String headline, String text,
                                               String[] buttons, int defaultButton, Icon icon) {
        return getConfirmationDialog(parent, title, headline, text, buttons, defaultButton, icon, null);
    }

    public static String getConfirmationDialog(Component parent, String title, String headline, String text,
                                               String[] buttons, int defaultButton, Icon icon, Component owner) {
        return show(parent, owner, title, headline, text, buttons, defaultButton, JOptionPane.QUESTION_MESSAGE, icon);
    }

    public static String getWarningDialog(Component parent, String title, String headline, String text,
                                          String[] buttons, int defaultButton, Component owner) {
        return show(parent, owner, title, headline, text, buttons, defaultButton, JOptionPane.WARNING_MESSAGE, null);
    }

    /** With null buttons the dialog has one OK button. */
    public static String getErrorDialog(Component parent, String title, String headline, String text,
                                        String[] buttons, Component owner) {
        return show(parent, owner, title, headline, text, buttons, 0, JOptionPane.ERROR_MESSAGE, null);
    }

    /** With null buttons the dialog has one OK button. */
    public static String getInformationDialog(Component parent, String title, String headline, String text,
                                              String[] buttons, Component owner) {
        return show(parent, owner, title, headline, text, buttons, 0, JOptionPane.INFORMATION_MESSAGE, null);
    }

    /** Tells the user that the BTS refused an operation this user may not do. */
    public static void showUnauthorizedOperationError() {
        ResourceBundle rb = getBundle();
        getErrorDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
                rb.getString("UnauthorizedOperation_Title"), rb.getString("UnauthorizedOperation_Headline"),
                rb.getString("UnauthorizedOperation_Text"), null, null);
    }

    public static void showSnapshotModeError(Component parent, String title) {
        ResourceBundle rb = getBundle();
        getErrorDialog(parent, title, rb.getString("SnapshotModeError_Headline"),
                rb.getString("SnapshotModeError_Text"), null, null);
    }

    public static void showReadOnlyModeError(Component parent, String title) {
        ResourceBundle rb = getBundle();
        getErrorDialog(parent, title, rb.getString("ReadOnlyModeError_Headline"),
                rb.getString("ReadOnlyModeError_Text"), null, null);
    }

    private static String show(Component parent, Component owner, String title, String headline, String text,
                               String[] buttons, int defaultButton, int messageType, Icon icon) {
        if (buttons == null || buttons.length == 0) {
            buttons = new String[] { "OkButton" };
        }
        ResourceBundle rb = getBundle();
        Object[] labels = new Object[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            labels[i] = rb.getString(buttons[i]);
        }
        Object initial = defaultButton >= 0 && defaultButton < labels.length ? labels[defaultButton] : null;
        JOptionPane pane = new JOptionPane(createMessage(headline, text), messageType,
                JOptionPane.DEFAULT_OPTION, icon, labels, initial);
        JDialog dialog = pane.createDialog(owner != null ? owner : parent, title);
        dialog.setName(headline);
        dialog.setVisible(true);
        dialog.dispose();
        // The value is the pressed label itself; anything else (closed or hidden) answers null.
        Object value = pane.getValue();
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] == value) {
                return buttons[i];
            }
        }
        return null;
    }

    private static Object[] createMessage(String headline, String text) {
        JLabel head = new JLabel(headline == null ? "" : headline);
        head.setFont(head.getFont().deriveFont(Font.BOLD));
        if (text == null || text.isEmpty()) {
            return new Object[] { head };
        }
        JTextArea body = new JTextArea(text);
        body.setFont(UIManager.getFont("Label.font"));
        body.setEditable(false);
        body.setFocusable(false);
        body.setOpaque(false);
        // Lines longer than TEXT_WIDTH wrap; the height follows from the width set here.
        int width = Math.min(body.getPreferredSize().width, TEXT_WIDTH);
        body.setLineWrap(true);
        body.setWrapStyleWord(true);
        body.setSize(width, Short.MAX_VALUE);
        body.setPreferredSize(new Dimension(width, body.getPreferredSize().height));
        return new Object[] { head, body };
    }

    private static ResourceBundle getBundle() {
        return I18n.getI18n().getBundle(StaticDialogs.class);
    }
}
