package com.chat.base;

public final class BuildConfig {
}
