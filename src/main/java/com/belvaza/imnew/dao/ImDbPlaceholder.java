/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belvaza.imnew.dao;

class ImDbPlaceholder {
}
