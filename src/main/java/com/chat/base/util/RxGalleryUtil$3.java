package com.chat.base.util;

import com.chat.base.jurisdiction.JurisdictionUtils;

class RxGalleryUtil$3 implements JurisdictionUtils.ActionListener {


    @Override
    public void hasPermission() {

    }

    @Override
    public void requstFaild() {
        // Only denial gives feedback: a toast pointing to the microphone setting. A grant does
        // nothing here.
        ToastUtils.showShort("请去设置-权限-开启麦克风");
    }
}
