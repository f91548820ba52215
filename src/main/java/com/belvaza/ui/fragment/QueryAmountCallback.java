/*
 * Handles the amount query for the home fragment. success casts the parsed QueryAmountInfo, and
 * showQueryAmount condenses its business data into a PayorderInfo: the entry count, the first
 * entry's end time and a total formatted by the fragment. It then pushes this into the home
 * adapter's top card.
 */
package com.belvaza.ui.fragment;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.qhzx.model.PayorderInfo;
import com.belvaza.qhzx.model.QueryAmountInfo;
import com.belvaza.qhzx.model.QueryAmountResponse;
import com.belvaza.utils.Logger2;

class QueryAmountCallback extends TextTaskCallback {
    final FragmentHomeNew home;

    QueryAmountCallback(FragmentHomeNew fragmenthomenew) {
        home = fragmenthomenew;
    }

    protected void showQueryAmount(QueryAmountInfo queryamountinfo) {
        // Skips the update when the activity is gone or finishing, or when there are no
        // business-data entries.
        if (home.getActivity() == null || home.getActivity().isFinishing()
                || queryamountinfo == null
                || queryamountinfo.getBusinessData() == null
                || queryamountinfo.getBusinessData().size() <= 0)
            return;
        // The count is the number of entries as text, e.g. 3 entries give "3", so it holds at
        // least one digit.
        String payListNumb = "" + queryamountinfo.getBusinessData().size();
        String payEndTime = queryamountinfo.getBusinessData().get(0).getPayproendtime();
        // Only the first entry's end time is used, trimmed and cut to its first 10 characters when
        // longer than 10; e.g. a 19-character value keeps its first 10.
        if (!TextUtils.isEmpty(payEndTime) && payEndTime.length() > 10)
            payEndTime = payEndTime.trim().substring(0, 10);
        String payMoney = home.formatOrderAmount(
                queryamountinfo.getBusinessData());
        PayorderInfo porderInfo = new PayorderInfo();
        porderInfo.setPayMoney(payMoney);
        porderInfo.setPayEndTime(payEndTime);
        if (!"".equals(payListNumb)) {
            porderInfo.setPayListNumb(payListNumb);
        }
        // Without an adapter the summary is discarded.
        if (home.homeAdapter != null) {
            home.homeAdapter.setPayorderInfo(porderInfo);
            home.homeAdapter.updateTopEcard();
            home.homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ResponseData<QueryAmountInfo> createResponseData(String s) {
        // Logs the raw response text before the parser object is returned.
        Logger2.verbose("" + s);
        return new QueryAmountResponse();
    }

    @Override
    protected void success(Object obj) {
        showQueryAmount((QueryAmountInfo) obj);
    }
}
