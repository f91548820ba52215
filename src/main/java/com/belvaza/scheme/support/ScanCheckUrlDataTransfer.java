/*
 * Logs a home-navigation scan click with code "2" and returns true, without reading args or
 * changing meta.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.service.ClickLogReporter;

import java.util.HashMap;

public class ScanCheckUrlDataTransfer extends AbsSchemeDataTransfer {

	@Override
	public boolean handleData(HashMap<String, Object> meta, String args) {
		new ClickLogReporter(context).logHomeNavScanClick("2");
		return true;
	}
}
