package com.beldatix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * A page's call reaches the executor with the host activity; a callback runs only for a plain
 * function name and its argument cannot break out of the quoted string.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractJsExecutorTest {

	static class EchoExecutor extends AbstractJsExecutor {
		Context seen;

		EchoExecutor(WebView webView) {
			super(webView);
		}

		@Override
		protected String dispatchBindMethod(Context context, String method, String parameter) {
			seen = context;
			return method + ":" + parameter;
		}

		@Override
		public String getBinderName() {
			return "echo";
		}
	}

	@Test
	public void bindMethodDispatchesWithHostActivity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EchoExecutor executor = new EchoExecutor(new WebView(activity));
		executor.setContext(activity);
		assertEquals("scan:{}", executor.executeBindMethod("scan", "{}"));
		assertSame(activity, executor.seen);
	}

	@Test
	public void callbackEscapesArgumentAndRejectsScript() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebView webView = new WebView(activity);
		activity.setContentView(webView);
		EchoExecutor executor = new EchoExecutor(webView);

		executor.executeJsMethod("app.done", "it's \"ok\"");
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:app.done('it\\'s \\\"ok\\\"')", Shadows.shadowOf(webView).getLastLoadedUrl());

		WebView other = new WebView(activity);
		activity.addContentView(other, new android.view.ViewGroup.LayoutParams(1, 1));
		new EchoExecutor(other).executeJsMethod("alert(1);x", "a");
		ShadowLooper.idleMainLooper();
		assertNull(Shadows.shadowOf(other).getLastLoadedUrl());
	}
}
