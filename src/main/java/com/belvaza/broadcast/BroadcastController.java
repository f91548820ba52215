/*
 * Contract for registering broadcast actions, listening to them and unregistering.
 */
package com.belvaza.broadcast;

/**
 * 广播控制内部接口。
 */
public interface BroadcastController {
    void unregister();

    void setListener(ReceiverCallback listener);

    void register(String... actions);
}
