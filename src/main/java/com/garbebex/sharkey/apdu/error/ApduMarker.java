/*
 * Declares an empty package-private interface with no members.
 */
package com.garbebex.sharkey.apdu.error;

interface ApduMarker {
}
