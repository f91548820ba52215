/*
 * Base for push message bodies. parse reads the JSON type and optional title, then hands the same
 * object to the subclass's parseBody for its own fields.
 */
package com.belvaza.push;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractMessage implements IMsgBody{

	private String type;
	private String title;
	private String content;

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	public abstract void parseBody(JSONObject jo) throws JSONException;


	public String getTitle() {
		return title;
	}

	@Override
	public boolean parse(String content)  {
		try {
			JSONObject jo = new JSONObject(content);
			setType(jo.getString("type"));
			if(jo.has("title")){
				setTitle(jo.getString("title"));
			}else{
				setTitle("");
			}
			parseBody(jo);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public String getShortTitle(){
		// Titles longer than 6 characters are cut to their first 5 plus "...". For example, an
		// 8-character title becomes 5 characters and "...", while a 6-character one is returned
		// whole. title must be non-null, which parse ensures by defaulting it to an empty string.
		if(title.length() > 6){
			return title.substring(0, 5)+"...";
		}else{
			return title;
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
