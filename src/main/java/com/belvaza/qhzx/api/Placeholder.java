/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvaza.qhzx.api;

public class Placeholder {

}
