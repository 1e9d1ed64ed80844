/*
 * Base for dialogs built on BaseNiceDialog that routes showing and dismissing through fragment
 * transactions that tolerate state loss. dismiss always goes through dismissAllowingStateLoss.
 * show(manager) adds the fragment only when it is not already added and the manager is not
 * destroyed. The tagged show first resets DialogFragment's internal flags by reflection, then
 * adds.
 */
package com.chat.base.dialog;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import java.lang.reflect.Field;

public abstract class FixNiceDialog extends BaseNiceDialog {

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * 通过反射重置 DialogFragment 的 mDismissed / mShownByMe 状态后再添加
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips entirely while the dialog window is already visible.
        if (getDialog() != null && getDialog().isShowing()) {
            return;
        }
        try {
            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mShownByMeField.setAccessible(true);
            // mDismissed false and mShownByMe true match the state DialogFragment.show sets
            // itself, so later dismissal is treated as owned by this fragment; if the fields are
            // absent, the exception is printed and the add still proceeds.
            mDismissedField.set(this, false);
            mShownByMeField.set(this, true);
            mDismissedField.setAccessible(false);
            mShownByMeField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        return showPlus(manager, true);
    }

    public BaseNiceDialog showPlus(FragmentManager manager, boolean isStateSave) {
        if (!isAdded() && (manager != null && !manager.isDestroyed())) {
            FragmentTransaction transaction = manager.beginTransaction();
            String tag = getTag();
            // An untagged fragment gets the current millisecond time as a decimal string for its
            // tag.
            transaction.add(this, tag == null ? String.valueOf(System.currentTimeMillis()) : tag);
            // true commits synchronously, so isAdded is true on return; false queues the commit,
            // so a second call before it runs can pass the isAdded check again.
            if (isStateSave) {
                transaction.commitNowAllowingStateLoss();
            } else {
                transaction.commitAllowingStateLoss();
            }
        }
        return this;
    }

}
