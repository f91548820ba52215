/*
 * Distinct integer codes for Message.what; DecodeHandler handles decode and quit, and answers the
 * fragment with decode_succeeded or decode_failed.
 */
package cn.drarara.hce.supwisdom.zxing.util;

public class Ids {
	public static final int decode = 0x100001;
	public static final int quit = 0x100002;
	public static final int decode_succeeded = 0x100003;
	public static final int decode_failed = 0x100004;
	public static final int auto_focus = 0x100005;
	public static final int restart_preview = 0x100006;
	public static final int return_scan_result = 0x100007;
	public static final int launch_product_query = 0x100008;
}
