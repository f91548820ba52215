/*
 * Empty package-private class with no members, visible only inside this package.
 */
package com.beldatix.schema.sdk;

class SdkPlaceholder {
}
