/*
 * Groups contacts under an id, name, description and sort value. The constructor starts an empty
 * list, so addContact and hasContacts work before any setter runs; setContacts swaps in another
 * list.
 */
package com.beldatix.mobile.client.result;

import java.util.ArrayList;
import java.util.List;

public class ContactGroup {
	public static final String DEFAULT_GROUP_NAME = "默认";
	/**
	 * Kept as a string, unlike the long id field.
	 */
	public static final String ROOT_GROUP_ID = "0";
	
	private long id;
	private String name;
	private String description;
	private int sort = 1;
	private List<Contact> contacts;
	
	public ContactGroup() {
		this.contacts = new ArrayList<Contact>(8);
	}
	
	public ContactGroup setId(long id) {
		this.id = id;
		return this;
	}

	public ContactGroup setName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * Stores the given list itself, so later addContact calls add to the caller's list.
	 */
	public ContactGroup setContacts(List<Contact> contacts) {
		this.contacts = contacts;
		return this;
	}
	
	public List<Contact> getContacts() {
		return this.contacts;
	}
	
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	/**
	 * Null contacts are skipped without any error.
	 */
	public void addContact(Contact contact) {
		if(contact!=null)
			this.contacts.add(contact);
	}

	public ContactGroup setDescription(String description) {
		this.description = description;
		return this;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
	
	public long getId() {
		return id;
	}
	
	public int getSort() {
		return sort;
	}
	
	public boolean hasContacts() {
		return this.contacts.size() > 0;
	}
}
