package com.chat.base.bean.order;

import com.chat.base.base.im.BaseBean;

/**
 * Answer of a gift send (send_gift.json); no field of it is read.
 */
public class UpGradeBean extends BaseBean {
}
