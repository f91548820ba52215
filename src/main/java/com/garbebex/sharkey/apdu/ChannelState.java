/*
 * Holds the channel status and the tag given at open in static fields, shared process-wide, which
 * ApduTransceiver sets when a channel opens or closes.
 */
package com.garbebex.sharkey.apdu;

public class ChannelState {
    
    public enum ChannelStatus {
        OPEN_STATE,CLOSE_STATE
    }; 
    
    /**
     * Null until open, close or the constructor first assigns it.
     */
    private static ChannelStatus state;
    private static String tag = null;

    private ChannelState instance;
    
    private ChannelState ( ){
        state = ChannelStatus.CLOSE_STATE;
        tag = null;
    }

    public static void open( String tag ){
        state = ChannelStatus.OPEN_STATE;
        ChannelState.tag = tag;
    }
    
    public static ChannelStatus getState(){
        return state;
    }
    
    public static void close(){
        state = ChannelStatus.CLOSE_STATE;
        tag = null;
    }
    
    public static String getTag(){
        return tag;
    }
    
    /**
     * Each object creates its instance on the first call, and that constructor resets the static
     * state to closed.
     */
    public ChannelState getInstance(){
        if( null != this.instance )
            return this.instance;
        else
            return (this.instance=new ChannelState());
    }    
}
