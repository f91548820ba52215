package com.garbebex.sharkey.sdk.api;

/**
 * API包标记接口.
 * 不含操作.
 * 
 */
interface ApiMarker {
}
