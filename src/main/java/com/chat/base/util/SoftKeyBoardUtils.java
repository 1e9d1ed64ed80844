/*
 * Reports the soft keyboard as shown only when the window's decor view exists, the input method
 * manager is active, and the window has a focused view.
 */
package com.chat.base.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyBoardUtils {
    /*
     * 获取软键盘的状态
     *
     * */
    public static boolean isSoftKeyBoardShown(Activity activity) {
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isSoftKeyBoardShown =  imm.isActive() && activity.getWindow().getCurrentFocus() != null;
            return  isSoftKeyBoardShown;
        }
        return false;
    }
}
