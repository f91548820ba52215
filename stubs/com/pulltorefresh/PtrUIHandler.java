// Stand-in for the Ultra-Pull-To-Refresh widgets, which no registry serves: a header that follows the refresh state.
package com.pulltorefresh;

public interface PtrUIHandler {
	void onUIReset(PtrFrameLayout frame);

	void onUIRefreshPrepare(PtrFrameLayout frame);

	void onUIRefreshBegin(PtrFrameLayout frame);

	void onUIRefreshComplete(PtrFrameLayout frame);
}
