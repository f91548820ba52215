/*
 * Integer result-code constants; forceLogoutCode matches the 100600 literal on which the response
 * parsers send the relogin broadcast.
 */
package com.belvaza.rest.entities;

public class ResultCodes {
    /**
     * 强制退出登陆的码
     */
    public static final int forceLogoutCode = 100600;
    public static final int code800117065 = 800117065;
    public static final int code911 = 911;
}
