/*
 * Item click in the UnionPay pay-way list. The tapped bean becomes the checked item and is stored
 * as the default, both in memory and in the cache keyed by the user's mobile. It is then passed to
 * the QR code listener, which refreshes.
 */
package com.drarara.mobile.virtualcard;

import android.view.View;
import android.widget.AdapterView;

import com.drarara.mobile.virtualcard.bean.UnionPayWayBean;

class VirtualCardActivity$7 implements AdapterView.OnItemClickListener {
    final VirtualCardActivity this$0;

    VirtualCardActivity$7(VirtualCardActivity this$0) {
        this.this$0 = this$0;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UnionPayWayBean bean = (UnionPayWayBean) adapterView.getItemAtPosition(position);
        this.this$0.openWebSocket();
        // Sets the e-card check image back to its normal drawable now that a UnionPay way is the
        // selection.
        this.this$0.img_ecard_check.setBackgroundResource(R.drawable.sdk_virtual_card_check_normal);
        this.this$0.payTypeAdapter.setChecked(bean);
        // The position is stored on the bean before it is saved, so the cached default keeps it.
        bean.setPayWayPosition(position);
        this.this$0.setPayWayDefault(bean);
        this.this$0.getPreferUtil().saveHceCapUnionPayWayCache(this.this$0.getUserInfo().getMobile(), bean);
        if (this.this$0.qrCodeListener != null) {
            this.this$0.qrCodeListener.setPayWay(bean);
            this.this$0.qrCodeListener.refreshQrCodeOrUpdateVCardInfo();
        }
    }
}
