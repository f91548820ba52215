/*
 * Shows the home navigation menu as a styled dialog. Its list is built in onCreate from flags on
 * the LoginUserResult captured when the dialog is constructed. Clicks are handed to
 * HomeMenuItemClickListener along with the dialog and adapter. startScan, openVirtualCard and
 * checkCameraAndScan are package-level entry points that log the menu id through ClickLogReporter
 * before acting.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.ecard.charge.VirtualCardOpener;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.activity.ScanBracodeActivity;
import com.belvaza.utils.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeMenuDialogView extends AlertDialog {

	private Activity hostActivity;

	private LoginUserResult loginUser;

	/**
	 * 首页导航菜单item
	 */
	public static class HomeMenuItem implements Serializable {

		public HomeMenuItem(int menuId, int resId, String title) {
			this.menuId = menuId;
			this.resId = resId;
			this.title = title;
		}

		/**
		 * menuId is the value the click methods log as a string; resId is the icon drawable and
		 * title is the label.
		 */
		public int menuId;
		public int resId;
		public String title;
	}

	/**
	 * 构造方法
	 * @param hostActivity
	 */
	protected HomeMenuDialogView(Activity hostActivity) {
		super(hostActivity, R.style.dialog);
		this.hostActivity = hostActivity;
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_listview);

		ListView listView = (ListView)findViewById(R.id.listview);
		List<HomeMenuItem> items = new ArrayList<>();
		// The scan entry, with menuId 0, is the only item added, so the list is empty when
		// getAppHomeScan is false.
		if (loginUser.getAppHomeScan()) {
			items.add(new HomeMenuItem(0, R.drawable.icon_homepage_menu_scan, "扫一扫"));
		}
		HomeMenuAdapter adapter= new HomeMenuAdapter(getContext(), items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HomeMenuItemClickListener(this, adapter));
	}

	final void startScan(int menuId) {
		new ClickLogReporter(getContext()).logHomeNavScanClick(String.valueOf(menuId));
		ScanBracodeActivity.start(getContext());
	}


	final void openVirtualCard(int menuId) {
		// Any failure while logging or opening the virtual card is printed and written to the log
		// file, not rethrown.
		try {
			new ClickLogReporter(getContext()).logHomeNavScanClick(String.valueOf(menuId));
			new VirtualCardOpener(getContext()).openVirtualCard();
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.writeFileAsync("打开虚拟校园卡失败。");
		}
	}

	final void checkCameraAndScan(int menuId) {
		// With camera permission the scan starts at once; otherwise the request runs against the
		// host activity, and PermissionResultCallback keeps this dialog and menuId for the answer.
		if (PermissionsUtil.hasPermission(getContext(), "android.permission.CAMERA")) {
			startScan(menuId);
		} else {
			PermissionsUtil.requestPermissions(hostActivity, net.drarara.pay.R.string.permission_camera_tip,
					new PermissionResultCallback(this, menuId),
					new String[]{"android.permission.CAMERA"});
		}
	}
}
