/*
 * Serializable holder for one customPic string, filled from response JSON by TY_001ResponseData.
 */
package com.belvaza.rest.entities.comman;

import java.io.Serializable;

public class TY_001ResData implements Serializable {
	private static final long serialVersionUID = -1808064116806969927L;
	private String customPic;

	public String getCustomPic() {
		return customPic;
	}

	public void setCustomPic(String customPic) {
		this.customPic = customPic;
	}

}
