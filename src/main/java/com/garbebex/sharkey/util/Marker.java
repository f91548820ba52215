/*
 * Empty package-private interface; implementing it adds no methods or behaviour.
 */
package com.garbebex.sharkey.util;

interface Marker {

}
