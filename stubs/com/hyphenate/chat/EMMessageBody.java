// Stand-in for the Easemob (hyphenate) customer-service chat SDK, which no registry serves: base of the message bodies.
package com.hyphenate.chat;

import java.io.Serializable;

public abstract class EMMessageBody implements Serializable {

	private static final long serialVersionUID = 1L;
}
