package com.belvaza.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/** Closes the home menu and runs the tapped item: 0 scans a code (camera first), 1 opens the virtual card. */
class HomeMenuItemClickListener implements AdapterView.OnItemClickListener {
    final HomeMenuDialogView dialog;
    final HomeMenuAdapter adapter;

    HomeMenuItemClickListener(HomeMenuDialogView dialog, HomeMenuAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        int menuId = adapter.getItem(position).menuId;
        if (menuId == 0) {
            dialog.checkCameraAndScan(menuId);
        } else if (menuId == 1) {
            dialog.openVirtualCard(menuId);
        }
    }
}
