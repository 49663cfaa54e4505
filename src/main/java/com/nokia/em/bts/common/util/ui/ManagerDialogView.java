package com.nokia.em.bts.common.util.ui;

import com.nokia.em.poseidon.frameworks.i18n.I18n;
import com.nokia.em.poseidon.frameworks.i18n.ResourceBundle;
import com.nokia.em.poseidon.frameworks.i18n.localizer.LocalizerRegistry;
import com.nokia.em.poseidon.frameworks.i18n.localizer.swing.SwingHierarchyIterator;
import com.nokia.em.poseidon.frameworks.mvc.Controller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The frame of a manager dialog: an upper panel for the content and a button row below it, with
 * function buttons on the left and the dialog's own buttons, Close and Help on the right. The
 * window X calls handleWindowClosing(), the Close button closeButton_actionPerformed().
 */
public class ManagerDialogView extends JDialog {
    private static final long serialVersionUID = 1L;

    protected CloseMessage myCloseMessage = new CloseMessage();

    private final ResourceBundle myRB = I18n.getI18n().getBundle(ManagerDialogView.class);
    private final Controller myController;
    private final String myHelpId;
    private final JPanel myUpperPanel = new JPanel();
    private final JPanel myFunctionButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
    private final JPanel myButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
    private JDialog myHelpWindow;

    public ManagerDialogView(Controller controller, String helpId) {
        super((Frame) null, true);
        myController = controller;
        myHelpId = helpId;

        JButton closeButton = new JButton(getString("CloseButton"));
        closeButton.setName("CloseButton");
        closeButton.addActionListener(e -> closeButton_actionPerformed());
        JButton helpButton = new JButton(getString("HelpButton"));
        helpButton.setName("HelpButton");
        helpButton.addActionListener(e -> showHelpWindow());
        myButtonPanel.add(closeButton);
        myButtonPanel.add(helpButton);

        JPanel buttonRow = new JPanel(new BorderLayout());
        buttonRow.setBorder(BorderFactory.createEmptyBorder(8, 12, 12, 12));
        buttonRow.add(myFunctionButtonPanel, BorderLayout.WEST);
        buttonRow.add(myButtonPanel, BorderLayout.EAST);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(myUpperPanel, BorderLayout.CENTER);
        getContentPane().add(buttonRow, BorderLayout.SOUTH);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                handleWindowClosing();
            }
        });
    }

    public Controller getController() {
        return myController;
    }

    public JPanel getUpperPanel() {
        return myUpperPanel;
    }

    /** Adds the buttons to the left end of the button row. */
    public void addFunctionButtonsToButtonPane(JButton[] buttons) {
        for (JButton button : buttons) {
            myFunctionButtonPanel.add(button);
        }
    }

    /** Adds the button to the right end of the button row, before Close and Help. */
    public void addButtonToButtonPanel(JButton button) {
        myButtonPanel.add(button, myButtonPanel.getComponentCount() - 2);
    }

    public void setDefaultButton(JButton button) {
        getRootPane().setDefaultButton(button);
    }

    /** Gives each named label and button in the container its text. */
    public void localise(Container container) {
        LocalizerRegistry.lookup("swing").localizeObjectHierarchy(new SwingHierarchyIterator(container));
    }

    /** Closes the help window and hides the dialog. */
    protected void closeButton_actionPerformed() {
        closeHelpWindow();
        setVisible(false);
    }

    /** Called when the window X is pressed. */
    protected void handleWindowClosing() {
        closeButton_actionPerformed();
    }

    public void closeHelpWindow() {
        if (myHelpWindow != null) {
            myHelpWindow.dispose();
            myHelpWindow = null;
        }
    }

    /** Enables or disables the container and everything in it. */
    public void setEnableContainer(Container container, boolean enabled) {
        container.setEnabled(enabled);
        for (Component component : container.getComponents()) {
            if (component instanceof Container) {
                setEnableContainer((Container) component, enabled);
            } else {
                component.setEnabled(enabled);
            }
        }
    }

    public String getString(String key) {
        return myRB.getString(key);
    }

    /**
     * @return the key code of the first letter of the key's text, 0 when the text is empty
     */
    public int getMnemonic(String key) {
        String text = getString(key);
        return text == null || text.isEmpty() ? 0
                : KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(text.charAt(0)));
    }

    /**
     * Hides every visible window this dialog owns whose name is the given one. A message dialog
     * of StaticDialogs hidden this way answers null.
     */
    public void closeSubDialogByName(String name) {
        for (Window window : getOwnedWindows()) {
            if (window.isVisible() && name != null && name.equals(window.getName())) {
                window.setVisible(false);
            }
        }
    }

    private void showHelpWindow() {
        if (myHelpWindow == null) {
            JTextArea text = new JTextArea(getString(myHelpId), 16, 48);
            text.setEditable(false);
            text.setLineWrap(true);
            text.setWrapStyleWord(true);
            text.setCaretPosition(0);
            myHelpWindow = new JDialog(this, getString("HelpWindow_Title"), false);
            myHelpWindow.add(new JScrollPane(text));
            myHelpWindow.pack();
            myHelpWindow.setLocationRelativeTo(this);
        }
        myHelpWindow.setVisible(true);
        myHelpWindow.toFront();
    }
}
