/*
 * Declares an empty package-private interface with no members, usable only as a type marker inside
 * this package.
 */
package com.garbebex.sharkey.sdk.api.comm.bean;

interface BeanMarker {
}
