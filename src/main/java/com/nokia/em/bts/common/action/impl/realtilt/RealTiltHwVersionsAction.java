/*
 * Asks the antenna for its hardware versions through an executable that fetches the
 * AntennaConnectController service from the Poseidon runtime and sends it code 1706.
 */
package com.nokia.em.bts.common.action.impl.realtilt;

import com.nokia.em.bts.common.action.BTSAction;
import com.nokia.em.bts.common.action.BTSExecutable;
import com.nokia.em.bts.common.antenna.AntennaConnectController;
import com.nokia.em.poseidon.PoseidonRuntime;

public class RealTiltHwVersionsAction extends BTSAction {
    public RealTiltHwVersionsAction() {
        super(RealTiltHwVersionsAction.class);
    }

    /**
     * Each call builds a new executable, and the service lookup happens inside execute, so the
     * controller is resolved when the action runs.
     */
    protected BTSExecutable createExecutable() {

        return new BTSExecutable() {
            public void execute() {
                // 1706: hardware versions command
                AntennaConnectController.class.cast(PoseidonRuntime.getRuntime().getService(AntennaConnectController.class))
                        .doAntennaOperation(1706);
            }
        };
    }
}
