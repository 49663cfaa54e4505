// Stand-in for the framework's SaveChooserController (not available from any registry).
package com.nokia.em.poseidon.gui.savechooser;

import com.nokia.em.poseidon.frameworks.i18n.I18n;
import com.nokia.em.poseidon.frameworks.i18n.ResourceBundle;
import com.nokia.em.poseidon.util.file.PFileFilter;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Shows the modal save dialog its model describes, starting in the last folder kept in the
 * settings, and refuses the files the model's validator refuses.
 */
public class SaveChooserController {
    private final SaveChooserModel myModel;
    private final JFileChooser myView;
    private File mySelectedFile;

    SaveChooserController(SaveChooserModel model, JFileChooser view) {
        myModel = model;
        myView = view;
    }

    public JFileChooser getView() {
        return myView;
    }

    public SaveChooserModel getModel() {
        return myModel;
    }

    /** true shows the save dialog and returns when it is closed; false cancels a showing one. */
    public void setVisible(boolean visible) {
        if (!visible) {
            myView.cancelSelection();
            return;
        }
        mySelectedFile = null;
        ResourceBundle rb = I18n.getI18n().getBundle(getClass());
        String title = rb.getString(myModel.getDialogTitleKey());
        myView.setDialogTitle(title);
        FileFilter filter = myModel.getFileFilter();
        myView.resetChoosableFileFilters();
        myView.setAcceptAllFileFilterUsed(filter == null);
        if (filter != null) {
            myView.setFileFilter(filter);
        }
        Properties settings = myModel.getSettings();
        String key = myModel.getSettingsKey();
        String folder = settings == null || key == null ? null : settings.getProperty(key);
        String path = folder != null && new File(folder).isDirectory() ? folder : myModel.getDefaultPath();
        File start = path == null ? null : new File(path);
        myView.setCurrentDirectory(start);
        String name = myModel.getDefaultFileName();
        myView.setSelectedFile(name == null ? null : new File(start, name));

        Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        while (myView.showSaveDialog(owner) == JFileChooser.APPROVE_OPTION) {
            File file = myView.getSelectedFile();
            if (filter instanceof PFileFilter pFilter && file != null && !pFilter.accept(file)) {
                file = new File(file.getPath() + "." + pFilter.getExtension());
            }
            SaveChooserModel.FileValidator validator = myModel.getFileValidator();
            String message = validator == null || file == null ? null : validator.validate(file);
            if (message != null) {
                JOptionPane.showMessageDialog(owner, rb.getString(message), title, JOptionPane.ERROR_MESSAGE);
            } else if (file != null) {
                mySelectedFile = file;
                if (settings != null && key != null && file.getAbsoluteFile().getParent() != null) {
                    settings.setProperty(key, file.getAbsoluteFile().getParent());
                }
                return;
            }
        }
    }

    /** @return the file chosen in the last showing, or null when it was cancelled */
    public File selectFile() {
        return mySelectedFile;
    }
}
