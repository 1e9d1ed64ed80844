/*
 * Shows the bottom action sheet and manages a single shared loading dialog. The dialog and a
 * main-thread Handler sit in weak references on a lazily created singleton. showLoading reuses the
 * dialog only while its activity is the current top activity and still alive; otherwise it posts a
 * task that builds a new one on the top activity. Hiding runs through GlobalFun.runOnMain, and
 * every liveness check unwraps ContextWrapper chains to find the owning Activity.
 */
package com.chat.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.witget.LoadingProgressBar;

import java.lang.ref.WeakReference;

import kotlin.Unit;

//调用弹窗的辅助方法
public class DialogUtils {


    public static DialogUtils instance;
    /**
     * Raw weak reference to a LoadingProgressBar, which the code casts both to that type and to
     * Dialog; it reads as null once the dialog is collected.
     */
    public WeakReference loadingRef;

    public WeakReference handlerRef;


    //获取弹窗的单例
    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    //自定义底部弹出菜单
    public void showActionSheet(Activity activity, ActionSheet.ActionSheetListener listener, String... items) {


        // The sheet gets a "取消" cancel label and is cancellable; create shows it, and the returned
        // sheet is not kept.
        ActionSheet.Builder builder = ActionSheet
                .createBuilder(activity)
                .setCancelText("取消")
                .setItems(items)
                .setCancelable(true)
                .setListener(listener);

        builder.create();

    }

    public synchronized void showLoading() {
        if (handlerRef == null || handlerRef.get() == null) {
            // The handler is recreated when collected, and the local variable keeps it reachable
            // for the rest of this call.
            handlerRef = new WeakReference<>(new Handler(Looper.getMainLooper()));
        }
        Handler handler = (Handler) handlerRef.get();

        // A new dialog is needed when none exists, when its activity is no longer on top, or when
        // that activity is finishing or destroyed.
        if (loadingRef == null
                || loadingRef.get() == null
                || !isTopActivity((Dialog) loadingRef.get())
                || isContextInvalid(((LoadingProgressBar) loadingRef.get()).getContext())) {
            handler.post(() -> {
                // Checked again on the main thread because loadingRef may be replaced or collected
                // between posting and running.
                Object current = loadingRef == null ? null : loadingRef.get();
                if (current == null
                        || !isTopActivity((Dialog) current)
                        || isContextInvalid(((LoadingProgressBar) current).getContext())) {
                    showLoadingInTopActivity();
                } else if (!((LoadingProgressBar) current).isShowing()) {
                    showLoadingSafely(handler);
                }
            });
        } else {
            // A valid dialog is shown again only if hidden; one already showing is left alone.
            if (!((LoadingProgressBar) loadingRef.get()).isShowing()) {
                handler.post(() -> {
                    showLoadingSafely(handler);
                });
            }
        }
    }

    /**
     * Does nothing when there is no top activity or it is finishing or destroyed; otherwise it
     * replaces loadingRef with a dialog owned by that activity and shows it.
     */
    public final void showLoadingInTopActivity() {
        Activity activity = ActivityUtils.getTopActivity();

        if (isContextInvalid(activity)) {
            return;
        }

        loadingRef = new WeakReference<>(new LoadingProgressBar(activity));
        ((LoadingProgressBar) loadingRef.get()).loadingShow();
    }

    public final void showLoadingSafely(Handler handler) {
        if (loadingRef != null && loadingRef.get() != null) {
            if (isContextInvalid(((LoadingProgressBar) loadingRef.get()).getContext())) {
                // Passing null clears every pending callback and message on the shared handler,
                // not only the current task.
                handler.removeCallbacksAndMessages(null);
                return;
            }

            // Any failure while showing is swallowed, so a show attempt that fails leaves no other
            // trace.
            try {
                ((LoadingProgressBar) loadingRef.get()).loadingShow();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Compares the dialog's owning activity with the top activity by identity; a missing activity
     * on either side counts as not on top.
     */
    public final boolean isTopActivity(Dialog dialog) {
        final Activity a = DialogUtils.getActivityFromContext(dialog.getContext());
        if (a == null) {
            return false;
        }
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return false;
        }
        return a == topActivity;
    }

    /**
     * Returns Unit so it fits the Kotlin lambda given to GlobalFun.runOnMain, and the value is
     * always null. It hides only a dialog that is showing and whose activity is still alive.
     */
    public final Unit doHideLoading() {
        if (loadingRef != null && loadingRef.get() != null && ((LoadingProgressBar) loadingRef.get()).isShowing()) {
            if (isContextInvalid(((LoadingProgressBar) loadingRef.get()).getContext())) {
                return null;
            }
            ((LoadingProgressBar) loadingRef.get()).loadingHide();
        }
        return null;
    }

    /**
     * 隐藏加载
     */
    public void hideLoadingAsync() {
        GlobalFun.runOnMain(() -> {
            return doHideLoading();
        });
    }

    /**
     * Activity is itself a ContextWrapper, so it is tested before unwrapping: a
     * ContextThemeWrapper around an activity yields that activity after one step, while an
     * application context ends the loop with null.
     */
    public static Activity getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int toMeasureSpec(int size) {
        // WRAP_CONTENT maps to UNSPECIFIED and every other value to EXACTLY, with getSize
        // stripping mode bits; 300 gives an EXACTLY spec of 300.
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY);
    }

    /**
     * A null context, one with no owning activity (such as an application context), a finishing or
     * destroyed activity, and any exception during these checks all count as invalid, so the
     * loading dialog only ever attaches to a live activity.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        } else {
            try {
                Activity activity = getActivityFromContext(context);
                if (activity == null) {
                    return true;
                } else if (activity.isFinishing()) {
                    return true;
                } else if (activity.isDestroyed()) {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }

            return false;
        }
    }
}
