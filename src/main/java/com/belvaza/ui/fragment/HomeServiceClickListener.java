/*
 * Click handler that logs a home navigation scan click and then opens the virtual card, building
 * both helpers from the fragment's context.
 */
package com.belvaza.ui.fragment;

import android.view.View;

import com.belvaza.ecard.charge.VirtualCardOpener;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.utils.Logger2;

class HomeServiceClickListener implements View.OnClickListener {
    final FragmentHomeNew home;

    HomeServiceClickListener(FragmentHomeNew fragmenthomenew) {
        home = fragmenthomenew;
    }

    @Override
    public void onClick(View view) {
        try {
            ClickLogReporter clickLogReporter = new ClickLogReporter(home.getContext());
            clickLogReporter.logHomeNavScanClick("");
            VirtualCardOpener opener = new VirtualCardOpener(home.getContext());
            opener.openVirtualCard();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.writeFileAsync("");
        }
    }
}
