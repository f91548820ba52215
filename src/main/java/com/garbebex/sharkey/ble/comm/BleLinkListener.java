/*
 * Empty package-private interface that declares no methods for implementers to provide.
 */
package com.garbebex.sharkey.ble.comm;

interface BleLinkListener {
}
