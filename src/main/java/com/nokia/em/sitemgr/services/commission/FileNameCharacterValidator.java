package com.nokia.em.sitemgr.services.commission;

import com.nokia.em.bts.common.component.TextUtils;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserModel;

import java.io.File;

/**
 * Refuses a file name that is blank or holds a character a file name can't hold on the usual file
 * systems: \ / : * ? " < > | or a control character.
 */
public class FileNameCharacterValidator implements SaveChooserModel.FileValidator {
    private static final String INVALID_CHARACTERS = "\\/:*?\"<>|";
    private static final String INVALID_NAME_TEXT = "FileNameCharacterValidator_InvalidName_Text";

    // The chooser model this validator serves
    private final SaveChooserModel myModel;

    public FileNameCharacterValidator(SaveChooserModel model) {
        myModel = model;
    }

    /**
     * @return null when the name is accepted, else the message to show
     */
    public String validate(File file) {
        String name = file == null ? "" : file.getName();
        boolean valid = !name.isBlank();
        for (int i = 0; valid && i < name.length(); i++) {
            char c = name.charAt(i);
            valid = INVALID_CHARACTERS.indexOf(c) < 0 && !Character.isISOControl(c);
        }
        return valid ? null : TextUtils.format(INVALID_NAME_TEXT, String.join(" ", INVALID_CHARACTERS.split("")));
    }
}
