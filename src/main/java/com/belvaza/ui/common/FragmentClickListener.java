/*
 * Routes clicks from views passed to BaseFragment.bindClick to that fragment's onViewClick.
 */
package com.belvaza.ui.common;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
	
	final BaseFragment fragment;
	
	FragmentClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onClick(View v) {
		fragment.onViewClick(v);
	}

}
