package com.garbebex.sharkeysdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
