/*
 * Finds the first non-loopback IPv4 address on any network interface, returning "" when none
 * exists or the lookup fails.
 */
package net.drarara.pay.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机IP（取第一个非回环的IPv4地址，没有时为空串）
 */
public class IpUtil {

	public static String getLocalIpAddress() {
		try {
			// "First" follows the order in which the system enumerates interfaces and addresses.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.d("IpUtil", "get ip failed: " + e.getMessage());
		}
		return "";
	}

	public static String getLocalIp() {
		return getLocalIpAddress();
	}
}
