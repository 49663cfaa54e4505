package com.nokia.em.bts.common.action;

import com.nokia.em.poseidon.frameworks.i18n.I18n;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A menu action: named by the text whose key is the action class's simple name; performing it
 * runs a fresh executable.
 */
public abstract class BTSAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    protected BTSAction(Class<?> actionClass) {
        super(I18n.getI18n().getBundle(actionClass).getString(actionClass.getSimpleName()));
    }

    /**
     * @return the work this action does
     */
    protected abstract BTSExecutable createExecutable();

    public void actionPerformed(ActionEvent e) {
        createExecutable().execute();
    }
}
