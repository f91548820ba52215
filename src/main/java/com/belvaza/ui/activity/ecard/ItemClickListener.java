/*
 * Forwards a click on a card row's body to the adapter's OnCardActionListener.onItemClick, using
 * the position fixed at bind time.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
	final int position;
	final SwipeCardAdapter adapter;
	ItemClickListener(SwipeCardAdapter adapter, int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View view) {
		adapter.listener.onItemClick(position);
	}
}
