// Stand-in for the Ultra-Pull-To-Refresh widgets, which no registry serves: decides and starts a refresh.
package com.pulltorefresh;

import android.view.View;

public interface PtrHandler {
	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
