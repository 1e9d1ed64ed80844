/*
 * Declares view callbacks for an error string, one FamilyMessageInfo and two raw lists whose
 * element type is left unchecked. It also declares a presenter with no methods of its own.
 */
package com.chat.im.contract;

import com.chat.base.base.im.ibase.IBasePresenter;
import com.chat.base.base.im.ibase.IBaseView;
import com.chat.base.bean.message.FamilyMessageInfo;

import java.util.List;

public interface FamilyMessageContract {

    interface FamilyMessageView extends IBaseView {

        void showFamilyError(String error);

        void showFamilyMembers(List familyMembers);

        void showFamilyMessage(FamilyMessageInfo familyMessageInfo);

        void showFamilyList(List list);

    }

    interface FamilyMessagePresenter extends IBasePresenter {

    }
}
