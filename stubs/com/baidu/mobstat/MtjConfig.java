// Stand-in for the Baidu statistics SDK, which no registry serves: option values.
package com.baidu.mobstat;

public final class MtjConfig {
	private MtjConfig() {
	}

	public enum FeedTrackStrategy {
		TRACK_ALL, TRACK_SINGLE, TRACK_NONE
	}
}
