/*
 * Shows short or long toast messages through one shared custom rounded text view, posting to the
 * main thread when called from elsewhere. showShort and showLong pass the message and the stored
 * appContext to showToast. showToast cancels the previous toast, reuses or reinflates the weakly
 * held view and attaches a new toast to it. Once the text is laid out, a pre-draw listener picks
 * the corner radius from the line count. init must run first, because every message path uses
 * appContext.
 */
package com.chat.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import cn.weldalia.www.shapeview.ShapeTextView;

import com.chat.base.R;
import com.chat.base.network.DebugViewDialog;
import com.chat.base.util.toastcompat.ToastCompat;

import java.lang.ref.WeakReference;

public class ToastUtils {

    /**
     * Set to true for each message; the pre-draw listener clears it, so the radius is recomputed
     * once per message rather than on every frame.
     */
    public static boolean needResize = true;
    public static int gravity = Gravity.CENTER;
    public static int xOffset = 0;
    public static int yOffset = 0;
    /**
     * Null until init runs; showToast returns silently on a null context, so messages sent before
     * init are dropped.
     */
    public static Context appContext;
    /**
     * Both references are weak, so the view and toast can be collected between messages; each is
     * checked for null before reuse.
     */
    public static WeakReference<ShapeTextView> textRef;
    public static WeakReference<Toast> toastRef;

    public static boolean getNeedResize() {
        return needResize;
    }

    public static void show(String message) {
        showShort(message);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (ThreadUtils.isMainThread()) {
            runnable.run();
        } else {
            Utils.runOnMainThread(runnable);
        }
    }

    public static void setNeedResize(boolean needResize) {
        ToastUtils.needResize = needResize;
    }

    /**
     * Returns without showing anything when called off the main thread or given a null context or
     * empty message; the public show methods reach it through runOnUiThread.
     */
    public synchronized static void showToast(Context context, String msg, int duration) {
        if (!ThreadUtils.isMainThread()) {
            return;
        }
        if (context == null || TextUtils.isEmpty(msg)) return;
        needResize = true;
        final Context applicationContext = context.getApplicationContext();
        if (textRef == null || textRef.get() == null) {
            textRef = new WeakReference<>((ShapeTextView) View.inflate(applicationContext, R.layout.toast_view, null));
        }
        // Cancelling the live toast makes the new message replace it immediately instead of
        // waiting behind it.
        if (toastRef != null && toastRef.get() != null) {
            toastRef.get().cancel();
            toastRef = null;
        }

        ShapeTextView shapeTextView = textRef.get();
        ViewTreeObserver viewTreeObserver = shapeTextView.getViewTreeObserver();
        // Shrink the corner radius once the text wraps onto more than one line
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Example: a message that wraps to 2 lines gets a 12dp radius, and a 1-line
                // message gets 20dp.
                if (ToastUtils.getNeedResize()) {
                    ToastUtils.setNeedResize(false);
                    int lineCount = ToastUtils.getTextRef().get().getLineCount();
                    ShapeTextView shapeTextView = ToastUtils.getTextRef().get();
                    shapeTextView.setBuilder(shapeTextView.getBuilder().setRadius(SizeUtils.dpToPx(lineCount > 1 ? 12f : 20f)));
                }
                return true;
            }
        });
        // The single-space text is only a placeholder; the custom view set below replaces the
        // default toast content.
        toastRef = new WeakReference<>(ToastCompat.makeText(applicationContext, " ", duration));
        toastRef.get().setDuration(duration);
        toastRef.get().setView(textRef.get());
        try {
            textRef.get().setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the static gravity and offsets at each show, so changing them affects the next
        // message.
        toastRef.get().setGravity(gravity, xOffset, yOffset);
        toastRef.get().show();
    }

    public static WeakReference<ShapeTextView> getTextRef() {
        return textRef;
    }


    public static void showLong(final String msg) {
        if (TextUtils.isEmpty(msg)) return;
        runOnUiThread(() -> showToast(appContext, msg, Toast.LENGTH_LONG));
    }

    public static void showShortMessage(String msgId) {
        showShort(msgId);
    }

    public static void showShort(final String msg) {
        if (TextUtils.isEmpty(msg)) return;
        runOnUiThread(() -> showToast(appContext, msg, Toast.LENGTH_SHORT));
    }

    public static void showToast(String msg) {
        showShort(msg);
    }

    public static void showShortResId(int resId) {
        // Resolves the string through appContext, so this needs init to have run first.
        showShort(appContext.getString(resId));
    }

    public static void showDebug(String msg) {
        if (!DebugViewDialog.isDebugEnabled()) return;
        // Shown only while the debug view is enabled, with a test-only label placed before the
        // message.
        showShort("(仅测试)" + msg);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
