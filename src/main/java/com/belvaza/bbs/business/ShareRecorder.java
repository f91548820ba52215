/*
 * Reports one share of the given id to the circle service without waiting, through a new
 * SchoolCircleRequest and a ShareCountCallback.
 */
package com.belvaza.bbs.business;

import com.belvaza.bbs.model.AddShareNumberReqData;

public class ShareRecorder {

    public void reportShare(long shareId) {
        AddShareNumberReqData data = new AddShareNumberReqData();
        data.setShareId(shareId);
        new SchoolCircleRequest().requestAsync(
                data.getRequestMethod(), data.toJsonString(),
                new ShareCountCallback(this));
    }

}
