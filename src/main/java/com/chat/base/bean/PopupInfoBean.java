package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

/**
 * popup_info block (notice popups) of a message list collect; no field of it is read by the app.
 */
public class PopupInfoBean extends BaseBean {
}
