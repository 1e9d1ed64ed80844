// Stand-in for XPopup (com.lxj.xpopup): told when the image viewer moves to another page, so the
// caller can hand it the matching source view (ImageViewerPopupView.updateSrcView).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
