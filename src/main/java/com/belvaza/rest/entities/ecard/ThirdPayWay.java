/*
 * Serializable bean describing one payment gateway entry: icon, id, name and type strings plus a
 * disable flag. Each field has a getter and setter whose snake_case names match the field, so
 * bean-based JSON mapping such as fastjson fills it by the same keys.
 */
package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

public class ThirdPayWay implements Serializable {
	
	
	/**
	 * Fixed serialization id; changing it makes instances serialized before the change unreadable.
	 */
	private static final long serialVersionUID = -3932118536346545888L;

	private String gateway_icon;
	
	private String gateway_id;
	
	private String gateway_name;
	
	private String gateway_type;
	
	/**
	 * Primitive flag that stays false when never set.
	 */
	private boolean gateway_disable;


	public String getGateway_icon() {
		return gateway_icon;
	}

	public String getGateway_id() {
		return gateway_id;
	}

	public String getGateway_name() {
		return gateway_name;
	}

	public String getGateway_type() {
		return gateway_type;
	}

	public boolean isGateway_disable() {
		return gateway_disable;
	}

	public void setGateway_disable(boolean gateway_disable) {
		this.gateway_disable = gateway_disable;
	}

	public void setGateway_icon(String gateway_icon) {
		this.gateway_icon = gateway_icon;
	}

	public void setGateway_id(String gateway_id) {
		this.gateway_id = gateway_id;
	}

	public void setGateway_name(String gateway_name) {
		this.gateway_name = gateway_name;
	}

	public void setGateway_type(String gateway_type) {
		this.gateway_type = gateway_type;
	}
}
