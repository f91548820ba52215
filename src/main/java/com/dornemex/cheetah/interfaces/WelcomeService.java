/*
 * Remote service contract, identified by SERVICE_NUMBER, returning Help and Version beans.
 */
package com.dornemex.cheetah.interfaces;

import com.dornemex.cheetah.pojo.Help;
import com.dornemex.cheetah.pojo.Version;

public interface WelcomeService {
	public final static int SERVICE_NUMBER = 99996;

	public Help getHelp() throws Exception;

	public Version getVersion() throws Exception;

}
