/*
 * Serializable result type with no fields and only an explicit empty constructor.
 */
package com.belvaza.bbs.model;

import java.io.Serializable;

public class BbsPostConfessionResult implements Serializable {

	public BbsPostConfessionResult() {
	};
}
