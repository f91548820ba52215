// Stand-in for the Easemob (hyphenate) customer-service chat SDK, which no registry serves: dp to px.
package com.hyphenate.util;

import android.content.Context;

public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
