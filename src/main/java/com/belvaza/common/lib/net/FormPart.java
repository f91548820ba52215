/*
 * Name-value pair for one multipart field: String values become text parts and File values become
 * file parts.
 */
package com.belvaza.common.lib.net;

public class FormPart<T> {

	private String name;
	
	private T value;
	
	public FormPart(String name, T value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public T getValue() {
		return value;
	}
}
