package com.chat.im.presenter;

import com.chat.base.base.im.BasePresenter;
import com.chat.im.contract.CpSuccessContract;

/**
 * Presenter of the CP success transition screen. The screen plays its animation on its own; the
 * presenter holds the view for the contract's callbacks.
 */
public class CpSuccessPresenter extends BasePresenter<CpSuccessContract.CpSuccessView> implements CpSuccessContract.CpSuccessPresenter {

    public CpSuccessPresenter(CpSuccessContract.CpSuccessView view) {
        super(view);
    }
}
