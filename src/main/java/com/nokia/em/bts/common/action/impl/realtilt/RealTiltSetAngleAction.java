/*
 * Runs the tilt angle change through an executable that fetches the AntennaConnectController
 * service from the Poseidon runtime and sends it code 1702.
 */
package com.nokia.em.bts.common.action.impl.realtilt;

import com.nokia.em.bts.common.action.BTSAction;
import com.nokia.em.bts.common.action.BTSExecutable;
import com.nokia.em.bts.common.antenna.AntennaConnectController;
import com.nokia.em.poseidon.PoseidonRuntime;

public class RealTiltSetAngleAction extends BTSAction {

    public RealTiltSetAngleAction() {
        super(RealTiltSetAngleAction.class);
    }

    /**
     * Each call builds a new executable, and the service lookup waits until execute, so the
     * controller is resolved when the action runs, not when it is built.
     */
    protected BTSExecutable createExecutable() {
        
        return new BTSExecutable() {
            public void execute() {
                // 1702: change tilt angle command
                AntennaConnectController.class.cast(PoseidonRuntime.getRuntime().getService(AntennaConnectController.class))
                .doAntennaOperation(1702);
            }
        };
    }
}
