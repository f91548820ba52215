/*
 * Base type for one row of the conversation list, identified by type and identifier. Subclasses
 * supply the sort time, timestamp, title, refresh and click handling. The base resolves the
 * Contact2 lazily and derives the display name, avatar url, user id and description from it.
 * compareTo orders entries by descending sort time, which is how the fragment's Collections.sort
 * puts the newest first.
 */
package com.belvaza.imnew.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class ConversationEntry implements Comparable {
    protected int type;
    protected String identifier;
    protected Contact2 cachedFriend;

    /**
     * Looks the contact up once and caches it. A failed lookup leaves null, so the lookup repeats
     * on the next call. A null identifier never triggers a lookup.
     */
    public Contact2 getFriend() {
        if (cachedFriend == null && identifier != null) {
            cachedFriend = Contact2.findContact(identifier);
        }
        return cachedFriend;
    }

    public abstract void refresh();

    public abstract void onClick(Context context);

    public String getIdentify() {
        return identifier;
    }

    public int getType() {
        return type;
    }

    /**
     * Reverses the natural order. With this sort time 100 and the other 200, result is 100, so
     * this returns 1 and sorts after the newer entry. A non-entry argument raises
     * ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        if (!(obj instanceof ConversationEntry)) {
            throw new ClassCastException();
        }
        long v1 = ((ConversationEntry)obj).getSortTime();
        long v2 = getSortTime();
        long result = v1 - v2;
        if (result > 0) {
            return 1;
        } else if (result < 0 ) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Type 0 shows the contact's show name, or the identifier when no contact is found. Type 1
     * uses ConversationManager.getConversationName, which returns the identifier itself when no
     * group matches. Any other type gives an empty string.
     */
    public String getDisplayName() {

        if(type == 0){
             return getFriend() != null ? getFriend().getShowName() : identifier;
        }
        else if(type == 1){
            return ConversationManager.getInstance().getConversationName(identifier);
        }
        return "";
    }


    public String getAvatarUrl(){
        return getFriend() != null ? getFriend().getAvatarUrl() : "";
    }


    /**
     * Equal only when both objects are the same class with equal identifier and type; the
     * identifier on this side must be non-null.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConversationEntry that = (ConversationEntry) o;
        if(!identifier.equals(that.identifier))
        {
            return false;
        }
        if(type != that.type)
        {
            return false;
        }
        return true;
    }

    public String getUserId() {
        return getFriend() != null ? getFriend().getEmail() : "";
    }

    public Drawable getAvatarDrawable() {
        return null;
    }

    public String getDescription() {
        return getFriend()  != null ? getFriend().getPhone() : "";
    }

    public abstract String getTitle2();

    public abstract long getSortTime();

    public abstract long getTimestamp();
}
