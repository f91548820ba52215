/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.belvaza.ui.activity.notice;

class NoticePlaceholder {
}
