/*
 * Adds a presenter to BaseFragment and forwards permission results to child fragments. Every
 * onCreateView first destroys any previous presenter, then makes a new one before the base view is
 * built. As a result, a fragment whose view is recreated gets a fresh presenter. onDestroy
 * destroys and clears it before the base teardown runs.
 */
package com.chat.base.base.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.chat.base.base.im.ibase.IBasePresenter;
import com.chat.base.base.im.mvvmbase.BaseFragment;

import java.util.List;

/**
 * 功能说明:MvpFragment
 */
public abstract class BaseMvpFragment<VB extends ViewDataBinding, P extends IBasePresenter> extends BaseFragment<VB> {
    protected P mPresenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = createPresenter();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding happens only while the fragment is attached, since getChildFragmentManager
        // needs a host. Each non-null child receives the same arguments.
        if (isAdded()) {
            //将权限结果分发给子Fragment
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            if (null != childFragments) {
                for (Fragment childFragment : childFragments) {
                    if (null != childFragment) {
                        childFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }
}
