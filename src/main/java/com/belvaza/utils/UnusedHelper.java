/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belvaza.utils;

class UnusedHelper {
}
