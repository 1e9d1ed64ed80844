/*
 * Empty popup window that declares a listener interface with no members.
 */
package com.chat.base.gift

import android.widget.PopupWindow

class GiftNumSetWindow : PopupWindow() {

    interface NumListener
}
