/*
 * Runs the antenna connect operation through an executable that fetches the
 * AntennaConnectController service from the Poseidon runtime and sends it code 1700.
 */
package com.nokia.em.bts.common.action.impl.realtilt;

import com.nokia.em.bts.common.action.BTSAction;
import com.nokia.em.bts.common.action.BTSExecutable;
import com.nokia.em.bts.common.antenna.AntennaConnectController;
import com.nokia.em.poseidon.PoseidonRuntime;

public class RealTiltConnectAction extends BTSAction {
    
    public RealTiltConnectAction() {
        super(RealTiltConnectAction.class);
    }
    
    /**
     * A new executable is built on each call, and the service lookup waits until execute, so the
     * controller is resolved when the action actually runs.
     */
    protected BTSExecutable createExecutable() {
    
        return new BTSExecutable() {
            public void execute() {
                // 1700: connect antenna command
                AntennaConnectController.class.cast(PoseidonRuntime.getRuntime().getService(AntennaConnectController.class))
                .doAntennaOperation(1700);
            }
        };        
    }
}
