/*
 * Holds a CmdResponse given at construction and returns it from getSession, while also being a
 * SessionService and SessionAware.
 */
package com.garbebex.sharkey.session;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;
import com.garbebex.sharkey.session.SessionService;

public class SessionHolder implements SessionService, SessionAware {
	private CmdResponse session;

	public SessionHolder(CmdResponse session) {
		this.session = session;
	}

	public CmdResponse getSession() {
		return session;
	}

}
