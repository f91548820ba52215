/*
 * Declares a public class with no fields and no methods, only the implicit constructor.
 */
package com.belvaza.qhzx.model;

public class EmptyModel {
}
