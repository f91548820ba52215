/*
 * Turns a raw response string into a ResAudioRecor object with fastjson, for the generic
 * full-response base class.
 */
package com.belvaza.audiorecor.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractFullResponseData;

public class ReqAudioRecorData extends AbstractFullResponseData<ResAudioRecor> {


    @Override
    protected ResAudioRecor translateToObject(String s) {
        return JSONObject.parseObject(s, ResAudioRecor.class);
    }
}
