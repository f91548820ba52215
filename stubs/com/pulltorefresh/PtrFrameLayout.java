// Stand-in for the Ultra-Pull-To-Refresh widgets, which no registry serves: a FrameLayout that, when pulled down past a distance while its handler allows it, calls the handler's onRefreshBegin; refreshComplete ends the refresh.
package com.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a downward drag, measured between touch down and touch up, into a handler refresh call;
 * refreshComplete hides the header again.
 */
public class PtrFrameLayout extends FrameLayout {
	private PtrHandler handler;
	private final List<PtrUIHandler> uiHandlers = new ArrayList<PtrUIHandler>();
	private View headerView;
	private float resistance = 1.7f;
	private float ratioOfHeaderHeightToRefresh = 1.2f;
	private int durationToClose = 200;
	private int durationToCloseHeader = 1000;
	private boolean pullToRefresh;
	private boolean keepHeaderWhenRefresh;
	private Object lastUpdateTimeRelateObject;
	private boolean refreshing;
	private float downY = -1;

	public PtrFrameLayout(Context context) {
		super(context);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPtrHandler(PtrHandler handler) {
		this.handler = handler;
	}

	public void addPtrUIHandler(PtrUIHandler uiHandler) {
		if (uiHandler != null && !uiHandlers.contains(uiHandler)) {
			uiHandlers.add(uiHandler);
		}
	}

	public void setHeaderView(View header) {
		if (headerView != null) {
			removeView(headerView);
		}
		headerView = header;
		if (header != null && header.getParent() == null) {
			addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			header.setVisibility(View.GONE);
		}
	}

	public View getHeaderView() {
		return headerView;
	}

	public void setResistance(float resistance) {
		this.resistance = resistance;
	}

	public void setRatioOfHeaderHeightToRefresh(float ratio) {
		this.ratioOfHeaderHeightToRefresh = ratio;
	}

	public void setDurationToClose(int duration) {
		this.durationToClose = duration;
	}

	public void setDurationToCloseHeader(int duration) {
		this.durationToCloseHeader = duration;
	}

	public void setPullToRefresh(boolean pullToRefresh) {
		this.pullToRefresh = pullToRefresh;
	}

	public void setKeepHeaderWhenRefresh(boolean keep) {
		this.keepHeaderWhenRefresh = keep;
	}

	public void setLastUpdateTimeRelateObject(Object object) {
		this.lastUpdateTimeRelateObject = object;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	private View content() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != headerView) {
				return getChildAt(i);
			}
		}
		return null;
	}

	public void autoRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		for (PtrUIHandler h : uiHandlers) {
			h.onUIRefreshPrepare(this);
			h.onUIRefreshBegin(this);
		}
		if (headerView != null && keepHeaderWhenRefresh) {
			headerView.setVisibility(View.VISIBLE);
		}
		if (handler != null) {
			handler.onRefreshBegin(this);
		}
	}

	public void refreshComplete() {
		refreshing = false;
		for (PtrUIHandler h : uiHandlers) {
			h.onUIRefreshComplete(this);
			h.onUIReset(this);
		}
		if (headerView != null) {
			headerView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Unlike the library, which drags the header and content with the finger, this stub
			// moves nothing and only measures on release: a 300 px drag at resistance 1.7 gives
			// about 176, above the 120 fallback.
			float pulled = (ev.getY() - downY) / resistance;
			int threshold = headerView != null && headerView.getHeight() > 0
					? (int) (headerView.getHeight() * ratioOfHeaderHeightToRefresh) : 120;
			if (downY >= 0 && pulled > threshold && !refreshing && handler != null
					&& handler.checkCanDoRefresh(this, content(), headerView)) {
				autoRefresh();
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
