/*
 * Shows a draggable floating live-room window as a system overlay and keeps its avatar, video or
 * offline text in step with the room state. getManager returns the single instance, and init must
 * run before showWindow because createWindow reads the stored context. showWindow caches the room
 * fields, builds the overlay, places it near the lower right and picks a view to render;
 * changeStatus later flips the cached flags and re-renders. A touch listener on the root handles
 * dragging, a debounced tap back to the room, a bottom drop zone that closes the float, and
 * snapping to the nearest side edge. removeViews detaches everything and nulls the binding and
 * window manager, so the next showWindow rebuilds them.
 */
package com.chat.flutterlib.floatview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chat.base.imageload.DFImage;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;
import com.chat.flutterlib.R;
import com.chat.flutterlib.bean.LiveFloatStatus;
import com.chat.flutterlib.databinding.ViewLiveFloatBinding;
import com.chat.flutterlib.dialog.AreaCloseRoomDialog;
import com.idlefish.flutterboost.FlutterBoost;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;

public class LiveFloatManager {
    private static final String TAG = "LiveFloatManager";
    private static LiveFloatManager manager;
    private final int MARGIN_BOTTOM_PRIME = 196;
    /**
     * Width and height are in dp and go through SizeUtils.dp2px before being used as layout size
     * or clamp bounds.
     */
    private final int WIDTH_FLOAT = 88;
    private final int HEIGHT_FLOAT = 156;
    private ViewLiveFloatBinding mBinding;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    /**
     * True only from a successful addView in showWindow until removeViews; most render paths
     * return early while it is false.
     */
    public boolean showWindow = false;

    /**
     * Last settled overlay position in pixels, the base each drag delta is added to; updated only
     * on ACTION_UP.
     */
    private float translationX;
    private float translationY;
    /**
     * Raw screen coordinates of ACTION_DOWN, so the drag delta is measured from where the finger
     * first landed.
     */
    private float downX;
    private float downY;
    /**
     * Time of the last accepted tap; a tap within 1000 ms of it is ignored.
     */
    private long touchTimeMillis = 0;
    private final Handler mHandler = new Handler();
    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending delayed video render.
     */
    private final Runnable renderVideoTask = this::renderVideoView;
    private Context context;
    /**
     * Set once the finger moves past slop, which turns the release into a drag instead of a tap.
     */
    private boolean move;
    private Listener listener;
    private int screenHeight = 0;
    private int screenWidth = 0;
    private float maxTranslationX;
    private float maxTranslationY;
    /**
     * Drag threshold in raw pixels on either axis.
     */
    private final int slop = 4;
    /**
     * Rotates the avatar in audio mode; video and offline views only pause it, so a later audio
     * render resumes the same animator.
     */
    private ObjectAnimator mAnimator;

    // 缓存数据
    private String mAnchorId;
    private int mRoomId;
    private boolean mIsVideo;
    public boolean mIsLeave;
    private boolean mStartLive;
    private String mAvatar;
    private final boolean mIsMuteByAnchor = false;
    private final boolean mIsMuteBySelf = false;
    /**
     * Removes the overlay before calling backRoom, so the listener gets its callback with the
     * float already gone.
     */
    private final View.OnClickListener clickListener = v -> {
        // 浮窗点击
        if (showWindow) {
            removeViews();
        }
        if (listener != null) {
            listener.backRoom();
        }
    };

    private PopupWindow popupWindow;

    public static LiveFloatManager getManager() {
        if (null == manager) {
            synchronized (LiveFloatManager.class) {
                if (null == manager) {
                    manager = new LiveFloatManager();
                }
            }
        }
        return manager;
    }

    private LiveFloatManager() {
    }

    /**
     * Keeps the application context, so the overlay does not hold on to an activity.
     */
    public LiveFloatManager init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public void setClickListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Updates the cached state only and renders nothing.
     */
    public void setStatus(String anchorUid, int roomId, String anchorAvatar, boolean isVideo,
                          boolean startLive, boolean isLeave) {
        mAnchorId = anchorUid;
        mRoomId = roomId;
        mAvatar = anchorAvatar;
        mIsVideo = isVideo;
        mIsLeave = isLeave;
        mStartLive = startLive;
    }

    public void showWindow(String anchorUid, int roomId, String anchorAvatar, boolean isVideo,
                           boolean startLive, boolean isLeave) {
        mAnchorId = anchorUid;
        mRoomId = roomId;
        mAvatar = anchorAvatar;
        mIsVideo = isVideo;
        mIsLeave = isLeave;
        mStartLive = startLive;
        // Reset so that the first move of the next drag shows the bottom close dialog again.
        isCloseViewShowing = false;
        if (!showWindow) {
            createWindow();
        }
        screenHeight = getScreenHeight(context);
        screenWidth = getScreenWidth(context);
        // createWindow runs only when no float is showing, and the screen sizes run before this
        // check, so a repeat call while the float is showing only refreshes the cached room state
        // and returns. getScreenHeight reads windowManager, so createWindow must come first.
        if (showWindow || null == mBinding) {
            return;
        }

        showWindow = true;
        // Starts against the right edge, 352dp above the bottom of the status-bar-adjusted height;
        // for example, at 1080 px width and density 3, x is 1080 - 264 = 816.
        translationX = getScreenWidth(context) - SizeUtils.dp2px(WIDTH_FLOAT);
        translationY = getScreenHeight(context) - SizeUtils.dp2px(352);
        // These are the largest x and y that keep the whole 88x156dp float on screen. Drag and
        // edge snapping clamp against these upper bounds, and drag also keeps y at or above 0.
        maxTranslationX = getScreenWidth(context) - SizeUtils.dp2px(WIDTH_FLOAT);
        maxTranslationY = getScreenHeight(context) - SizeUtils.dp2px(HEIGHT_FLOAT);
        params.x = (int) translationX;
        params.y = (int) translationY;

        windowManager.addView(mBinding.getRoot(), params);

        // Not started shows the not-live text, started but left shows the leave text, and
        // otherwise the media type decides.
        if (!mStartLive) {
            renderOfflineView(false);
        } else if (mIsLeave) {
            renderOfflineView(true);
        } else {
            if (mIsVideo) {
                renderVideoView();
            } else {
                renderAudioView();
            }
        }
        // The guide waits 200 ms and is skipped if the float was removed in the meantime.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showWindow) checkGuide();
            }
        }, 200);
    }

    /**
     * The guide appears once per user uid; the flag is written before showing, so a failed show
     * still counts as shown.
     */
    private void checkGuide() {
        String key = "key_guide_float_" + LoginUtils.getUid();
        boolean isGuide = SPUtils.getInstance().getBoolean(key, false);
        if (isGuide) {
            return;
        }
        SPUtils.getInstance().put(key, true);
        try {
            View contentView = LayoutInflater.from(context).inflate(R.layout.guide_layout_float, null);
            popupWindow = new PopupWindow(contentView, SizeUtils.dp2px(130), SizeUtils.dp2px(28), false);
            popupWindow.setOutsideTouchable(false);
            // Anchored to the top activity's content view at the bottom right, 360dp up, near
            // where the float starts.
            popupWindow.showAtLocation((View) ActivityUtils.getTopActivity().findViewById(android.R.id.content), Gravity.RIGHT | Gravity.BOTTOM, SizeUtils.dp2px(0), SizeUtils.dp2px(360));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeGuide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Closes any showing float; returns true only when that float was for the given room.
     */
    public boolean checkMiniWindow(int roomId) {
        if (showWindow) {
            if (roomId == mRoomId) {
                removeViews();
                return true;
            } else {
                removeViews();
                return false;
            }
        }

        return false;
    }

    public void hideWindow() {
        removeViews();
    }

    /**
     * Flags change even while hidden, but the render calls return early when no float is showing.
     */
    public void changeStatus(LiveFloatStatus type) {
        LogUtils.log("TAG", "miniWindow event type=" + type);
        switch (type) {
            case ANCHOR_LEAVE:
                mIsLeave = true;
                renderOfflineView(true);
                break;
            case ANCHOR_ONLINE:
                mIsLeave = false;
                switchMediaType();
                break;
            case ANCHOR_OFFLINE:
                mStartLive = false;
                renderOfflineView(false);
                break;
            case LIVE_MODE_AUDIO:
                mIsVideo = false;
                switchMediaType();
                break;
            case LIVE_MODE_VIDEO:
                mIsVideo = true;
                switchMediaType();
                break;
        }
    }

    private void createWindow() {
        params = new WindowManager.LayoutParams();

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // TYPE_APPLICATION_OVERLAY is chosen from API 26 (O) and TYPE_SYSTEM_ALERT below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the app window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes params.x and params.y plain offsets from the top-left corner,
        // which matches the translation and clamp maths.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = SizeUtils.dp2px(WIDTH_FLOAT);
        params.height = SizeUtils.dp2px(HEIGHT_FLOAT);

        mBinding = ViewLiveFloatBinding.inflate(LayoutInflater.from(context));
        // The avatar is loaded only here; a new avatar passed while the float is showing is not
        // applied to the image.
        DFImage.INSTANCE.displayImage(mBinding.audioAvatar, mAvatar);

        mBinding.getRoot().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mBinding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeGuide();
                onClose();
            }
        });
        initListener();
    }

    private void destroyWindow() {
        mBinding = null;
        windowManager = null;
    }

    /**
     * Tears down only a showing float, but the EventBus unregister is attempted on every call,
     * with any exception printed.
     */
    private void removeViews() {
        if (showWindow && null != mBinding) {
            showWindow = false;
            windowManager.removeView(mBinding.getRoot());

            // 同时关闭底部消失窗口
            hideBottomCloseView();

            if (mAnimator != null) {
                mAnimator.pause();
            }

            // Dropped after pausing, so the next audio render creates a fresh animator for the new
            // binding.
            mAnimator = null;
            destroyWindow();
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video is rendered after 1000 ms, replacing any pending render; audio cancels a pending video
     * render and switches at once.
     */
    private void switchMediaType() {
        if (!showWindow) {
            return;
        }
        if (mIsVideo) {
            mHandler.removeCallbacks(renderVideoTask);
            mHandler.postDelayed(renderVideoTask, 1000);
        } else {
            mHandler.removeCallbacks(renderVideoTask);
            renderAudioView();
        }
    }

    private void renderVideoView() {
        if (mBinding != null) {
            mBinding.audioAvatar.setVisibility(View.GONE);
            mBinding.volcVideo.setVisibility(View.VISIBLE);
            mBinding.liveText.setVisibility(View.GONE);
            if (mAnimator != null) {
                mAnimator.pause();
            }
        }
    }

    private void renderAudioView() {
        if (mBinding != null) {
            mBinding.volcVideo.setVisibility(View.GONE);
            mBinding.audioAvatar.setVisibility(View.VISIBLE);
            mBinding.liveText.setVisibility(View.GONE);
        }

        // First use builds an endless 5-second linear 0 to 360 rotation; later calls resume the
        // paused one.
        if (mAnimator == null) {
            mAnimator = ObjectAnimator.ofFloat(mBinding.audioAvatar, "rotation",
                            0f, 360f)
                    .setDuration(5000);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.setRepeatCount(-1);
            mAnimator.start();
        } else {
            mAnimator.resume();
        }
    }

    private void renderOfflineView(boolean isleave) {
        // Cancels a pending video render even when hidden, so a delayed task cannot overwrite the
        // offline view.
        mHandler.removeCallbacks(renderVideoTask);
        if (!showWindow) {
            return;
        }
        if (null == mBinding) {
            return;
        }

        if (mAnimator != null) {
            mAnimator.pause();
        }
        mBinding.audioAvatar.setVisibility(View.VISIBLE);
        // Resets rotation so the paused avatar sits upright in the offline view.
        mBinding.audioAvatar.setRotation(0);
        mBinding.volcVideo.setVisibility(View.GONE);
        mBinding.liveText.setVisibility(View.VISIBLE);
        mBinding.liveText.setText(isleave ? "主播离开一会" : "主播未开播");
    }

    /**
     * Drag, tap and close-zone handling all run from this single listener, sharing the position
     * and state fields.
     */
    private void initListener() {
        mBinding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    // Any movement or release dismisses the first-use guide.
                    removeGuide();
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    move = false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float moveX = event.getRawX() - downX;
                    float moveY = event.getRawY() - downY;
                    // x is capped at maxTranslationX and y held between 0 and maxTranslationY; for
                    // example, 816 + 100 with a maximum of 816 gives 816.
                    float x = (translationX + moveX) > maxTranslationX ? maxTranslationX : (translationX + moveX);
                    float y = Math.max(0f, (translationY + moveY) > maxTranslationY ? maxTranslationY : (translationY + moveY));
                    params.x = (int) x;
                    params.y = (int) y;
                    updateWindowPosition();

                    // 当浮窗移动到底部之后，出现释放移除文字
                    try {
                        if (null != areaCloseDialog && areaCloseDialog.isShow()) {
                            // The drop zone is the bottom 250 px of screenHeight, measured from
                            // the finger's raw y.
                            boolean isAreaCloseView = (screenHeight - event.getRawY()) < 250;
                            areaCloseDialog.changeBottomCloseView(isAreaCloseView);
                        }
                    } catch (Exception ignored) {

                    }

                    if (Math.abs(moveX) > slop || Math.abs(moveY) > slop) {
                        move = true;
                    }
                    // The dialog appears on the first move event of a drag, even one below slop.
                    if (!isCloseViewShowing) {
                        // 只显示一次
                        showBottomCloseView();
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    // The dragged position is saved before the tap check, so a tap keeps the
                    // current place.
                    translationX = params.x;
                    translationY = params.y;
                    if (!move
                            && System.currentTimeMillis() - touchTimeMillis > 1000) {
                        // 1秒内只触发一次点击事件
                        touchTimeMillis = System.currentTimeMillis();
                        if (null != clickListener) {
                            clickListener.onClick(mBinding.getRoot());
                        }
                    }

                    // 当“释放即可移除”面板显示时
                    if (isCloseViewShowing) {
                        // 当浮窗处于屏幕底部250像素内时
                        boolean isAreaCloseView = (screenHeight - event.getRawY()) < 250;
                        // onClose removes the float here, but the rest of this handler still runs
                        // on the saved params.
                        if (isAreaCloseView) {
                            onClose();
                        }
                    }

                    // 吸边效果
                    if (params.x > screenWidth / 2) {
                        params.x = (int) maxTranslationX;
                    } else {
                        params.x = 0;
                    }

                    translationX = params.x;
                    translationY = params.y;

                    updateWindowPosition();

                    // 同时关闭底部消失窗口
                    hideBottomCloseView();
                }
                return false;
            }
        });
    }

    private void updateWindowPosition() {
        // Posted to the handler and skipped once the root is detached, so a late post after
        // removal does nothing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mBinding && mBinding.getRoot().isAttachedToWindow()) {
                    windowManager.updateViewLayout(mBinding.getRoot(), params);
                }

            }
        });

    }

    /**
     * Uses the real display height minus the status bar and needs windowManager, so it works only
     * after createWindow.
     */
    private int getScreenHeight(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.heightPixels - getStatusBarHeight(context);
    }

    /**
     * Width comes from resource metrics, not real metrics, unlike the height.
     */
    private int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;

    }

    private int getStatusBarHeight(Context context) {
        // Reads the system status bar dimension and falls back to 25dp when it is not found.
        int statusBarHeight = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (statusBarHeight > 0) {
            return context.getResources().getDimensionPixelSize(statusBarHeight);
        } else {
            return SizeUtils.dp2px(25);
        }
    }


    public interface Listener {
        void onClose();

        void backRoom();
    }

    /**
     * Notifies the listener first, then removes the overlay.
     */
    private void onClose() {
        if (null != listener) {
            listener.onClose();
        }
        hideWindow();
    }

    // 显示“释放即可移除”弹窗
    private void showBottomCloseView() {
        // Reuses an existing dialog and otherwise builds one on FlutterBoost's current activity;
        // XPopup destroys it on dismiss.
        if (null == areaCloseDialog) {
            areaCloseDialog = new AreaCloseRoomDialog(FlutterBoost.instance().currentActivity());
        }
        new XPopup.Builder(FlutterBoost.instance().currentActivity()).isDestroyOnDismiss(true)
                .asCustom(areaCloseDialog).show();
        isCloseViewShowing = true;
    }

    private boolean isCloseViewShowing = false;

    // 隐藏“释放即可移除”弹窗
    private void hideBottomCloseView() {
        // Cleared first, so the next drag shows the dialog again even if dismiss throws.
        isCloseViewShowing = false;
        if (null != areaCloseDialog) {
            try {
                areaCloseDialog.dismiss();
                areaCloseDialog = null;
            } catch (Exception ignored) {
            }

        }
    }

    AreaCloseRoomDialog areaCloseDialog;
}
