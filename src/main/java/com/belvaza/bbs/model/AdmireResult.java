package com.belvaza.bbs.model;

import java.io.Serializable;
import java.util.List;

/**
 * The rewards ("admires") a post received: the message shown, how many, whether the user gave one,
 * the latest givers and the page listing all of them.
 */
public class AdmireResult implements Serializable {

    private String rewardMessage;
    private long rewardCount;
    private boolean myReward;
    private List<AdmireUserInfo> rows;
    private String rankUrl;

    public String getRewardMessage() {
        return rewardMessage;
    }

    public void setRewardMessage(String rewardMessage) {
        this.rewardMessage = rewardMessage;
    }

    public long getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(long rewardCount) {
        this.rewardCount = rewardCount;
    }

    public boolean isMyReward() {
        return myReward;
    }

    public void setMyReward(boolean myReward) {
        this.myReward = myReward;
    }

    public List<AdmireUserInfo> getRows() {
        return rows;
    }

    public void setRows(List<AdmireUserInfo> rows) {
        this.rows = rows;
    }

    /** The page listing everyone who rewarded the post. */
    public String getRankUrl() {
        return rankUrl;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    /** One user who rewarded the post. */
    public static class AdmireUserInfo implements Serializable {
        private Long userId;
        private boolean customAvatar;
        private String icon;

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public boolean isCustomAvatar() {
            return customAvatar;
        }

        public void setCustomAvatar(boolean customAvatar) {
            this.customAvatar = customAvatar;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
