/*
 * Starts the antenna software update through an executable that fetches the
 * AntennaConnectController service from the Poseidon runtime and sends it code 1705.
 */
package com.nokia.em.bts.common.action.impl.realtilt;

import com.nokia.em.bts.common.action.BTSAction;
import com.nokia.em.bts.common.action.BTSExecutable;
import com.nokia.em.bts.common.antenna.AntennaConnectController;
import com.nokia.em.poseidon.PoseidonRuntime;

public class RealTiltUpdateSwAction extends BTSAction {
    public RealTiltUpdateSwAction() {
        super(RealTiltUpdateSwAction.class);
    }

    /**
     * Each call builds a new executable, and the service lookup is deferred into execute, so the
     * controller is resolved when the action runs.
     */
    protected BTSExecutable createExecutable() {

        return new BTSExecutable() {
            public void execute() {
                // 1705: software update command
                AntennaConnectController.class.cast(PoseidonRuntime.getRuntime().getService(AntennaConnectController.class))
                .doAntennaOperation(1705);
            }
        };
    }
}
