/*
 * Abstract chat message model: subclasses supply content, time and status, while shared code looks
 * up the sender contact and decides whether a timestamp is shown.
 */
package com.belvaza.imnew.model;

public abstract class ChatItem {

    private boolean showTime;

    protected Contact2 contact;

    public abstract ConversationEntry getConversation2();

    public abstract String getId2();

    public abstract boolean isSelf();

    public abstract long getTime();

    public abstract String getContent();

    public abstract String getPreview();

    public abstract int getStatus();

    public boolean isShowTime() {
        return showTime;
    }

    /**
     * The time is shown for the first item (null predecessor) or when more than 60000 ms have
     * passed since the previous item; e.g. 100000 after 30000 gives a gap of 70000, so it is
     * shown.
     */
    public void updateShowTime(ChatItem ci) {
        if (ci == null) {
            showTime = true;
        } else {
            showTime = (getTime() - ci.getTime()) > 1 * 60 * 1000;
        }
    }

    public Contact2 getContact() {

        Contact2 temp = Contact2.findContact(getId2());


        return temp;
    }

    public String getDisplayName() {
        Contact2 c = getContact();
        return c != null ? c.getPhone() : "";
    }

    public String getDisplayTitle() {
        Contact2 c = getContact();
        return c != null ? c.getShowName() : getId2();
    }
}
