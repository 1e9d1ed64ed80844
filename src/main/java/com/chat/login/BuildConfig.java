package com.chat.login;

public final class BuildConfig {
}
