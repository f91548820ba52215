/*
 * Holds the topic-card response as a plain serializable bean. A list of TopicCardItem entries each
 * carries its own nested TopicCardUser. Nothing here checks or changes the values. The getters
 * return the stored references, so a caller that edits the list returned by getList edits this
 * result too. Serializable is declared on all three classes, so the whole tree can go into an
 * Intent or Bundle as one object.
 */
package com.belvaza.bbs.model;

import java.io.Serializable;
import java.util.List;

/**
 * The topic cards to mix into the post lists (TXQ_HT005).
 */
public class TopicCardResult implements Serializable {

    /**
     * Stays null until setList is called. Callers must check for null before iterating.
     */
    private List<TopicCardItem> list;

    public List<TopicCardItem> getList() {
        return list;
    }

    public void setList(List<TopicCardItem> list) {
        this.list = list;
    }

    /**
     * One card: the topic it opens (id, title), its prompt and colours (hex without "#"), the list
     * it goes into (showType 0 hot, 1 all) and its position there, and the user it shows.
     */
    public static class TopicCardItem implements Serializable {
        /**
         * There are two separate long ids on each card, id and topicCardId. Both default to 0 when
         * the response leaves them out.
         */
        private long id;
        private long topicCardId;
        private String title;
        private String prompt;
        /**
         * Both colour fields are kept as raw strings. Turning them into colour values, including
         * adding any prefix the parser needs, falls to whoever draws the card.
         */
        private String promptColor;
        private String bgColor;
        private int showType;
        /**
         * Only stored here. Nothing in this class checks it against the length of the target list.
         */
        private int showPosition;
        private TopicCardUser user;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getTopicCardId() {
            return topicCardId;
        }

        public void setTopicCardId(long topicCardId) {
            this.topicCardId = topicCardId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public String getPromptColor() {
            return promptColor;
        }

        public void setPromptColor(String promptColor) {
            this.promptColor = promptColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public int getShowPosition() {
            return showPosition;
        }

        public void setShowPosition(int showPosition) {
            this.showPosition = showPosition;
        }

        public TopicCardUser getUser() {
            return user;
        }

        public void setUser(TopicCardUser user) {
            this.user = user;
        }
    }

    /** The user a card shows. */
    public static class TopicCardUser implements Serializable {
        /**
         * A boxed Long, unlike the primitive ids on the card. It can be null, so unboxing it
         * without a check throws a NullPointerException.
         */
        private Long userId;
        private String name;
        private String icon;
        private boolean vip;

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }
    }
}
