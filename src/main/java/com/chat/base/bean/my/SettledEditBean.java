package com.chat.base.bean.my;

import com.chat.base.base.im.BaseBean;

/**
 * Answer of the settled (service) info request; no field of it is read natively.
 */
public class SettledEditBean extends BaseBean {
}
