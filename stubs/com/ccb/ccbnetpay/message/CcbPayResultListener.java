// Stand-in for the CCB pay SDK result listener, which no registry serves: success with the bank's fields, or failure with a message.
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {

	void onSuccess(Map<String, String> result);

	void onFailed(String message);
}
