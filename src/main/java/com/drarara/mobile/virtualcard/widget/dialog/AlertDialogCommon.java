/*
 * Shows a list of MenuBean entries in a ListView inside a dialog, with taps handled by the item
 * listener passed in. The list-taking constructor builds the adapter, so items can be added,
 * replaced or checked before or after layout. init(layoutId) must run before showDialog, because
 * it inflates the layout, binds the list and sets the content view. With the cancel-listener
 * constructor the adapter stays null, so the item methods do nothing and getItemsSize returns 0.
 */
package com.drarara.mobile.virtualcard.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.bean.MenuBean;

import java.util.List;

public class AlertDialogCommon extends Dialog {
	private PopupAdapter adapter;
	private AdapterView.OnItemClickListener myOnItemClickListener;
	private ListView myLv;
	private View rootView;
	private Context context;

	public AlertDialogCommon(Context context, int theme, AdapterView.OnItemClickListener myOnItemClickListener, List<MenuBean> items) {
		super(context, theme);
		this.context = context;
		this.myOnItemClickListener = myOnItemClickListener;
		adapter = new PopupAdapter(context, items);
	}

	public AlertDialogCommon(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public void addAdapterItem(MenuBean item) {
		if (adapter != null) {
			adapter.addItem(item);
		}
	}

	public void addAdapterItems(List<MenuBean> items) {
		if (adapter != null) {
			adapter.addItems(items);
		}
	}

	/**
	 * Two entries match only when title, URL and type are all equal by equals. For example, a menu
	 * entry with the same title but a different URL is not a match, and the loop stops at the
	 * first full match.
	 */
	public boolean containsItem(MenuBean item) {
		boolean contains = false;
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				MenuBean temp = adapter.getItem(i);
				if (temp.getTitle().equals(item.getTitle()) && temp.getUrl().equals(item.getUrl()) && temp.getType().equals(item.getType())) {
					contains = true;
					break;
				}
			}
		}
		return contains;
	}

	public PopupAdapter getAdapter() {
		return adapter;
	}

	public int getItemsSize() {
		int count = 0;
		if (adapter != null) {
			count = adapter.getCount();
		}
		return count;
	}

	public View getView() {
		return rootView;
	}

	/**
	 * The layout must contain a ListView with id popup_lv_sdk_virtual_card, or the cast and
	 * setOnItemClickListener fail. Each call inflates a fresh root view and replaces the dialog
	 * content.
	 */
	public void init(int layoutId) {
		rootView = LayoutInflater.from(context).inflate(layoutId, null);
		myLv = (ListView) rootView.findViewById(R.id.popup_lv_sdk_virtual_card);
		myLv.setOnItemClickListener(myOnItemClickListener);
		setContentView(rootView);

		myLv.setAdapter(adapter);
		// A tap on the root view outside the list dismisses the dialog. Taps on rows go to the
		// item listener instead.
		rootView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setAdapterItems(List<MenuBean> items) {
		if (adapter != null) {
			adapter.setItems(items);
		}
	}

	public void showDialog() {
		show();
	}
}
