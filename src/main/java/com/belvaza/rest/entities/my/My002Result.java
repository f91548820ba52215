/*
 * Holds the score from the response as a string; it is not parsed to a number here.
 */
package com.belvaza.rest.entities.my;

import java.io.Serializable;

/**
 * 积分
 */
public class My002Result implements Serializable {

	private static final long serialVersionUID = 1L;

	private String score;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
