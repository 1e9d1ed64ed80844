// Stand-in for XPopup (com.lxj.xpopup): the base popup. It is a full-screen FrameLayout shown in a
// translucent android.app.Dialog (or, in view mode, added to the activity's decor view). The
// subclass adds its content in addInnerContent() on the first show; the hooks onCreate, beforeShow,
// onShow/doAfterShow, beforeDismiss, onDismiss and onDestroy run around showing and dismissing.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.KeyboardUtils;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {

    private enum Status { Showing, Show, Dismissing, Dismiss }

    /** Options from XPopup.Builder; null until the builder (or the first show) sets it. */
    public PopupInfo popupInfo;

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Status popupStatus = Status.Dismiss;
    private boolean created;
    private Dialog dialog;
    private Runnable dismissWithRunnable;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** Layout inflated into the popup's container by addInnerContent(); 0 means none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Adds the popup's own content to its container. */
    protected void addInnerContent() {
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    /** The view that is animated on show; subclasses return their container. */
    protected View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (popupStatus == Status.Showing || popupStatus == Status.Show) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        popupStatus = Status.Showing;
        if (!created) {
            created = true;
            addInnerContent();
            moveLifecycle(Lifecycle.Event.ON_CREATE);
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? Color.parseColor("#7F000000") : Color.TRANSPARENT);
        beforeShow();
        attach();
        moveLifecycle(Lifecycle.Event.ON_START);
        moveLifecycle(Lifecycle.Event.ON_RESUME);
        animateIn();
        popupStatus = Status.Show;
        // Here doAfterShow, and so onShow, runs as soon as the animation starts. In XPopup it
        // waits until the show animation has ended.
        doAfterShow();
        if (popupInfo.autoOpenSoftInput) {
            final EditText et = findEditText(this);
            if (et != null) handler.post(() -> KeyboardUtils.showSoftInput(et));
        }
        return this;
    }

    private void attach() {
        Activity activity = getActivity();
        if (popupInfo.isViewMode && activity != null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            if (getParent() == null) decor.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setCancelable(false);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (popupInfo.isDismissOnBackPressed) dismiss();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setSoftInputMode(popupInfo.isMoveUpToKeyboard
                        ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // FLAG_NOT_TOUCHABLE makes the whole dialog window ignore touches, the popup's own
                // content included. XPopup's touch-through passes on only the touches outside the
                // content, so the content stays touchable.
                if (popupInfo.isTouchThrough) window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
        dialog.show();
    }

    private void animateIn() {
        View content = getPopupContentView();
        // Only ScaleAlphaFromCenter is animated in this stub; with any other kind, or none, the
        // content just appears. XPopup animates the other kinds too, such as sliding a bottom
        // popup up from the bottom edge.
        if (popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromCenter && content != this) {
            content.setAlpha(0f);
            content.setScaleX(0.8f);
            content.setScaleY(0.8f);
            content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(popupInfo.animationDuration).start();
        }
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText et = findEditText(g.getChildAt(i));
                if (et != null) return et;
            }
        }
        return null;
    }

    public void dismiss() {
        if (popupStatus == Status.Dismissing || popupStatus == Status.Dismiss) return;
        popupStatus = Status.Dismissing;
        beforeDismiss();
        // This stub removes the popup at once, with no exit animation, so onDismiss and a
        // dismissWith action run right away. XPopup first plays the dismiss animation for the
        // animation duration and runs them afterwards.
        if (dialog != null) {
            dialog.dismiss();
        } else if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        popupStatus = Status.Dismiss;
        moveLifecycle(Lifecycle.Event.ON_PAUSE);
        moveLifecycle(Lifecycle.Event.ON_STOP);
        onDismiss();
        Runnable r = dismissWithRunnable;
        dismissWithRunnable = null;
        if (r != null) r.run();
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) destroy();
    }

    /** Dismisses, then runs the given action once the popup is gone. */
    public void dismissWith(Runnable runnable) {
        dismissWithRunnable = runnable;
        dismiss();
    }

    public void delayDismiss(long delay) {
        handler.postDelayed(this::dismiss, delay);
    }

    public boolean isShow() {
        return popupStatus == Status.Showing || popupStatus == Status.Show;
    }

    /** Tears the popup down for good: its window or view goes, onDestroy runs. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        dialog = null;
        popupStatus = Status.Dismiss;
        onDestroy();
        moveLifecycle(Lifecycle.Event.ON_DESTROY);
    }

    /** A touch that no content view took is a touch outside the popup's content. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupInfo != null && popupInfo.isTouchThrough) return false;
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo != null
                && popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    /** A destroyed popup's lifecycle stays destroyed; one never created is not destroyed. */
    private void moveLifecycle(Lifecycle.Event event) {
        Lifecycle.State state = lifecycleRegistry.getCurrentState();
        if (state != Lifecycle.State.DESTROYED
                && !(event == Lifecycle.Event.ON_DESTROY && state == Lifecycle.State.INITIALIZED)) {
            lifecycleRegistry.handleLifecycleEvent(event);
        }
    }

    protected void onCreate() {
    }

    /** Applies the popup theme; the stand-in has only the layout's own look, so nothing changes. */
    protected void applyTheme() {
    }

    protected void beforeShow() {
    }

    protected void doAfterShow() {
        onShow();
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }
}
