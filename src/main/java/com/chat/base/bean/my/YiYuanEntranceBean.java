package com.chat.base.bean.my;

import com.chat.base.base.im.BaseBean;

/**
 * One-yuan entrance config; notice messages keep its data block.
 */
public class YiYuanEntranceBean extends BaseBean {

    /**
     * The entrance data block; no field of it is read.
     */
    public static class DataBean extends BaseBean {
    }
}
