/*
 * Keeps the red-dot state for the user's interest circles. It stores access times per circle,
 * sends all of them to the server, and caches the server's red-dot result as one JSON string in
 * user preferences. Whenever that cached result changes, it broadcasts
 * "action_interest_my_red_dot_update". reportAccessTimes overwrites the cache with each non-null
 * reply. clearRedDot stamps a fresh access time and switches off one circle's dot inside the
 * cached result. Both writers go through saveRedDotResult, and readers go through
 * loadRedDotResult, so they share one JSON format.
 */
package com.belvaza.interest.business;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.accesstime.InterestAccessTimeDao;
import com.belvaza.interest.model.InterestAccessTimeModel;
import com.belvaza.interest.model.MyInterestRedDotReqData;
import com.belvaza.interest.model.MyInterestRedDotResponseData;
import com.belvaza.interest.model.MyInterestRedDotResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.support.UserPreferences;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyInterestRedDotManager {

    private InterestAccessTimeDao accessTimeStore;

    /**
     * Set while reportAccessTimes runs. Because it is static, every instance shares it, so a
     * second call made in the meantime returns at once.
     */
    private static boolean syncing = false;

    private UserPreferences dataCache;

    public MyInterestRedDotManager() {
        this.accessTimeStore = new InterestAccessTimeDao();
        this.dataCache = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
    }

    /**
     * 发送我的兴趣圈小红点变更广播
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent("action_interest_my_red_dot_update");
        SystemApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * 上报兴趣圈访问时间，并缓存返回的小红点数据
     */
    public void reportAccessTimes() {
        // This return comes before the try, so the finally block cannot clear a flag that belongs
        // to the call already running.
        if (syncing) {
            return;
        }
        try {
            syncing = true;
            List<InterestAccessTimeModel> dataList = accessTimeStore.getAllAccessTimes();
            // With no stored access times there is nothing to report. This return still passes
            // through finally, which clears the flag.
            if (dataList.size() == 0) {
                return;
            }
            MyInterestRedDotReqData request = new MyInterestRedDotReqData();
            request.setSeeLog(dataList);
            Logger2.debug("---调用我的兴趣圈小红点接口  入参：" + request.toJsonString());
            // The reply comes back as this method's return value rather than through a callback,
            // so it can be cached within the same call.
            MyInterestRedDotResult result = new SchoolCircleRequest().requestSync(request.getRequestMethod(),
                                                                            request.toJsonString(),
                                                                            new MyInterestRedDotResponseData());
            Logger2.debug("---调用我的兴趣圈小红点接口  返回结果：" + JSONObject.toJSONString(result));
            // A null reply leaves both the cache and the listeners untouched.
            if (result != null) {
                saveRedDotResult(result);
                sendUpdateBroadcast();
            }
        } catch (Exception e) {
            Logger2.debug("---调用我的兴趣圈小红点接口失败：" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the empty-list return and caught exceptions.
            syncing = false;
        }
    }

    public void clearRedDot(long interestId) {
        // Recording now as the access time means the next reportAccessTimes call sends it for this
        // circle.
        this.accessTimeStore.saveAccessTime(interestId, Calendar.getInstance().getTimeInMillis());

        MyInterestRedDotResult result = loadRedDotResult();

        // A missing cache or a result without data yields an empty list, so nothing is saved or
        // broadcast.
        List<MyInterestRedDotResult.MyInterestRedDotItem> dataList = result == null || result.getData() == null ? new ArrayList<>() :
            result.getData();
        for (MyInterestRedDotResult.MyInterestRedDotItem item : dataList) {
            // Only the first item with this circle id is changed. The whole result is saved and
            // the broadcast sent only when such a match exists.
            if (item.getCircleId() == interestId) {
                item.setRedDot(false);
                saveRedDotResult(result);
                sendUpdateBroadcast();
                break;
            }
        }
    }

    /**
     * 保存我的兴趣圈小红点对应的缓存数据
     */
    public void saveRedDotResult(MyInterestRedDotResult result) {
        String data = JSONObject.toJSONString(result);
        // The whole result is kept as a single string, replacing whatever was cached before.
        dataCache.setMyInterestRedDot(data);
    }

    /**
     * 加载我的兴趣圈小红点对应的缓存数据
     */
    public MyInterestRedDotResult loadRedDotResult() {
        String data = dataCache.getMyInterestRedDot();
        // A null or empty cached string gives null, so callers must handle a missing result.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        return JSONObject.parseObject(data, MyInterestRedDotResult.class);
    }
}
