/*
 * Empty interface that declares no callback methods.
 */
package com.chat.im.listener;

public interface OnFindBossActionListener {

}
