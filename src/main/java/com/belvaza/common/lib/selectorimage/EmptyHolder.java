/*
 * A package-private class with no fields or methods.
 */
package com.belvaza.common.lib.selectorimage;

class EmptyHolder {
}
