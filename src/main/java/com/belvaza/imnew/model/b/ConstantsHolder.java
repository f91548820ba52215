/*
 * Holder class that cannot be instantiated and declares no members.
 */
package com.belvaza.imnew.model.b;

public class ConstantsHolder {

    private ConstantsHolder() {

    }

}
