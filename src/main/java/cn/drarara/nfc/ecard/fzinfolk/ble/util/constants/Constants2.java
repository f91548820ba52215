/*
 * Holds one shared Long constant, 112, exposed as VERSION_CODE.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.constants;

public class Constants2 {
	public static final Long VERSION_CODE = 112L;
}
