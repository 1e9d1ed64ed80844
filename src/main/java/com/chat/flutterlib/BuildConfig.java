package com.chat.flutterlib;

public final class BuildConfig {
}
