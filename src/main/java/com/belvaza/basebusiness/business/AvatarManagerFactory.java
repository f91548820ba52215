/*
 * Creates an AvatarManager for a context, exposed only through its TextCallback interface.
 */
package com.belvaza.basebusiness.business;

import android.content.Context;

import com.belvaza.basebusiness.callback.TextCallback;

public class AvatarManagerFactory {

    public static TextCallback createAvatarManager(Context context) {
        return new AvatarManager(context);
    }
}
