package com.lansatec.slssdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
