package com.example.sgyeshen;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
