/*
 * Binds a list of Sharkey devices to rows inflated from the ble_woqi_item_pair_seleced layout.
 * Each row shows the device's name in tv_name and its type name in tv_desc.
 */
package com.drarara.mobile.ncp.ble.watchdata.adapter;

import android.content.Context;

import com.drarara.mobile.ncp.ble.watchdata.R;
import com.drarara.mobile.ncp.ble.watchdata.base.CommonAdapter;
import com.drarara.mobile.ncp.ble.watchdata.base.ViewHolder;
import com.garbebex.sharkey.sdk.Sharkey;

import java.util.List;

public class SharkeyAdapter extends CommonAdapter<Sharkey> {
    public SharkeyAdapter(Context context, List<Sharkey> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ble_woqi_item_pair_seleced;
    }

    @Override
    public void convert(ViewHolder holder, Sharkey bean) {
        holder.setText(R.id.tv_name,bean.getName());
        holder.setText(R.id.tv_desc,bean.getTypeName());
    }
}
