/*
 * Declares a view that shows a RobOrderBean or, through its own callback, an empty state, with a
 * presenter that adds nothing to IBasePresenter.
 */
package com.chat.im.contract;

import com.chat.base.base.im.ibase.IBasePresenter;
import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.bean.message.RobOrderBean;

public interface RobOrderSettingContract {

    interface RobOrderSettingView extends IBaseView {
        void showRobOrder(RobOrderBean robOrderBean);

        void showRobOrderEmpty();
    }

    interface RobOrderSettingPresenter extends IBasePresenter {

    }
}
