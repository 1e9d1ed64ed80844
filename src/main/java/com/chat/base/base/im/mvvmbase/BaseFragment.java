/*
 * Base data-binding fragment that inflates getLayoutId() into a binding and registers with the
 * default EventBus if isEventBus() is true. It then calls initData and initListener before
 * returning the binding's root. It implements IBaseView with a lazily built LoadingProgressBar
 * that is hidden when the view is destroyed. Permission results are forwarded to child fragments.
 * onAttach must run before showLoading, since the progress bar is built from mContext.
 */
package com.chat.base.base.im.mvvmbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.util.ToastUtils;
import com.chat.base.witget.LoadingProgressBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment implements IBaseView {


    /**
     * findViewById searches only this view and returns null while it is null; onCreateView returns
     * the binding root without storing it here.
     */
    protected View contentView;
    private LoadingProgressBar loadingProgressBar;
    private VB mBinding;

    public View findViewById(int viewId) {
        if (contentView != null) {
            return contentView.findViewById(viewId);
        }
        return null;
    }

    protected Context mContext;

    protected Activity mActivity;


    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {

        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) mContext;
    }

    @androidx.annotation.NonNull
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // The isRegistered check stops a second onCreateView, after the view is recreated, from
        // registering again, which EventBus rejects with an exception.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // initData runs before initListener, and both run after the binding exists, so they can
        // use getBinding().
        initData();
        initListener();
        return mBinding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps the subscription alive across view
        // recreations until the fragment itself goes.
        if (isEventBus()){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any visible loading indicator so it does not outlive the view.
        hideLoading();
    }


    public abstract void initListener();

    /*================= 绑定布局 =====================*/

    public abstract int getLayoutId();


    public VB getBinding() {
        return mBinding;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards only while added, since getChildFragmentManager throws once the fragment is
        // detached; null children are skipped.
        if (isAdded()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }


    @Override
    public void msgToast(String msg) {
        ToastUtils.showShort(msg);
    }


    @Override
    public void showLoading() {
        // Creates the progress bar on first use and reuses that one instance afterwards.
        if (loadingProgressBar==null){
            loadingProgressBar=new LoadingProgressBar(mContext);
        }
        loadingProgressBar.loadingShow();
    }

    @Override
    public void showLoading(String msg) {
        if (getActivity() != null) {
            // Posts to the UI thread so background callers can show a message; with no activity
            // attached the call is dropped.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getLoadingProgressBar(BaseFragment.this)==null){
                        setLoadingProgressBar(BaseFragment.this,new LoadingProgressBar(mContext));
                    }
                    getLoadingProgressBar(BaseFragment.this).loadingShow(msg);
                }
            });
        }
    }

    /**
     * Static accessors over the given fragment's loadingProgressBar, used by the Runnable in
     * showLoading(String).
     */
    public static void setLoadingProgressBar(BaseFragment baseFragment,LoadingProgressBar loadingProgressBar) {
        baseFragment.loadingProgressBar = loadingProgressBar;
    }

    public static LoadingProgressBar getLoadingProgressBar(BaseFragment baseFragment) {
        return baseFragment.loadingProgressBar;
    }


    @Override
    public void hideLoading() {
        // Does nothing when no loading indicator has been shown yet.
        if (loadingProgressBar != null) {
            loadingProgressBar.loadingHide();
        }
    }

    /**
     * 是否注册eventBus
     */
    public Boolean isEventBus() {
        // Boxed return: a subclass returning true is registered in onCreateView and unregistered
        // in onDestroy, while null would throw when unboxed.
        return false;
    }



    /**
     * 初始化数据
     */
    public abstract void initData();


}
