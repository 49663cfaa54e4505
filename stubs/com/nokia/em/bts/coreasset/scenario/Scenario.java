// Stand-in for the CA library's Scenario (not available from any registry): one request to the
// BTS, answered by the session with succeeded(result) or failed(reason).
package com.nokia.em.bts.coreasset.scenario;

/**
 * One request to the BTS. The session runs it and calls {@link #succeeded(Object)} or
 * {@link #failed(int)}, each of which tells the listener.
 */
public class Scenario {
    public static final int FAILURE_SESSION_CLOSED = 1;
    public static final int FAILURE_NOT_CONNECTED = 2;
    public static final int FAILURE_OUT_OF_RANGE = 3;
    public static final int FAILURE_INVALID_ARGUMENT = 4;
    public static final int FAILURE_UNAUTHORIZED = 117;

    /** What the request asks of the BTS. */
    public enum Type {
        READ_AUTOCONNECTION_PARAMETERS, UPDATE_SITE_ID, UPDATE_AUTOCONNECTION_PARAMETERS,
        CLEAR_AND_RESTART, ANTENNA_COMMAND
    }

    /** Told when the scenario has its answer. */
    public interface Listener {
        void scenarioFinished(Scenario scenario);
    }

    private final Type myType;
    private final Object myArgument;
    private final int myAntennaCommand;
    private final Listener myListener;
    private boolean mySuccess;
    private int myFailureReason;
    private Object myResult;

    public Scenario(Type type, Object argument, Listener listener) {
        this(type, 0, argument, listener);
    }

    public Scenario(int antennaCommand, Object argument, Listener listener) {
        this(Type.ANTENNA_COMMAND, antennaCommand, argument, listener);
    }

    private Scenario(Type type, int antennaCommand, Object argument, Listener listener) {
        myType = type;
        myAntennaCommand = antennaCommand;
        myArgument = argument;
        myListener = listener;
    }

    public Type getType() {
        return myType;
    }

    public Object getArgument() {
        return myArgument;
    }

    public int getAntennaCommand() {
        return myAntennaCommand;
    }

    public void succeeded(Object result) {
        mySuccess = true;
        myFailureReason = 0;
        myResult = result;
        finished();
    }

    public void failed(int reason) {
        mySuccess = false;
        myFailureReason = reason;
        myResult = null;
        finished();
    }

    private void finished() {
        if (myListener != null) {
            myListener.scenarioFinished(this);
        }
    }

    public boolean isSuccess() {
        return mySuccess;
    }

    public int getFailureReason() {
        return myFailureReason;
    }

    public Object getResult() {
        return myResult;
    }
}
