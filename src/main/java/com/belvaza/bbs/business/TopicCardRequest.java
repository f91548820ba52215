package com.belvaza.bbs.business;

import android.content.Context;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.model.TopicCardReqData;
import com.belvaza.bbs.model.TopicCardResponseData;
import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

/**
 * Loads the topic cards. The listener is always called: with the cards, or with null when the
 * request failed, so that the list can be shown without them.
 */
public class TopicCardRequest {

    /** Told when the cards are loaded (null on failure). */
    public interface TopicCardListener {
        void onTopicCardLoaded(TopicCardResult result);
    }

    private final Context context;

    public TopicCardRequest(Context context) {
        this.context = context;
    }

    public void requestTopicCards(final TopicCardListener listener) {
        TopicCardReqData req = new TopicCardReqData();
        new SchoolCircleRequest().request(req.getRequestMethod(), req.toJsonString(), new ResponseCallback() {
            @Override
            public ResponseData<TopicCardResult> createResponseData() {
                return new TopicCardResponseData();
            }

            @Override
            public void onSuccess(Object result) {
                listener.onTopicCardLoaded((TopicCardResult) result);
            }

            @Override
            public void onFailure(String message) {
                Logger2.debug("---话题卡片加载失败：" + message);
                listener.onTopicCardLoaded(null);
            }

            @Override
            public void onError(Exception e) {
                onFailure(e.getMessage());
            }
        });
    }
}
