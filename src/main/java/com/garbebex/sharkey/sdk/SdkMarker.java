package com.garbebex.sharkey.sdk;

/**
 * SDK包标记接口.
 * 不含操作.
 * 
 */
interface SdkMarker {
}
