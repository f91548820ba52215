/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belvaza.ui.widget;

class  MarkerHolder {
}
