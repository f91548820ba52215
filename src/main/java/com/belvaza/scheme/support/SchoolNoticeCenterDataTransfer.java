/*
 * Accepts the scheme call as is: meta and args are ignored and the method always returns true.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class SchoolNoticeCenterDataTransfer extends AbsSchemeDataTransfer {

	@Override
	public boolean handleData(HashMap<String, Object> meta, String args) {
		return true;
	}
}
