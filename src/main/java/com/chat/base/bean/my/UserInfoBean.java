package com.chat.base.bean.my;

import com.chat.base.base.im.BaseBean;

/**
 * A visitor's user info handed to the visit notice view; no field of it is read.
 */
public class UserInfoBean extends BaseBean {
}
