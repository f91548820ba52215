/*
 * Runs off the calling thread. For each InterestInfo in the given list, it stores the current time
 * as the circle's access time only when none is stored yet, so earlier times are kept. It then
 * reports the access times through MyInterestRedDotManager.
 */
package com.belvaza.interest.fragment;

import com.belvaza.interest.business.MyInterestRedDotManager;
import com.belvaza.interest.model.InterestInfo;

import java.util.Calendar;
import java.util.List;

class InterestTimestampThread extends Thread {

    private final FragmentInterest interest;
    private final List list;

    InterestTimestampThread(FragmentInterest interest, List list) {
        this.interest = interest;
        this.list = list;
    }

    @Override
    public void run() {
        for (InterestInfo info : (List<InterestInfo>) list) {
            if (!interest.interestStore.hasAccessTime(info.getId())) {
                interest.interestStore.saveAccessTime(info.getId(), Calendar.getInstance().getTimeInMillis());
            }
        }
        new MyInterestRedDotManager().reportAccessTimes();
    }
}
