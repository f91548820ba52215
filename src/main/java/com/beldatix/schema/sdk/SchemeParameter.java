/*
 * Mutable, chainable holder for a scheme type, a host and named parameters, from which a scheme
 * URL is built with or without a query string. addParameter rejects repeated names, while
 * setParameters replaces the whole map. The defaults are the BELVAZA scheme type and the
 * "campus.example" host, which is the host SchemeSdk.open requires.
 */
package com.beldatix.schema.sdk;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 此安装包scheme模块参数组装类
 */
@SuppressWarnings("unchecked")
public class SchemeParameter implements Serializable{
    private static final long serialVersionUID = -4398547277253950656L;
    public static final String ATTR_TYPE = "type";
    public static final String ATTR_TYPE_NORMAL = "normal";
    public static final String ATTR_TYPE_POPUP = "popup";
    public static final String ATTR_PAGE = "page";
    public static final String ATTR_ACCESS_KEY = "access_key";
    public static final String ATTR_TAB = "tab";
    /** scheme 类型 */
    private Const.SchemeType schemeType = Const.SchemeType.BELVAZA;
    /**主机名*/
    private String host = "campus.example";
    /**参数*/
    private HashMap<String,Object> parameters = new HashMap();

    public SchemeParameter addParameter(String name, Object value) {
        // Names are unique: adding a name that is already present, even with the same value,
        // throws IllegalArgumentException.
        if(parameters.containsKey(name)) {
            throw new IllegalArgumentException("设置了重复的参数："+name);
        }
        parameters.put(name, value);
        return this;
    }

    public HashMap<String,Object> getParameters() {
        return parameters;
    }

    public Const.SchemeType getSchemeType() {
        return schemeType;
    }

    /**
     * 获取不带参数的scheme url
     */
    public String getUrl() {
        StringBuilder result = new StringBuilder();
        result.append(schemeType.getScheme()).append("://").append(host);
        return result.toString();
    }

    public String getUrlWithParameter() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.schemeType.getScheme()).append("://").append(this.host)
                .append("?");
        String result = null;
        // With no parameters the method logs a warning and returns null, not the bare URL.
        if(parameters.size()>0) {
            int paramIndex = 0;
            for(Map.Entry<String,Object> paramItem : parameters.entrySet()) {
                if(paramItem.getValue() instanceof String) {
                    if (paramIndex > 0) {
                        builder.append("&");
                    }
                    builder.append(paramItem.getKey()).append("=").append(paramItem.getValue());
                    paramIndex++;
                }
            }
            // The default type is put into the map after the string is built, so it shows up only
            // in a later call's URL and in the map that SchemeSdk passes on.
            if(!parameters.containsKey(ATTR_TYPE)) {
                parameters.put(ATTR_TYPE,ATTR_TYPE_NORMAL);
            }
            result = builder.toString();
        } else {
            Log.w("SchemeParameter","未发现参数，返回空url");
        }
        return result;
    }

    public SchemeParameter setHost(String host) {
        this.host = host;
        return this;
    }

    public SchemeParameter setParameters(HashMap<String, Object> parameters) {
        this.parameters = parameters;
        return this;
    }

    public SchemeParameter setSchemeType(Const.SchemeType schemeType) {
        this.schemeType = schemeType;
        return this;
    }

    @Override
    public String toString() {
        return "SchemeParameter{" +
                "schemeType=" + schemeType +
                ", host='" + host + '\'' +
                ", parameters=" + parameters +
                '}';
    }
}
