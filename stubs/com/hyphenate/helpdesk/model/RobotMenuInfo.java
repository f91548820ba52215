// Stand-in for the Easemob (hyphenate) customer-service chat SDK, which no registry serves: a robot reply menu (title and items).
package com.hyphenate.helpdesk.model;

import java.util.ArrayList;
import java.util.List;

public class RobotMenuInfo {

	public static class Item {
		private final String id;
		private final String name;

		public Item(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	private final String title;
	private final List<Item> items = new ArrayList<Item>();

	public RobotMenuInfo(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public List<Item> getItems() {
		return items;
	}
}
