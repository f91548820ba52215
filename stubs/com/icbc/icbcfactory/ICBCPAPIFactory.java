// Stand-in for the ICBC pay SDK factory, which no registry serves: creates the API object the app uses to read the bank's answer.
package com.icbc.icbcfactory;

import android.content.Context;

import com.icbc.paysdk.ICBCAPI;

public class ICBCPAPIFactory {

	public String getVersion() {
		return "stand-in";
	}

	public ICBCAPI createICBCAPI(Context context) {
		return new ICBCAPI();
	}

	public void releaseICBCAPI(Context context) {
	}
}
