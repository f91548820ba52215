/*
 * Remote stub base whose calls go through an IoUnicastRef. getServiceName returns IoRemoteStub
 * even when called on a subclass.
 */
package com.dornemex.cheetah.client;

import com.dornemex.cheetah.client.simp.IoUnicastRef;

/**
 * Remote Service IO 存根
 */
public abstract class IoRemoteStub extends AbstractRemoteStub {

	public IoRemoteStub() {
		super(new IoUnicastRef());
	}

    String getServiceName() {
        return IoRemoteStub.class.getSimpleName();
    }
}
