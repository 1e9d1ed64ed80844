/*
 * Shows a small, undimmed loading dialog with a Lottie animation over the top activity, using one
 * shared instance held through a weak reference. progressShow reuses that instance, or creates a
 * new one if it has been collected. It does nothing if the dialog is already added or the top
 * activity is not a usable FragmentActivity. progressHide dismisses the same instance only while
 * it is added and its context is valid. The animation starts when the view is bound and is reset
 * and cancelled when the view is destroyed.
 */
package com.chat.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.chat.base.R;
import com.chat.base.util.DialogUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import java.lang.ref.WeakReference;

public class ChatRoomLoadingDialog extends FixNiceDialog {

    LottieAnimationView gifLoading;

    private static final String ARG_LOADING_TEXT = "arg_loading_text";

    /**
     * Only a weak reference holds this first instance, so it may be collected before use;
     * progressShow covers that by creating a replacement.
     */
    private static WeakReference<ChatRoomLoadingDialog> instance = new WeakReference<>(new ChatRoomLoadingDialog());

    public ChatRoomLoadingDialog() {
        super();
        // Width and height go to the base dialog's setters; a dim amount of 0 leaves the screen
        // behind undarkened.
        setWidth(135);
        setHeight(140);
        setDimAmount(0.0f);
    }

    /**
     * Returns a separate dialog that the shared reference does not hold, so progressHide will not
     * dismiss it; the text is stored under ARG_LOADING_TEXT in its arguments.
     */
    public static ChatRoomLoadingDialog newInstance(String loadingText) {
        ChatRoomLoadingDialog instance = new ChatRoomLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_LOADING_TEXT, loadingText);
        instance.setArguments(bundle);
        return instance;
    }

    public static void progressHide() {
        if (instance != null) {
            ChatRoomLoadingDialog dialog = instance.get();
            if (dialog != null) {
                // Dismisses only if the dialog is attached and its context is still valid, even
                // while its window is hidden. Otherwise this call does nothing.
                if (!DialogUtils.getInstance().isContextInvalid(dialog.getContext()) && dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        }
    }

    public static void progressShow() {
        ChatRoomLoadingDialog progressDialog = instance.get();
        if (progressDialog == null) {
            progressDialog = new ChatRoomLoadingDialog();
            instance = new WeakReference<>(progressDialog);
        }
        // isAdded blocks adding the same fragment twice while it is pending or visible.
        if (progressDialog.isAdded()) {
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        // If the top activity is missing or is not a FragmentActivity, the call silently shows
        // nothing.
        if (activity instanceof FragmentActivity) {
            FragmentActivity activity1 = (FragmentActivity) activity;
            if (!DialogUtils.getInstance().isContextInvalid(activity1)) {
                progressDialog.show(activity1.getSupportFragmentManager());
            }
        }
    }


    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        gifLoading = holder.getView(R.id.gif_loading);
        gifLoading.playAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog window = getDialog();
        // Touches outside do not close the dialog, but the back key still can, because it stays
        // cancelable.
        window.setCanceledOnTouchOutside(false);
        window.setCancelable(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onDestroyView() {
        // gifLoading is null if convertView never ran; otherwise the animation is rewound and
        // stopped before its view goes away.
        if (gifLoading != null) {
            gifLoading.setProgress(0);
            gifLoading.cancelAnimation();
        }
        super.onDestroyView();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // With no fragment manager the fragment is not attached, so there is nothing to remove and
        // the call returns early.
        if (getFragmentManager() == null) {
            return ;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_chat_room_loading;
    }

}
