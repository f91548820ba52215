/*
 * Callback invoked each time a detector reports a triggered shake.
 */
package com.belvaza.shake;

/**
 * 摇一摇回调接口
 */
public interface ShakeCallback {
    void success();
}
