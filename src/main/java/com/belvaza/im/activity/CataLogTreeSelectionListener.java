/*
 * Changes the contact tree's focus order as the selection moves, so the search box in the first
 * row can take keyboard focus.
 */
package com.belvaza.im.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.drarara.qhus.R;

class CataLogTreeSelectionListener implements AdapterView.OnItemSelectedListener {
	final CataLogTreeActivity activity;

	CataLogTreeSelectionListener(CataLogTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// 第一个item选中时，让其中的搜索框优先获取焦点
		if (position == 0) {
			// FOCUS_AFTER_DESCENDANTS lets child views take focus before the list itself, which
			// the search box request below needs.
			activity.treeView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			EditText searchBox = (EditText) view.findViewById(R.id.etSearch);
			searchBox.requestFocus();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// 无选中项时，列表自身优先获取焦点
		activity.treeView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}
}
