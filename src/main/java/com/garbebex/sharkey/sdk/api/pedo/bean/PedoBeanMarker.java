/*
 * Declares an empty package-private interface in the bean package with no members.
 */
package com.garbebex.sharkey.sdk.api.pedo.bean;

interface PedoBeanMarker {
}
