package com.chat.base.util;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread checks and the shared background pool of the util classes.
 */
public final class ThreadUtils {

    private static volatile ExecutorService executorService;

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** One pool of background threads for the app's small tasks, made on first use. */
    public static ExecutorService getExecutorService() {
        if (executorService == null) {
            synchronized (ThreadUtils.class) {
                if (executorService == null) {
                    executorService = Executors.newCachedThreadPool();
                }
            }
        }
        return executorService;
    }
}
