/*
 * Lazily created singleton holding friend groups keyed by group name; lookups scan every group's
 * list for a matching identify string.
 */
package com.belvaza.imnew.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class FriendshipManager implements Observer {
	
    private final String tag = "WXFriendshipInfo";
	
	private static FriendshipManager instance;

	/**
	 * 包含所有的好友分组，key值为分组名称，value为此分组中所有的好友信息
	 */
	private Map<String, List<EmptyContact>> groups = new HashMap<>();

	private FriendshipManager() {
		clearGroups();
	}

	public static synchronized FriendshipManager getInstance() {
		if (instance == null) {
			instance = new FriendshipManager();
		}
		return instance;
	}

	/**
	 * 清空好友组列表
	 */
	private void clearGroups() {
		groups.clear();
	}

	/**
	 * Linear scan over all groups that returns on the first match; a null identify throws
	 * NullPointerException as soon as any profile exists.
	 */
	public boolean containsIdentify(String identify) {
		Set<String> keys = groups.keySet();
		for (String key : keys) {
			for (EmptyContact profile : groups.get(key)) {
				if (identify.equals(profile.getIdentify())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same scan as containsIdentify, but it returns the first matching profile, or null when none
	 * match.
	 */
	public EmptyContact findByIdentify(String identify) {
		Set<String> keys = groups.keySet();
		for (String key : keys) {
			for (EmptyContact profile : groups.get(key)) {
				if (identify.equals(profile.getIdentify())) {
					return profile;
				}
			}
		}
		return null;
	}

	/**
	 * 返回所有的分组
	 * 
	 * @return
	 */
	public Map<String, List<EmptyContact>> getGroups() {
		// Returns the live map, so changes made by callers affect the lookups here.
		return groups;
	}


	/**
	 * 释放资源
	 */
	public void release() {
		// Clears the groups and drops the singleton, so the next getInstance call builds a fresh
		// manager.
		if (instance != null) {
			groups.clear();
			instance = null;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
	}

}
