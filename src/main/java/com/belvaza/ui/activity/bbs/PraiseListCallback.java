/*
 * Fills the likers screen from one page of praise results. A non-empty page updates the title with
 * the total, replaces the adapter items when lastId is 0 or appends otherwise, and enables pull-up
 * only after a full page. lastId then moves to the last row's id for the next request, and the
 * empty view and refresh time are updated on every successful reply, empty or not. Failures show
 * the message and end the loading state.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsPraiseListResponse;
import com.belvaza.rest.entities.bbs.BbsPraiseListResult;
import com.belvaza.rest.entities.bbs.BbsPraisePersonInfo;
import com.belvaza.ui.util.TimeFormatter;

class PraiseListCallback
    implements ResponseCallback
{
    final BbsLikerDetailActivity activity;

    PraiseListCallback(BbsLikerDetailActivity bbslikerdetailactivity)
    {
        activity = bbslikerdetailactivity;
    }

    @Override
    public ResponseData<BbsPraiseListResult> createResponseData()
    {
        return new BbsPraiseListResponse();
    }

    public void handlePraiseList(BbsPraiseListResult bbspraiselistresult)
    {
        activity.finishLoad();
        if (bbspraiselistresult != null && bbspraiselistresult.getRows() != null && bbspraiselistresult.getRows().size() > 0)
        {
            BbsLikerDetailActivity bbslikerdetailactivity = activity;
            StringBuilder stringbuilder = (new StringBuilder()).append("\u70B9\u8D5E\u7684\u4EBA");
            String s;
            if (bbspraiselistresult.getTotalCount() > 0)
                s = (new StringBuilder("(")).append(bbspraiselistresult.getTotalCount()).append(")").toString();
            else
                s = "";
            // Example: a total of 12 gives the fixed prefix followed by "(12)"; a total of 0
            // leaves only the prefix. The trailing empty append adds nothing.
            bbslikerdetailactivity.setTitleMessage((new StringBuilder()).append(stringbuilder.append(s).toString()).append("").toString());
            // lastId is still the value from the previous request here, since it is only updated
            // below.
            if (activity.lastId == 0L)
                activity.adapter.setItems(bbspraiselistresult.getRows());
            else
                activity.adapter.addItems(bbspraiselistresult.getRows());
            if (bbspraiselistresult.getRows().size() < bbspraiselistresult.getPageSize())
                activity.listView.setPullLoadEnable(false);
            else
                activity.listView.setPullLoadEnable(true);
        } else
        {
            activity.listView.setPullLoadEnable(false);
        }
        if (bbspraiselistresult != null && bbspraiselistresult.getRows() != null && bbspraiselistresult.getRows().size() > 0)
            activity.lastId = ((BbsPraisePersonInfo)bbspraiselistresult.getRows().get(-1 + bbspraiselistresult.getRows().size())).getId();
        // 8 is View.GONE and 0 is View.VISIBLE.
        if (activity.adapter.getCount() > 0)
            activity.emptyView.setVisibility(8);
        else
            activity.emptyView.setVisibility(0);
        activity.listView.setRefreshTime(TimeFormatter.formatTime(System.currentTimeMillis()));
        // A fresh PraiserItemClickListener is installed after each load.
        activity.listView.setOnItemClickListener(new PraiserItemClickListener(this));
    }

    @Override
    public void onError(Exception exception)
    {
        onFailure(exception.getMessage());
    }

    @Override
    public void onFailure(String s)
    {
        activity.showToastMessage(s);
        activity.finishLoad();
    }

    @Override
    public void onSuccess(Object obj)
    {
        handlePraiseList((BbsPraiseListResult)obj);
    }
}
