/*
 * Empty class with no fields or methods.
 */
package com.belvaza.imnew.model.b;

public class Spacer {
}
