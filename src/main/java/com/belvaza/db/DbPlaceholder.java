/*
 * Declares an empty package-private class with no members.
 */
package com.belvaza.db;

class DbPlaceholder {
}
