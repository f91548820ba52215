/*
 * Negative-button handler for the save-image dialog that LongClickImageListener builds; it holds a
 * reference to that listener.
 */
package com.belvaza.webview.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{

    final LongClickImageListener parent;

    CancelClickListener(LongClickImageListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
