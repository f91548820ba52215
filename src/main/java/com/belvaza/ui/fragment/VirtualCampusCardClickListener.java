/*
 * Logs the scan click, then opens the virtual campus card. An exception from either step is
 * caught, printed and noted in the async log file instead of propagating.
 */
package com.belvaza.ui.fragment;

import android.view.View;

import com.belvaza.ecard.charge.VirtualCardOpener;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.utils.Logger2;

class VirtualCampusCardClickListener implements View.OnClickListener {
    private final FragmentHomeNew host;
    VirtualCampusCardClickListener(FragmentHomeNew host) { this.host = host; }

    @Override
    public void onClick(View v) {
        try {
            new ClickLogReporter(host.getContext()).logHomeNavScanClick("1");
            new VirtualCardOpener(host.getContext()).openVirtualCard();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.writeFileAsync("打开虚拟校园卡失败。");
        }
    }
}
