/*
 * Mapped from the whole TXQ_XQQ021 reply. Its data list holds one item per circle, each with a
 * circleId and a redDot flag.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

/**
 * 该类描述：根据圈圈id获取该圈圈对应的小红点信息接口TXQ_XQQ021的请求结果。
 */

public class MyInterestRedDotResult implements Serializable {
    /**
     * data: 每项含circleId和redDot两个属性
     * redDot：是否有新帖子
     */
    private List<MyInterestRedDotItem> data;

    public List<MyInterestRedDotItem> getData() {
        return data;
    }

    public void setData(List<MyInterestRedDotItem> data) {
        this.data = data;
    }

    /**
     * Static nested, so a JSON mapper can create items without an outer instance.
     */
    public static class MyInterestRedDotItem implements Serializable {
        private long circleId;
        private boolean redDot;

        public long getCircleId() {
            return circleId;
        }

        public void setCircleId(long circleId) {
            this.circleId = circleId;
        }

        /**
         * The getter is named getRedDot, not isRedDot. Paired with setRedDot, the key is still
         * redDot, and a missing key leaves the flag false.
         */
        public boolean getRedDot() {
            return redDot;
        }

        public void setRedDot(boolean redDot) {
            this.redDot = redDot;
        }
    }
}
