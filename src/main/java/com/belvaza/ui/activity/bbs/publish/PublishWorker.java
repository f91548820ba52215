/*
 * A background thread takes publish requests from the shared blocking queue one at a time. It
 * builds each into a PublishBbsReqData with its image paths as form parts, and when the device is
 * online sends it synchronously. A non-null result is posted as a response; a null result, no
 * connection or an exception during sending is posted as an error. The loop ends only when take is
 * interrupted after quit has set stopRequested.
 */
package com.belvaza.ui.activity.bbs.publish;

import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.common.lib.net.FormPart;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;
import com.belvaza.rest.entities.bbs.PublishBbsResponseData;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class PublishWorker extends Thread {

    private final BlockingQueue<BbsPublishRequest> requestQueue;
    /**
     * volatile so this thread sees the flag that quit sets on another thread before it interrupts.
     */
    private volatile boolean stopRequested = false;
    private ResponseDelivery responseDelivery;

    /**
     * Creates a new queue processor worker thread. You must call {@link #start()}
     * to actually start the worker.
     * @param queue the queue to take requests from
     * @param delivery used to post results
     */
    public PublishWorker(BlockingQueue<BbsPublishRequest> queue, ResponseDelivery delivery) {
        this.requestQueue = queue;
        this.responseDelivery = delivery;
    }

    /**
     * 本质上是关闭当前worker
     * Forces this dispatcher to quit immediately. If any requests are still in the queue, they are not guaranteed to process.
     */
    public void quit() {
        stopRequested = true;
        // The interrupt wakes the thread from a blocking take, and the flag tells a stop apart
        // from a stray interrupt.
        interrupt();
    }

    @Override
    public void run() {
        // 设置线程优先级为后台
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        BbsPublishRequest currentRequest ;
        while (true) {
            try {
                // Take the next request from the queue
                currentRequest = requestQueue.take();
            } catch (InterruptedException e) {
                if (stopRequested) {
                    return;
                }
                // An interrupt without quit is ignored, and the worker waits for the next request.
                continue;
            }
            PublishBbsReqData mData = new PublishBbsReqData();
            mData.setContent(currentRequest.getContent());
            mData.setShareTo(currentRequest.getIsSawByAll());
            mData.setTopics(currentRequest.getTopicId());
            mData.setReward(currentRequest.isReward());
            mData.setRewardMessage(currentRequest.getRewardMessage());
            // Each path becomes its own part named "photos", so two images give two parts; a null
            // or empty list sends no parts.
            List<FormPart<String>> fileParts = new ArrayList<FormPart<String>>();
            List<String> imagePath = currentRequest.getImagePath();
            if (imagePath != null && imagePath.size() > 0) {
                String[] path = new String[imagePath.size()];
                for (int i = 0; i < path.length; i++) {
                    path[i] = imagePath.get(i);
                    fileParts.add(new FormPart<String>("photos", path[i]));
                }
            }
            try {
                // When offline, the error is posted without sending, which leaves the request
                // pending for a retry.
                if (AppUtils.isConnected()) {
                    Logger2.debug("---发布帖子入参：" + mData.toJsonString());
                    SchoolCircleRequest mRequest = new SchoolCircleRequest();
                    PublishBbsResult mResponseResult =
                            mRequest.requestSyncWithFiles(mData.getRequestMethod(), mData.toJsonString(), fileParts, new PublishBbsResponseData());
                    Logger2.debug("---发布帖子结果：" + JSONObject.toJSONString(mResponseResult));
                    // A null result is turned into an error with a fixed message.
                    if (mResponseResult != null) {
                        responseDelivery.postResponse(currentRequest, mResponseResult);
                    } else {
                        responseDelivery.postError(currentRequest, null, "数据处理异常");
                    }
                } else {
                    responseDelivery.postError(currentRequest, null, "未连接网络，无法发帖");
                }
            } catch (Exception ex) {
                // The Exception overload is used, so the delivered failure message is empty.
                responseDelivery.postError(currentRequest, null, ex);
            }

        }
    }

}
