/*
 * Runs the antenna disconnect operation through an executable that fetches the
 * AntennaConnectController service from the Poseidon runtime and sends it code 1701.
 */
package com.nokia.em.bts.common.action.impl.realtilt;

import com.nokia.em.bts.common.action.BTSAction;
import com.nokia.em.bts.common.action.BTSExecutable;
import com.nokia.em.bts.common.antenna.AntennaConnectController;
import com.nokia.em.poseidon.PoseidonRuntime;

public class RealTiltDisconnectAction extends BTSAction {
    public RealTiltDisconnectAction() {
        super(RealTiltDisconnectAction.class);
    }
    
    /**
     * A new executable is built on each call, and the service is looked up only inside execute, so
     * the controller found is the one registered when the action runs.
     */
    protected BTSExecutable createExecutable() {
        return new BTSExecutable() {
            public void execute() {                        
                // 1701: disconnect antenna command
                AntennaConnectController.class.cast(PoseidonRuntime.getRuntime().getService(AntennaConnectController.class))
                .doAntennaOperation(1701);
            }
        };
    }
}
