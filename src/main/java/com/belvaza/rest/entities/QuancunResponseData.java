/*
 * Builds a QuancunResult from the string AbstractEcardResponseData passes. When a body key exists,
 * underscore fields come from body while code_, message_ and toUrl come from the outer object;
 * otherwise all fields come from the top level. It leaves resultStatus and resultMessage
 * untouched, so they stay as the envelope or body checks set them.
 */
package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.utils.Logger2;

public class QuancunResponseData extends
		AbstractEcardResponseData<QuancunResult> {

	@Override
	protected QuancunResult translateToObject(String json) {
		JSONObject object = JSONObject.parseObject(json);
		QuancunResult result = new QuancunResult();
		// On the 100604 path the full data string arrives here, so this body branch applies; on
		// the no-code path only the body string arrives.
		if(object.containsKey("body")){
			JSONObject object1 = JSONObject.parseObject(object.getString("body"));
				if(object1.containsKey("_message")){
					result.set_message(object1.getString("_message"));
				}
				if(object1.containsKey("_result")){
					result.set_result(object1.getString("_result"));
				}
				if(object1.containsKey("data")){
					result.setData(object1.getString("data"));
				}
				if(object1.containsKey("_code")){
					result.set_code(object1.getIntValue("_code"));
				}
				if(object.containsKey("code_")){
					result.setCode(object.getIntValue("code_"));
				}
				if(object.containsKey("message_")){
					// The outer message_ is stored as the score, not as the message.
					result.setScore(object.getString("message_"));
				}
				if(object.containsKey("toUrl")){
					result.setToUrl(object.getString("toUrl"));
				}

		}else{
			if(object.containsKey("_message")){
				result.set_message(object.getString("_message"));
			}
			if(object.containsKey("_result")){
				result.set_result(object.getString("_result"));
			}
			if(object.containsKey("data")){
				result.setData(object.getString("data"));
			}
			if(object.containsKey("_code")){
				result.set_code(object.getIntValue("_code"));
			}
			if(object.containsKey("toUrl")){
				result.setToUrl(object.getString("toUrl"));
			}
		}
		// The result's toString output is logged before returning.
		Logger2.debug("----圈存支付返回数据==="+result.toString());
		return result;
	}

}
