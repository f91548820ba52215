/*
 * Turns messages posted to DeviceDiscover's handler into steps of its discovery state machine,
 * holding the owner's lock so each event runs alone against that state.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class DiscoverHandler extends Handler {
    final DeviceDiscover owner;
    
    DiscoverHandler(DeviceDiscover o) {
        super();
        owner = o;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        synchronized(owner.lock){
            switch (msg.what) {
            case DeviceDiscover.E_UDP_RECEIVED:
                @SuppressWarnings("unchecked")
                HashMap<String, String> lsRet = (HashMap<String, String>) msg.obj;
                // The obj must be a String-to-String map whose keys are compared with MAC and
                // broadcast addresses.
                owner.processResponse(lsRet);
                
                break;
            case DeviceDiscover.E_UDP_SENDING_FAILED:
                // A failed send restarts from initial: any real-IP request is cancelled, and
                // advancing runs the reporting step and listening again.
                owner.state = DeviceDiscover.STATE_INITIAL;
                if(owner.realIpTask != null) {
                    owner.realIpTask.cancel(true);
                }
                owner.advanceState();
                
                break;
            case DeviceDiscover.E_REAL_IP_RECEIVED:
                // A null obj leaves the real IP unset; from the real-IP state the advance below
                // sends the report.
                if(msg.obj != null) {
                    String realIp = (String) msg.obj;
                    if( owner.reporter != null)
                    owner.reporter.setRealIp(realIp);
                }
                owner.advanceState(); // advances even when no ip was received
                break;
            }
        }
    }
}
