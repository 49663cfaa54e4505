// Stand-in for the framework's SaveChooserModel (not available from any registry).
package com.nokia.em.poseidon.gui.savechooser;

import java.io.File;
import java.util.Properties;

import javax.swing.filechooser.FileFilter;

/**
 * What the save dialog shows and where it keeps its last folder.
 */
public class SaveChooserModel {
    /** Checks a chosen file: null accepts it, else the message shown to the user. */
    public interface FileValidator {
        String validate(File file);
    }

    private String myDefaultFileName;
    private String myDialogTitleKey; // a text key or a ready text
    private Properties mySettings;
    private String mySettingsKey;
    private String myDefaultPath;
    private FileFilter myFileFilter;
    private FileValidator myFileValidator;

    public String getDefaultFileName() { return myDefaultFileName; }
    public void setDefaultFileName(String name) { myDefaultFileName = name; }
    public String getDialogTitleKey() { return myDialogTitleKey; }
    public void setDialogTitleKey(String key) { myDialogTitleKey = key; }
    public Properties getSettings() { return mySettings; }
    public void setSettings(Properties settings) { mySettings = settings; }
    public String getSettingsKey() { return mySettingsKey; }
    public void setSettingsKey(String key) { mySettingsKey = key; }
    public String getDefaultPath() { return myDefaultPath; }
    public void setDefaultPath(String path) { myDefaultPath = path; }
    public FileFilter getFileFilter() { return myFileFilter; }
    public void setFileFilter(FileFilter filter) { myFileFilter = filter; }
    public FileValidator getFileValidator() { return myFileValidator; }
    public void setFileValidator(FileValidator validator) { myFileValidator = validator; }
}
