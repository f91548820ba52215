/*
 * Thread that reports interest access times through a freshly created MyInterestRedDotManager,
 * keeping that work off the thread that starts it.
 */
package com.belvaza.ui.fragment;

import com.belvaza.interest.business.MyInterestRedDotManager;

class InterestSyncThread extends Thread {
    final BbsPageChangeListener thread;

    InterestSyncThread(BbsPageChangeListener pageListener) {
        thread = pageListener;
    }

    @Override
    public void run() {
        MyInterestRedDotManager myRedDotManager = new MyInterestRedDotManager();
        myRedDotManager.reportAccessTimes();
    }
}
