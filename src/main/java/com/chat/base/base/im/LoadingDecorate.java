/*
 * Lets code that is not a BaseActivity get IBaseView behaviour. init resolves the Activity behind
 * a Context through DialogUtils and builds one LoadingProgressBar on it. The show and hide methods
 * forward to that bar. Before init, the loading methods do nothing, while msgToast works without
 * it.
 */
package com.chat.base.base.im;

import android.app.Activity;
import android.content.Context;

import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.util.DialogUtils;
import com.chat.base.util.ToastUtils;
import com.chat.base.witget.LoadingProgressBar;

public class LoadingDecorate implements IBaseView {
    public void init(Context context) {
        activity = DialogUtils.getInstance().getActivityFromContext(context);
        loadingProgressBar = new LoadingProgressBar(activity);
    }
    /**
     * Set by init, and null until then.
     */
    public Activity activity;
    private LoadingProgressBar loadingProgressBar;

    @Override
    public void showLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.loadingShow();
        }
    }

    @Override
    public void showLoading(String msg) {
        if (loadingProgressBar != null) {
            loadingProgressBar.loadingShow(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.loadingHide();
        }
    }

    @Override
    public void msgToast(String msg) {
        // Uses ToastUtils.show, whereas BaseActivity uses showShort.
        ToastUtils.show(msg);
    }

}
