/*
 * Adds a presenter to BaseActivity. It is created before super.onCreate, so initData and
 * initListener can already use it. In onDestroy it is destroyed and cleared before the base
 * teardown.
 */
package com.chat.base.base.im;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.chat.base.base.im.ibase.IBasePresenter;

public abstract class BaseMvpActivity<VB extends ViewDataBinding, P extends IBasePresenter> extends BaseActivity<VB> {

    protected P mPresenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
