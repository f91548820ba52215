/*
 * Single process-wide store of DefaultGroupItem lists keyed by area, created with one empty list
 * under PRIVATE_KEY. Lookups scan the lists by identifier: containsIdentify tests presence,
 * getConversationName returns the matching item's name or the identifier, and findConversation
 * searches one key. copyConversations empties all lists before copying, so callers receive an
 * empty list for an existing key and null for a missing one. releaseInstance empties the map and
 * drops the static instance, so the next getInstance builds a new one.
 */
package com.belvaza.imnew.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class ConversationManager implements Observer {
    private static ConversationManager instance;
    /**
     * The constructor is the only place this class puts a key, so PRIVATE_KEY is the only key; its
     * list is owned here and edited in place.
     */
    private Map<String, List<DefaultGroupItem>> conversationMap = new HashMap<>();
    public static final String PRIVATE_KEY = "Private";

    public interface ConversationListCallback {
        void onConversationsLoaded(List<DefaultGroupItem> conversations);
    }

    private ConversationManager() {
        conversationMap.put(PRIVATE_KEY, new ArrayList<DefaultGroupItem>());
        clearAll();
    }

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    public static String toKey(String area) {
        return "";
    }

    /**
     * Empties each list but keeps the keys, whereas releaseInstance clears the map itself.
     */
    private void clearAll() {
        Set<String> keySet = conversationMap.keySet();
        for (String key : keySet) {
            List<DefaultGroupItem> list = conversationMap.get(key);
            list.clear();
        }
    }

    /**
     * Removes at most one item: the first identifier match across all keys ends the search with
     * return.
     */
    private void removeConversation(String identify) {
        Set<String> keySet = conversationMap.keySet();
        for (String key : keySet) {
            List<DefaultGroupItem> lists = conversationMap.get(key);
            Iterator<DefaultGroupItem> iterator = lists.iterator();
            while (iterator.hasNext()) {
                DefaultGroupItem item = iterator.next();
                if (item.getIdentify().equals(identify)) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * areaCode must be a key in the map, because its list is iterated directly. Returns the first
     * item whose identifier equals identify, or null when none does.
     */
    public DefaultGroupItem findConversation(String areaCode, String identify) {
        List<DefaultGroupItem> list = conversationMap.get(areaCode);
        for (DefaultGroupItem item : list) {
            if (item.getIdentify().equals(identify)) {
                return item;
            }
        }
        return null;
    }

    public void loadConversations(ConversationListCallback callback) {
        if (callback == null) {
            return;
        }
        List<DefaultGroupItem> globalItems = new ArrayList<>();
    }

    public boolean containsIdentify(String identify) {
        Set<String> keySet = conversationMap.keySet();
        for (String key : keySet) {
            List<DefaultGroupItem> lists = conversationMap.get(key);
            Iterator<DefaultGroupItem> iterator = lists.iterator();
            while (iterator.hasNext()) {
                DefaultGroupItem item = iterator.next();
                if (item.getIdentify().equals(identify)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Example: with key "Private", clearAll runs first, so the now-empty list is copied and an
     * empty ArrayList is returned. With an unknown key, the new list is discarded and null is
     * returned.
     */
    public List<DefaultGroupItem> copyConversations(String mAreaCode) {
        clearAll();
        List<DefaultGroupItem> lists = null;
        lists = new ArrayList<>();
        if (conversationMap != null && conversationMap.get(mAreaCode) != null)  {
            lists.addAll(conversationMap.get(mAreaCode));
        } else {
            lists = null;
        }
        return lists;
    }

    /**
     * 释放实例
     */
    public void releaseInstance() {
        // Afterwards, an old reference to this object sees an empty map, while getInstance returns
        // a new manager with a fresh, empty Private list.
        if (instance != null) {
            conversationMap.clear();
            instance = null;
        }
    }

    /**
     * 获取对话名称
     *
     * @param identify identify
     * @return name
     */
    public String getConversationName(String identify) {
        // Falls back to the identifier when no item matches, so ConversationEntry.getDisplayName
        // gets the raw identifier for an unknown group.
        Set<String> keySet = conversationMap.keySet();

        for (String key : keySet) {
            List<DefaultGroupItem> lists = conversationMap.get(key);
            Iterator<DefaultGroupItem> iterator = lists.iterator();
            while (iterator.hasNext()) {
                DefaultGroupItem item = iterator.next();
                if (item.getIdentify().equals(identify)) {
                    return item.getName();
                }
            }

        }
        return identify;
    }

    @Override
    public void update(Observable observable, Object data) {
    }
}
