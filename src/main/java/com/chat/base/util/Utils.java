/*
 * Holds app-wide helpers: main-thread dispatch, a background task runner, activity tracking, a
 * network check, a push filter and stream reading. init stores the Application and registers
 * lifecycle callbacks. These callbacks keep activityStack ordered from least to most recently
 * created, started or resumed, and drop each activity when it is destroyed. Task runs its work on
 * the shared executor and posts its result to mainHandler only if it was not cancelled first.
 * getApp throws until init has run.
 */
package com.chat.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.chat.base.ktx.GlobalVal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

public final class Utils {

    /**
     * Receives a Task result on the main thread.
     */
    public interface Callback<T> {
        void onCall(T data);
    }

    /**
     * Runs doInBackground on the executor thread, then delivers the result to the callback on the
     * main thread. state moves once from NEW to COMPLETING, CANCELLED or EXCEPTIONAL. Every state
     * except NEW counts as done, so isDone is also true after cancel.
     */
    public static abstract class Task<Result> implements Runnable {

        private static final int NEW = 0;
        private static final int COMPLETING = 1;
        private static final int CANCELLED = 2;
        private static final int EXCEPTIONAL = 3;

        /**
         * Volatile so that cancel() on another thread is seen by run() when it checks the state
         * after the work finishes.
         */
        private volatile int state = NEW;

        private Callback<Result> mCallback;

        public Task(final Callback<Result> callback) {
            mCallback = callback;
        }

        public abstract Result doInBackground();

        public void cancel() {
            state = CANCELLED;
        }

        public boolean isCanceled() {
            return state == CANCELLED;
        }

        public boolean isDone() {
            return state != NEW;
        }

        /**
         * cancel() does not stop doInBackground from running; it only keeps the callback from
         * firing.
         */
        @Override
        public void run() {
            try {
                final Result result = doInBackground();
                // If cancel() ran during doInBackground, the result is dropped here and the
                // callback never fires.
                if (state != NEW) return;
                state = COMPLETING;
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onCall(result);
                    }
                });
            } catch (Throwable throwable) {
                // An exception from doInBackground or from posting marks the task EXCEPTIONAL and
                // gives the callback nothing, so callers cannot tell a failure from a result that
                // never arrives.
                if (state != NEW) return;
                state = EXCEPTIONAL;
            }
        }
    }

    public static final ExecutorService executor = ThreadUtils.getExecutorService();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Application app;
    /**
     * Least recently active activity first, most recent last; each activity is kept once.
     */
    public static LinkedList<Activity> activityStack = new LinkedList<>();


    /**
     * Returns the same task so the caller can later cancel it or check isDone.
     */
    public static Task execute(Task task) {
        executor.execute(task);
        return task;
    }

    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            trackActivity(activity);
            // Matches the crop activity by class name, so no compile-time reference to that class
            // is needed.
            if (activity.getClass().getName().equals("com.yalantis.ucrop.UCropActivity")) {
                final View decorView = activity.getWindow().getDecorView();
                // Immersive full screen: hide the status bar
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Posting applies the same flags again after the decor view is attached and laid
                // out.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                });
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            trackActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            trackActivity(activity);
            System.out.println("隐藏UCropActivity的状态栏");
            if (activity.getClass().getName().equals("com.yalantis.ucrop.UCropActivity")) {
                System.out.println("隐藏UCropActivity的状态栏1");
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        // Removal is the only way entries leave the list; pause and stop keep the activity
        // tracked.
        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    };

    /** The same as getActivityStack. */
    public static LinkedList<Activity> getActivityList() {
        return getActivityStack();
    }

    public static LinkedList<Activity> getActivityStack() {
        return activityStack;
    }


    /**
     * Return whether network is available.
     *
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isNetworkAvailable(@NonNull Context context) {
        // Returns false when the connectivity service is missing or no network is active.
        ConnectivityManager cm =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isAvailable();
    }

    /**
     * Initialize utils.
     *
     * @param app Application的Context
     */
    public static void init(@NonNull final Context app) {
        // Also initializes the blankj utilcode library; the application context must be an
        // Application or these casts throw.
        com.blankj.utilcode.util.Utils.init((Application) app.getApplicationContext());
        Utils.app = (Application) app.getApplicationContext();
        Utils.app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Throws NullPointerException until init has stored the Application.
     */
    public static Application getApp() {
        if (app != null) return app;
        throw new NullPointerException("u should init first");
    }

    /**
     * Moves a tracked activity to the tail or appends a new one, so getLast is the most recently
     * active. Example: with [A, B], calling it for A gives [B, A], while calling it for B leaves
     * the list unchanged.
     */
    public static void trackActivity(Activity activity) {
        if (activityStack.contains(activity)) {
            if (!activityStack.getLast().equals(activity)) {
                activityStack.remove(activity);
                activityStack.addLast(activity);
            }
        } else {
            activityStack.addLast(activity);
        }
    }

    // Type "108" needs the live switch on; flag "1" only lets through messages whose fromId equals userId
    public static boolean isPushAllowed(String msgType, String allowedLookFlag, String userId, String fromId) {
        if (TextUtils.isEmpty(msgType)) {
            return false;
        }

        // A live switch with no value yet is treated as off.
        boolean isLive = false;
        if (GlobalVal.getLiveSwitch().getValue() != null) {
            isLive = GlobalVal.getLiveSwitch().getValue();
        }

        // Example: type "108" with the switch unset or false is blocked, whatever the other
        // arguments are.
        if ("108".equals(msgType) && !isLive) {
            return false;
        }
        // The flag rules apply only when all four values are non-empty; if any is empty, every
        // type other than a blocked "108" is allowed.
        if (!TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(allowedLookFlag)
                && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(fromId)) {
            // Type "108" with flag "0" is blocked even while the switch is on.
            if (msgType.equals("108") && allowedLookFlag.equals("0")) {
                return false;
            }
            // Example: flag "1", userId "a", fromId "b" returns false; with fromId "a" it passes.
            if (allowedLookFlag.equals("1") && !fromId.equals(userId)) {
                return false;
            }
        }

        return true;
    }


    /**
     * 在主线程里面执行
     *
     * @param runnable runnable
     */
    public static void postDelayed(final Runnable runnable, long millis) {
        mainHandler.postDelayed(runnable, millis);
    }

    /**
     * Reads the stream in 1024-byte chunks until end of stream; the stream is left open for the
     * caller to close.
     */
    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        try {
            int len;
            while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            byteBuffer.flush();
        } catch (IOException e) {
            // On an IOException, the bytes read before the failure are still returned.
            e.printStackTrace();
        }
        byte[] bytes = byteBuffer.toByteArray();
        return bytes;
    }

    /**
     * 在主线程里面执行
     *
     * @param runnable runnable
     */
    public static void runOnMainThread(final Runnable runnable) {
        // Runs the task at once on the main thread, otherwise queues it, so the caller cannot
        // count on the task having run when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }


}
