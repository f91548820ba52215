package net.drarara.pay.webview;

/**
 * 网页标题栏的宿主（菜单按钮的显示方式由网页设置）
 */
public interface TitleBarHost {

	/** @param multiple true 时菜单按钮弹出菜单列表，false 时只有一个菜单项 */
	void setMultipleMenu(boolean multiple);
}
