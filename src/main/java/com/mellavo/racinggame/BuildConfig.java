package com.mellavo.racinggame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
