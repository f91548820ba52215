// Stand-in for SwipeBackLayout, which no registry serves: a layout that wraps the activity content, keeps the swipe settings and listeners, and finishes the activity when asked to scroll it away.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
	public static final int STATE_IDLE = 0;
	public static final int EDGE_LEFT = 1;

	public interface SwipeListener {
		void onScrollStateChange(int state, float scrollPercent);

		void onEdgeTouch(int edgeFlag);

		void onScrollOverThreshold();
	}

	public interface ScrollListener {
		void onScroll(float percent, boolean isCanceled);
	}

	private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
	private ScrollListener scrollListener;
	private boolean enableGesture = true;
	private int scrimColor;
	private Activity activity;

	public SwipeBackLayout(Context context) {
		super(context);
	}

	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		if (decor.getChildCount() > 0) {
			ViewGroup content = (ViewGroup) decor.getChildAt(0);
			decor.removeView(content);
			addView(content);
		}
		decor.addView(this);
	}

	public void setScrimColor(int color) {
		// Stored only; this stub never draws a scrim.
		this.scrimColor = color;
	}

	public void addSwipeListener(SwipeListener listener) {
		swipeListeners.add(listener);
	}

	public void removeSwipeListener(SwipeListener listener) {
		swipeListeners.remove(listener);
	}

	public void setScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setEnableGesture(boolean enable) {
		this.enableGesture = enable;
	}

	public boolean isEnableGesture() {
		return enableGesture;
	}

	/** 视为滑动完成：通知监听并关闭界面 */
	public void scrollToFinishActivity() {
		// Unlike the library, which slides the content off screen and finishes the activity when
		// the slide ends, this stub notifies listeners and finishes at once, without animation.
		for (SwipeListener l : new ArrayList<SwipeListener>(swipeListeners)) {
			l.onScrollOverThreshold();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(1f, false);
		}
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
