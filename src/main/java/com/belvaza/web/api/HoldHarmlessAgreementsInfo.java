package com.belvaza.web.api;

import java.io.Serializable;

/**
 * The disclaimer a plug-in page asks to show once: the plug-in and the company that provides it.
 */
public class HoldHarmlessAgreementsInfo implements Serializable {

	private String pluginId;
	private String title;

	public String getPluginId() {
		return pluginId;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
