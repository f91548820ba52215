/*
 * Describes one forum post to publish, with its topic, text, visibility, image paths, reward
 * settings and timestamp, and carries its result callbacks. The queue sets the owning queue and
 * the sequence, and compareTo orders requests by priority and then by sequence. After a worker's
 * upload, deliverResponse or deliverError runs on the main thread: it calls the listener and sends
 * a broadcast keyed by the timestamp. finish then drops the request from the queue's active set,
 * and the same timestamp picks a failed request for retry.
 */
package com.belvaza.ui.activity.bbs.publish;

import android.content.Intent;
import android.text.TextUtils;

import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.CreditToast;

import java.io.Serializable;
import java.util.ArrayList;

public class BbsPublishRequest implements Serializable, Comparable<BbsPublishRequest> {

    public interface ErrorListener {
        void onError(String msg);
    }

    public interface ResponseListener {
        void onResponse(BbsPublishRequest bbsRequest, PublishBbsResult response);
    }

    /**
     * Either listener may be null; the deliver methods then skip it but still send their
     * broadcast.
     */
    private ResponseListener mListener;
    private ErrorListener mErrorListener;

    /** 发布所在的topic id */
    private String topicId;
    /** 发布的内容 */
    private String content;
    /** 发布可见范围： 0表示全都可见 */
    private int isSawByAll;
    /** 发布含有的图片的路径 */
    private ArrayList<String> imagePath;
    /** 是否设置悬赏 */
    private boolean reward;
    /** 悬赏信息 */
    private String rewardMessage;
    /** bbs 发布的时间戳 */
    private long timesTamp;
    /** 该请求所属的发布队列 */
    private BbsPublishQueue mPublishBbsQueue;
    /** 该发布的序号 */
    private Integer mSequence;

    /**
     * A request without listeners reports its result only through the broadcasts.
     */
    public BbsPublishRequest() {
        this(null, null);
    }

    public BbsPublishRequest(ResponseListener listener, ErrorListener errorListener) {
        if (listener != null) {
            mListener = listener;
        }
        if (errorListener != null) {
            mErrorListener = errorListener;
        }

    }

    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    /**
     * Every request reports NORMAL, so compareTo in practice falls through to sequence order.
     */
    public Priority getPriority() {
        return Priority.NORMAL;
    }
    /**
     * Returns the sequence number of this request.
     */
    public final int getSequence() {
        // A boxed Integer, so an unset sequence can be told apart from 0.
        if (mSequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return mSequence;
    }

    /**
     * Sets the sequence number of this request. Used by {@link BbsPublishQueue}.
     *
     * @return This Request object to allow for chaining.
     */
    public final BbsPublishRequest setSequence(int sequence) {
        mSequence = sequence;
        return this;
    }


    /**
     * Compares this request with another request for ordering. This is based on a simple
     * Comparable comparison.
     */
    @Override
    public int compareTo(BbsPublishRequest other) {

        // Both requests need a sequence set. Example: equal priority with sequences 3 and 5 gives
        // 3 - 5 = -2, so 3 is taken first; HIGH (ordinal 2) against NORMAL (1) gives 1 - 2 = -1,
        // so HIGH goes first.
        Priority left = this.getPriority();
        Priority right = other.getPriority();

        // High-priority requests are "lesser" so they are sorted to the front.
        // Equal priorities are sorted by sequence number to provide FIFO ordering.
        return left == right ?
                this.mSequence - other.mSequence :
                right.ordinal() - left.ordinal();
    }

    /**
     * Delivers a successful result to the listener and broadcasts it.
     */
    public void deliverResponse(final BbsPublishRequest request, PublishBbsResult result) {
        if (mListener != null) {
            mListener.onResponse(request, result);
        }
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_ASYNC_BBS");
        // Visibility 0 sends true in the extra, and any other value sends false.
        if (request.getIsSawByAll() == 0) {
            intent.putExtra("BUNDLE_PUBLISH_TYPE", true);
        } else {
            intent.putExtra("BUNDLE_PUBLISH_TYPE", false);
        }
        intent.putExtra("BUNDLE_UPDATE_ASYNC_BBS", result.getShare());
        // The timestamp lets receivers match the broadcast to the post it reports.
        intent.putExtra("BUNDLE_UPDATE_ASYNC_BBS_TIME_STAMP", request.getTimesTamp());
        SystemApplication.getAppContext().sendBroadcast(intent);
        String score = result.getScore();
        // The credit toast is shown only when the server result has a non-empty score.
        if (!TextUtils.isEmpty(score)) {
            CreditToast.create(SystemApplication.getAppContext(), score).show();
        }
    }

    /**
     * Delivers an error message to the error listener and broadcasts the failure.
     */
    public void deliverError(String msg) {
        // msg is empty when the failure came from an exception, since that path posts an empty
        // message.
        if (mErrorListener != null) {
            mErrorListener.onError(msg);
        }
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_ASYNC_BBS_FAILED");
        // Receivers can pass this timestamp back to retryRequest to send the failed post again.
        intent.putExtra("BUNDLE_UPDATE_ASYNC_BBS_TIME_STAMP", timesTamp);
        intent.putExtra("BUNDLE_PUBLISH_FAILURE_MSG", msg);
        SystemApplication.getAppContext().sendBroadcast(intent);
    }
    /**
     * Does nothing for a request that was never added to a queue.
     */
    public void finish() {
        if (mPublishBbsQueue != null) {
            mPublishBbsQueue.finishRequest(this);
        }
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsSawByAll() {
        return isSawByAll;
    }

    public void setIsSawByAll(int isSawByAll) {
        this.isSawByAll = isSawByAll;
    }

    public ArrayList<String> getImagePath() {
        return imagePath;
    }

    public void setImagePath(ArrayList<String> imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public String getRewardMessage() {
        return rewardMessage;
    }

    public void setRewardMessage(String rewardMessage) {
        this.rewardMessage = rewardMessage;
    }

    public long getTimesTamp() {
        return timesTamp;
    }

    /**
     * retryRequest takes the first pending request with a matching timestamp, so two posts with
     * the same timestamp can't be told apart there.
     */
    public void setTimesTamp(long timesTamp) {
        this.timesTamp = timesTamp;
    }



    public BbsPublishQueue getmPublishBbsQueue() {
        return mPublishBbsQueue;
    }

    public void setmPublishBbsQueue(BbsPublishQueue mPublishBbsQueue) {
        this.mPublishBbsQueue = mPublishBbsQueue;
    }




}
