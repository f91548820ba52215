// Stand-in for the customer-service chat wrapper (kefu_huanxin), which no registry serves: picks the test or release service; only the choice is kept.
package com.zz.it.kefu_huanxin;

public class HuanxinConfig {

	private static boolean testServer = false;

	public static void useReleaseServer() {
		testServer = false;
	}

	public static void useTestServer() {
		testServer = true;
	}

	public static boolean isTestServer() {
		return testServer;
	}
}
