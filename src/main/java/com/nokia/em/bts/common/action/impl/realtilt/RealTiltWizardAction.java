/*
 * Starts the antenna wizard through an executable that fetches the AntennaConnectController
 * service from the Poseidon runtime and sends it code 1707.
 */
package com.nokia.em.bts.common.action.impl.realtilt;

import com.nokia.em.bts.common.action.BTSAction;
import com.nokia.em.bts.common.action.BTSExecutable;
import com.nokia.em.bts.common.antenna.AntennaConnectController;
import com.nokia.em.poseidon.PoseidonRuntime;

public class RealTiltWizardAction extends BTSAction {
    public RealTiltWizardAction() {
        super(RealTiltWizardAction.class);
    }

    /**
     * A new executable is built on each call, and the service is looked up only inside execute, so
     * the controller is resolved when the action runs.
     */
    protected BTSExecutable createExecutable() {

        return new BTSExecutable() {
            public void execute() {
                // 1707: wizard command
                AntennaConnectController.class.cast(PoseidonRuntime.getRuntime().getService(AntennaConnectController.class))
                .doAntennaOperation(1707);
            }
        };
    }
}
