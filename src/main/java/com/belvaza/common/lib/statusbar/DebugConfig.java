package com.belvaza.common.lib.statusbar;

/**
 * 调试开关（正式运行时由 Application 关闭）
 */
public final class DebugConfig {

	public static boolean enabled = true;

	private DebugConfig() {
	}
}
