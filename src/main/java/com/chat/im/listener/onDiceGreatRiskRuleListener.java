/*
 * Callback contract for a dice rule prompt: confirming the rule, changing it, and accepting a dice
 * challenge by relation and sequence ids.
 */
package com.chat.im.listener;

public interface onDiceGreatRiskRuleListener {
    void onRuleConfirm();
    void onChange();
    void onAcceptDice(String relationId,long sequenceId);
}
