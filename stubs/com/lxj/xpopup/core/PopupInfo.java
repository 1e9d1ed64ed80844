// Stand-in for XPopup (com.lxj.xpopup): the options XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean isDestroyOnDismiss = false;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean isMoveUpToKeyboard = true;
    /** Stored only: this stand-in has no drag-to-dismiss. */
    public boolean enableDrag = true;
    public boolean isViewMode = false;
    public boolean autoOpenSoftInput = false;
    public boolean isTouchThrough = false;
    /** Confirm popups dismiss themselves after the confirm listener ran. */
    public boolean autoDismiss = true;
    public int maxWidth;
    public int maxHeight;
    public float borderRadius;
    public int animationDuration = 300;
    public PopupAnimation popupAnimation;
}
