/*
 * Turns JSON text into an object of the requested class, returning null instead of throwing when
 * the text is empty or cannot be parsed.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;

import com.alibaba.fastjson.JSONObject;

public class SafeJsonParser {

    protected <T> T parseJsonSafe(String json, Class<T> cls) {
        T bean = null;
        if (!StringUtil.isEmpty(json)) {
            // Parse errors are printed and swallowed, so callers must check the result for null.
            try {
                bean = JSONObject.parseObject(json, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

}
