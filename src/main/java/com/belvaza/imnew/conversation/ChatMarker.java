/*
 * Declares no members; implementing it adds only the type and no methods.
 */
package com.belvaza.imnew.conversation;

public interface ChatMarker {
}
