/*
 * Declares visitor callbacks on the view for an empty state, an error string, a raw list and a
 * single UserInfoBean. The presenter has no methods beyond IBasePresenter.
 */
package com.chat.im.contract;

import com.chat.base.base.im.ibase.IBasePresenter;
import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.bean.my.UserInfoBean;

import java.util.List;

public interface VisitNotifyContract {

    interface VisitNotifyView extends IBaseView {

        void showVisitEmpty();

        void showVisitError(String error);

        void showVisitors(List visitors);

        void showVisitor(UserInfoBean visitor);
    }

    interface VisitNotifyPresenter extends IBasePresenter {
    }
}
