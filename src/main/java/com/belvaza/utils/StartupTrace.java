package com.belvaza.utils;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 启动耗时记录：begin 记下开始时间，mark/end 输出从开始到现在的毫秒数
 */
public final class StartupTrace {

	private static final SparseArray<Long> STARTS = new SparseArray<Long>();

	private StartupTrace() {
	}

	public static synchronized void begin(int id) {
		STARTS.put(id, SystemClock.elapsedRealtime());
	}

	public static void mark(int id) {
		mark(id, "");
	}

	public static synchronized void mark(int id, String label) {
		Long start = STARTS.get(id);
		long now = SystemClock.elapsedRealtime();
		if (start == null) {
			STARTS.put(id, now);
			Logger2.debug("startup[" + id + "] " + label);
		} else {
			Logger2.debug("startup[" + id + "] " + label + " +" + (now - start) + "ms");
		}
	}

	public static synchronized void end(int id, String label) {
		mark(id, label);
		STARTS.remove(id);
	}
}
