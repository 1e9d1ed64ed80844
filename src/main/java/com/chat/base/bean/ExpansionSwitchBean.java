package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

/**
 * expansion_switch block of the app start config; no field of it is read by the app.
 */
public class ExpansionSwitchBean extends BaseBean {
}
