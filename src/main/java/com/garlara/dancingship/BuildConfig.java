package com.garlara.dancingship;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
