/*
 * Declares an office detail view with two callbacks that take the same OfficeDetailBean type, plus
 * one for an error and one for a tip message. The presenter adds no methods.
 */
package com.chat.im.contract;

import com.chat.base.base.im.ibase.IBasePresenter;
import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.bean.message.OfficeDetailBean;

public interface OfficeDetailCotract {

    interface OfficeDatailView extends IBaseView {
        void showOfficeInfo(OfficeDetailBean officeDetail);
        void showOfficeDetail(OfficeDetailBean officeDetail);
        void showOfficeError(String error);
        void showOfficeTips(String message);
    }

    interface OfficeDetailPresenter extends IBasePresenter {

    }
}
