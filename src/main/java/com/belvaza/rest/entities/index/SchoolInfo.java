/*
 * A school's name and icon string, bound from the response by property name and null when absent.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 学校
 */
public class SchoolInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String icon;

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
}
