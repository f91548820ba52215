/*
 * An empty package-private class with no fields or behaviour.
 */
package com.belvaza.ui.activity.ecard;

class EcardEmptyHolder {

}
