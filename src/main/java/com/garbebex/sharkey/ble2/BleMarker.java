/*
 * Declares BleMarker, an empty package-private interface with no members.
 */
package com.garbebex.sharkey.ble2;

interface BleMarker {

}
