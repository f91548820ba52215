/*
 * Reads both settings from system properties on every call, so a changed property counts from the
 * next call; isEnabled is false unless the value is "true", ignoring case.
 */
package com.xiaomi.metoknlp;

/**
 * 设备发现的设置：是否开启与服务器地址，取自系统属性 metoknlp.discover.enabled、metoknlp.base_url。
 */
public class DiscoverConfig {

    private static final DiscoverConfig instance = new DiscoverConfig();

    public static DiscoverConfig getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return Boolean.parseBoolean(System.getProperty("metoknlp.discover.enabled", "false"));
    }

    public String getBaseUrl() {
        return System.getProperty("metoknlp.base_url");
    }
}
