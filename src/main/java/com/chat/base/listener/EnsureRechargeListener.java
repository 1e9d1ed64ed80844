package com.chat.base.listener;

/** Listener handed to AppProvider.showAmountRechargeDialog for the recharge confirmation (no callback is called yet). */
public interface EnsureRechargeListener {
}
