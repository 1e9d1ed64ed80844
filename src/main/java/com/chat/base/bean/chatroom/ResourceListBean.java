package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

/**
 * resource_info (the courage question) of a blind-date witness record; no field of it is read.
 */
public class ResourceListBean extends BaseBean {
}
