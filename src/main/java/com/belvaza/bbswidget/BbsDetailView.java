/*
 * A plain LinearLayout subclass with just the two standard constructors, for creation from code
 * and for XML inflation.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BbsDetailView extends LinearLayout
{

    public BbsDetailView(Context context)
    {
        super(context);
    }

    public BbsDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
