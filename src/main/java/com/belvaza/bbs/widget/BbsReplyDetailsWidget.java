/*
 * Plain LinearLayout subclass providing the three standard view constructors, including the ones
 * used for XML inflation, and adding no behavior of its own.
 */
package com.belvaza.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BbsReplyDetailsWidget extends LinearLayout{

	public BbsReplyDetailsWidget(Context context) {
		super(context);
	}

	public BbsReplyDetailsWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BbsReplyDetailsWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
