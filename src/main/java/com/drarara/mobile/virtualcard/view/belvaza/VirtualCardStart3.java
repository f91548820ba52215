/*
 * Declares an empty public class with no fields or methods.
 */
package com.drarara.mobile.virtualcard.view.belvaza;

public class VirtualCardStart3{

}
