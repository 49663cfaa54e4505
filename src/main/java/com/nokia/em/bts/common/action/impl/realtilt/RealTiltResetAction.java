/*
 * Runs the antenna reset operation through an executable that fetches the AntennaConnectController
 * service from the Poseidon runtime and sends it code 1708.
 */
package com.nokia.em.bts.common.action.impl.realtilt;

import com.nokia.em.bts.common.action.BTSAction;
import com.nokia.em.bts.common.action.BTSExecutable;
import com.nokia.em.bts.common.antenna.AntennaConnectController;
import com.nokia.em.poseidon.PoseidonRuntime;

public class RealTiltResetAction extends BTSAction {
    
    public RealTiltResetAction() {
        super(RealTiltResetAction.class);
    }
    
    /**
     * Each call builds a new executable, and the service is looked up only inside execute, so the
     * controller is resolved at run time.
     */
    protected BTSExecutable createExecutable() {
        
        return new BTSExecutable() {
            // A service that is not an AntennaConnectController makes Class.cast throw
            // ClassCastException.
            public void execute() {
                // 1708: reset antenna command
                AntennaConnectController.class.cast(PoseidonRuntime.getRuntime().getService(AntennaConnectController.class))
                .doAntennaOperation(1708);
            }
        };
    }
}
