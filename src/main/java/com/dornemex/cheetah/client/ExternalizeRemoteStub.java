/*
 * Remote stub base whose calls go through an ExternalizeUnicastRef. getServiceName returns
 * ExternalizeRemoteStub even when called on a subclass.
 */
package com.dornemex.cheetah.client;

import com.dornemex.cheetah.client.simp.ExternalizeUnicastRef;

/**
 * 远程接口可以外部化时用.
 */
public abstract class ExternalizeRemoteStub extends AbstractRemoteStub {

	public ExternalizeRemoteStub() {
		super(new ExternalizeUnicastRef());
	}

    String getServiceName() {
        return ExternalizeRemoteStub.class.getSimpleName();
    }
}
