/*
 * Forwards a tap on a row's image view to the adapter's OnResendListener with that row's position,
 * and does nothing when no listener is set.
 */
package com.belvaza.im.adapter;

import android.view.View;

class ResendClickListener implements android.view.View.OnClickListener {
    final ChatMessageAdapter2.ViewHolder holder;
    final int position;

    ResendClickListener(ChatMessageAdapter2.ViewHolder holder, int position) {
        super();
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view) {
        if (holder.adapter.resendListener != null)
            holder.adapter.resendListener.onResendClick(position);
    }
}
