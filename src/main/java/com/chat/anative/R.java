package com.chat.anative;

public final class R {
}
