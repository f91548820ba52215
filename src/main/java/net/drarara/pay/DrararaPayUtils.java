/*
 * Thin static wrappers over DrararaPay: init serializes an AccountInfo, with source fixed to "1"
 * and the given token, to JSON and returns initAccount's boolean result, and the other two methods
 * forward their arguments unchanged.
 */
package net.drarara.pay;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import net.drarara.pay.model.AccountInfo;

/**
 * 移动支付-工具类
 *
 */
public class DrararaPayUtils {
	
	/**
	 * 初始化支付账号信息（用户来源固定为 1）
	 * @param source_unique	用户token
	 */
	public static boolean init(Context context, String source_unique) {
		AccountInfo account = new AccountInfo();
		account.setSource("1");
		account.setHost_token(source_unique);
		boolean r = DrararaPay.initAccount(context, JSON.toJSONString(account));
		return r;
	}
	
	/**
	 * 设置是否打印log,打包时一定要设置为false！
	 */
	public static void setLogEnable(boolean enable){
		DrararaPay.setLogEnable(enable);
	}
	
	/**
	 * 打开钱包
	 * @param context	android 上下文对象
	 * @param openid	用户openid
	 */
	public static void openWallet(Context context, String openid){
		DrararaPay.openWallet(context, openid);
	}
}
