/*
 * An empty package-private marker interface with no members in this package.
 */
package com.garbebex.sharkey.state;

interface StateMarker{
}
