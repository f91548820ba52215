/*
 * Common base for every connection state: it keeps a timestamp plus paired, connected and ready
 * flags, and supplies defaults that subclasses may override. States are non-terminal by default
 * and both timeouts are 40000; only OtaState and PairOkState override isTerminal, and no state
 * here overrides the timeouts.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.state.StateHandler;

public abstract class BaseState implements StateHandler {
    /**
     * Set only by PairState in this package, right after the safe-pair reply arrives.
     */
    private long timestamp;
    private boolean paired;
    private boolean connected;
    private boolean ready;
    public BaseState() {
    }

    public long getTimestamp(){
        return timestamp;
    }

    public void setTimestamp(long stamp){
        timestamp = stamp;
    }

    public void setPaired(boolean isPaired){
        paired = isPaired;
    }

    public void setConnected(boolean isConnected){
        connected = isConnected;
    }

    public boolean isTerminal(){
        return false;
    }

    public long getConnectTimeout(){
        return 40000;
    }

    public void setReady(boolean isReady){
        ready = isReady;
    }

    public long getTimeout(){
        return 40000;
    }

    public boolean isPaired() {
        return paired;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isReady() {
        return ready;
    }
}
