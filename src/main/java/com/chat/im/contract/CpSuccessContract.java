/*
 * Declares a view with a text tips callback and a no-argument success callback, and a presenter
 * adding nothing to IBasePresenter.
 */
package com.chat.im.contract;

import com.chat.base.base.im.ibase.IBasePresenter;
import com.chat.base.base.im.ibase.IBaseView;

public interface CpSuccessContract {

    interface CpSuccessView extends IBaseView {

        void showCpTips(String tips);
        void showCpSuccess();
    }

    interface CpSuccessPresenter extends IBasePresenter {

    }
}
