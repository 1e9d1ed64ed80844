package com.chat.base.listener;

/** Receives one result. */
public interface Callback<T> {
    void onResult(T result);
}
