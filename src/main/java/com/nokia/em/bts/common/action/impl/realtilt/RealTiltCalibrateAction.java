/*
 * Runs the antenna calibrate operation through an executable that fetches the
 * AntennaConnectController service from the Poseidon runtime and sends it code 1703.
 */
package com.nokia.em.bts.common.action.impl.realtilt;

import com.nokia.em.bts.common.action.BTSAction;
import com.nokia.em.bts.common.action.BTSExecutable;
import com.nokia.em.bts.common.antenna.AntennaConnectController;
import com.nokia.em.poseidon.PoseidonRuntime;

public class RealTiltCalibrateAction extends BTSAction {
    public RealTiltCalibrateAction() {
        super(RealTiltCalibrateAction.class);
    }

    /**
     * Each call builds a new executable, and the service is looked up only inside execute, so the
     * controller is resolved when the action runs.
     */
    protected BTSExecutable createExecutable() {

        return new BTSExecutable() {
            // Class.cast throws ClassCastException if the runtime returns some other type; a null
            // service passes the cast and fails on the call.
            public void execute() {
                // 1703: calibrate antenna command
                AntennaConnectController.class.cast(PoseidonRuntime.getRuntime().getService(AntennaConnectController.class))
                .doAntennaOperation(1703);
            }
        };        
    }
}
