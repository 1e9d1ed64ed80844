package com.chat.base.listener;

/** Listener handed to the diamonds recharge dialogs of AppProvider (no callback is called yet). */
public interface OnIDiamondsRechargeListener {
}
