package com.chat.base.bean.dice;

import com.chat.base.base.im.BaseBean;

/**
 * game_switch of a room's config; no field of it is read.
 */
public class GameSwitch extends BaseBean {
}
