/*
 * Wraps a single rows list of EcardNoticeInfoResult parsed from the response. rows stays null when
 * the JSON has no rows key.
 */
package com.belvaza.rest.entities.message;

import java.io.Serializable;
import java.util.List;

public class XXXYKTZ001Result implements Serializable {
	private static final long serialVersionUID = -3569590045890860303L;

	private List<EcardNoticeInfoResult> rows;

	public List<EcardNoticeInfoResult> getRows() {
		return rows;
	}

	public void setRows(List<EcardNoticeInfoResult> rows) {
		this.rows = rows;
	}

}
