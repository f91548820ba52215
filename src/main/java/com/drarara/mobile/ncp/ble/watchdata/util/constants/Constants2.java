/*
 * Holds one shared constant, a boxed Long default value of 4.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.constants;

public class Constants2 {

    public static final Long DEFAULT_VALUE =  4l;

}
