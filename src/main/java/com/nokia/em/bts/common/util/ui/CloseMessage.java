package com.nokia.em.bts.common.util.ui;

import com.nokia.em.bts.common.component.TextUtils;
import com.nokia.em.bts.common.dialog.StaticDialogs;
import com.nokia.em.poseidon.frameworks.i18n.I18n;

/**
 * The question asked when a dialog is closed while its operation still runs: stop the operation
 * and disconnect from the BTS, or continue.
 */
public class CloseMessage {
    private static final String HEADLINE_KEY = "StopAndDisconnect_Headline";
    private static final String STOP_BUTTON = "StopAndDisconnectButton";

    /**
     * Asks the user, in a dialog owned by the view.
     *
     * @param action the running operation, as it reads inside a sentence
     * @return false only when the user chose to stop and disconnect
     */
    public boolean stopAndDisconnectRequested(ManagerDialogView view, String title, String action) {
        String answer = StaticDialogs.getConfirmationDialog(view, title, getHeadline(),
                TextUtils.format("StopAndDisconnect_Text", action),
                new String[] { STOP_BUTTON, "ContinueButton" }, 1, null, view);
        return !STOP_BUTTON.equals(answer);
    }

    /** Closes the question, if it is open, as the operation has ended. */
    public void operationFinished(ManagerDialogView view) {
        view.closeSubDialogByName(getHeadline());
    }

    private String getHeadline() {
        return I18n.getI18n().getBundle(CloseMessage.class).getString(HEADLINE_KEY);
    }
}
