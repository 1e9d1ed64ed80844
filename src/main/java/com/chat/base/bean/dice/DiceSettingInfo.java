package com.chat.base.bean.dice;

import com.chat.base.base.im.BaseBean;

/**
 * sieve_info (dice settings) of a room's config; no field of it is read.
 */
public class DiceSettingInfo extends BaseBean {
}
