/*
 * Holds the string flags "0" and "1" as shared constants.
 */
package com.belvaza.ecard.charge;

public class EcardFlags {
    public static final String FLAG_ZERO = "0";
    public static final String FLAG_ONE = "1";
}
