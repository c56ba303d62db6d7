package com.zenvetix.allpeople;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
