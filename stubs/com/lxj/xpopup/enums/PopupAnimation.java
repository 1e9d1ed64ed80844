// Stand-in for XPopup (com.lxj.xpopup): the show animations callers pick.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** Content fades in while growing from 80% to full size. */
    ScaleAlphaFromCenter,
    NoAnimation
}
