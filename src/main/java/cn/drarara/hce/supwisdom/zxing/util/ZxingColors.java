/*
 * Color constants packed as ARGB integers, with alpha in the top byte, for the scanner and result
 * screens.
 */
package cn.drarara.hce.supwisdom.zxing.util;

public class ZxingColors {
	/**
	 * These three set only the RGB bytes, so their alpha byte is zero.
	 */
	public static final int header = 0x58567d;
	public static final int grgray = 0x686868;
	public static final int bg_color = 0xededed;
	/**
	 * Alpha 0xb0 (176 of 255) over black gives a translucent dark layer; status_view and
	 * viewfinder_mask use the lower alphas 0x50 and 0x60.
	 */
	public static final int result_view = 0xb0000000;
	public static final int result_image_border = 0xFFFFFFFF;
	public static final int result_text = 0xFFFFFFFF;
	public static final int result_minor_text = 0xFFc0c0c0;
	public static final int status_view = 0x50000000;
	public static final int status_text = 0xFFFFFFFF;
	public static final int sbc_header_text = 0xFF808080;
	public static final int help_button_view = 0xFFCCCCCC;
	public static final int viewfinder_laser = 0xFFFF0000;
	public static final int viewfinder_mask = 0x60000000;
	/**
	 * result_points and possible_result_points share alpha 0xC0 (192 of 255), over green and over
	 * yellow.
	 */
	public static final int result_points = 0xC000FF00;
	public static final int help_view = 0xFF404040;
	public static final int share_view = 0xFFFFFFFF;
	public static final int share_text = 0xFF000000;
	public static final int encode_view = 0xFFFFFFFF;
	public static final int sbc_header_view = 0xFFFFFFFF;
	public static final int sbc_layout_view = 0xFFFFFFFF;
	public static final int sbc_list_item = 0xFFFFF0E0;
	public static final int sbc_page_number_text = 0xFF000000;
	public static final int sbc_snippet_text = 0xFF4B4B4B;
	public static final int possible_result_points = 0xC0FFFF00;
	public static final int viewfinder_frame = 0xFF000000;
	public static final int contents_text = 0xFF000000;
}
