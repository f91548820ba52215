/*
 * Turns the service's JSON text into an IntergralDuibaResult with fastjson's JSON.parseObject,
 * matching fields by name.
 */
package com.belvaza.ui.activity.duiba;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

public class IntergralDuibaResponse extends AbstractResponseData<IntergralDuibaResult> {

    @Override
    protected IntergralDuibaResult translateToObject(String json) {
        return JSON.parseObject(json, IntergralDuibaResult.class);
    }
}
