/*
 * Holds the choice items parsed from the choice response; ChoiceInterestCallback passes the list
 * to the adapter even when it is null.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.List;

public class ChoiceInterestResult implements Serializable{
	
	private List<ChoiceInterestItem> circleChoiceList;

	public List<ChoiceInterestItem> getCircleChoiceList() {
		return circleChoiceList;
	}

	public void setCircleChoiceList(List<ChoiceInterestItem> circleChoiceList) {
		this.circleChoiceList = circleChoiceList;
	}

}
