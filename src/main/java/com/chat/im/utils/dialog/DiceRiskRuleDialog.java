/*
 * Wraps a plain Android Dialog that lists rules for a dice game invitation and offers invite,
 * refresh, accept and close actions. The constructor sizes the window to 80% of the display width
 * and builds all views in initView; with a null context nothing is built and show and dismiss do
 * nothing. Callers set the sender flag and the message with its invite id, then call updateButtons
 * to choose which controls appear from the state held in the message ext. Clicks pass a double-tap
 * filter and are forwarded to the onDiceGreatRiskRuleListener.
 */
package com.chat.im.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatMsgBuilder;
import com.chat.base.listener.NoDoubleClickListener;
import com.chat.im.adapter.DiceGreatRiskRuleAdapter;
import com.chat.im.listener.onDiceGreatRiskRuleListener;

import java.util.ArrayList;
import java.util.List;

public class DiceRiskRuleDialog implements View.OnClickListener {
    public Dialog dialog;
    public Context context;
    public View rootView;
    //关闭图标
    public ImageView closeImageView;
    //邀请LinearLayout
    public LinearLayout invitationLayout;
    //换一组按钮
    public TextView changeTv, invitationTv;
    //回调接口
    public onDiceGreatRiskRuleListener listener;
    /**
     * Raw list handed to the adapter when it is created; setRules passes new data to the adapter
     * and leaves this field unchanged.
     */
    public List rules = new ArrayList();
    public DiceGreatRiskRuleAdapter adapter;
    public RecyclerView ruleRecyclerView;
    //是否是发送者
    public boolean isSender = false;
    public TextView acceptInvitationTv, gameStatusTv;

    public ChatMessage message;
    //邀请游戏id
    public String inviteId;


    public DiceRiskRuleDialog(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        dialog = new Dialog(context, R.style.custom_dialog_type);
        dialog.setCancelable(true);
        // The back key closes the dialog, but touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        WindowManager windowManager = win.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Width is 80% of the display, e.g. a 1080 px wide display gives 864 px; the height is
        // left as the window attributes already had it.
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER_HORIZONTAL);

        // initView must run after the dialog exists, since it ends by setting the dialog's content
        // view.
        initView();
    }

    public final void initView() {
        rootView = View.inflate(context, com.chat.im.R.layout.dialog_chat_dice_great_risk_rule, null);
        closeImageView = rootView.findViewById(com.chat.im.R.id.dice_close_iv);
        invitationLayout = rootView.findViewById(com.chat.im.R.id.dice_invitation_ll);
        changeTv = rootView.findViewById(com.chat.im.R.id.dice_change_tv);
        invitationTv = rootView.findViewById(com.chat.im.R.id.dice_invitation_tv);
        ruleRecyclerView = rootView.findViewById(com.chat.im.R.id.dice_rule_rv);
        ruleRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DiceGreatRiskRuleAdapter(rules);
        ruleRecyclerView.setAdapter(adapter);
        acceptInvitationTv = rootView.findViewById(com.chat.im.R.id.dice_accept_invitation_tv);
        gameStatusTv = rootView.findViewById(com.chat.im.R.id.dice_game_status_tv);
        closeImageView.setOnClickListener(this);
        changeTv.setOnClickListener(this);
        invitationTv.setOnClickListener(this);
        acceptInvitationTv.setOnClickListener(this);
        dialog.setContentView(rootView);
    }

    public void setSender(boolean isSender) {
        this.isSender = isSender;
    }

    public void updateButtons(int type) {
        // All three action areas are hidden first so each branch only turns on what applies to it.
        invitationLayout.setVisibility(View.GONE);
        acceptInvitationTv.setVisibility(View.GONE);
        gameStatusTv.setVisibility(View.GONE);
        if (message != null && !TextUtils.isEmpty(message.getExt())) {
            // States "2" and "3" both show the game-ended text, and "4" shows the
            // expired-invitation text, whichever side is viewing.
            if (ChatMsgBuilder.Companion.getStateDiceExt(message.getExt()).equals("2")) {//结束
                gameStatusTv.setVisibility(View.VISIBLE);
                gameStatusTv.setText(StringUtils.getString(com.chat.im.R.string.game_ended));
            } else if (ChatMsgBuilder.Companion.getStateDiceExt(message.getExt()).equals("3")) {//结束
                gameStatusTv.setVisibility(View.VISIBLE);
                gameStatusTv.setText(StringUtils.getString(com.chat.im.R.string.game_ended));
            } else if (ChatMsgBuilder.Companion.getStateDiceExt(message.getExt()).equals("4")) {//超时
                gameStatusTv.setVisibility(View.VISIBLE);
                gameStatusTv.setText(StringUtils.getString(com.chat.im.R.string.game_invitation_expired));
            } else if (ChatMsgBuilder.Companion.getStateDiceExt(message.getExt()).equals("1")) {
                if (isSender) {
                    gameStatusTv.setVisibility(View.VISIBLE);
                    gameStatusTv.setText(StringUtils.getString(com.chat.im.R.string.waiting_other_party_accept));
                } else {
                    invitationLayout.setVisibility(View.GONE);
                    acceptInvitationTv.setVisibility(View.VISIBLE);

                }
            } else {
                // Any other state, like a missing message or empty ext below, falls back to the
                // invite/change row for the sender and the accept button for the receiver.
                if (isSender) {
                    invitationLayout.setVisibility(View.VISIBLE);
                } else {
                    invitationLayout.setVisibility(View.GONE);
                    acceptInvitationTv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (isSender) {
                invitationLayout.setVisibility(View.VISIBLE);
            } else {
                invitationLayout.setVisibility(View.GONE);
                acceptInvitationTv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setDiceMessage(ChatMessage message, String inviteId) {
        this.message = message;
        this.inviteId = inviteId;
    }

    //设置回调接口
    public void setOnDiceRiskRuleListener(onDiceGreatRiskRuleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps that NoDoubleClickListener judges to be a double click are ignored entirely.
        if (!NoDoubleClickListener.isDoubleClick(v)) {
            int id = v.getId();
            if (id == com.chat.im.R.id.dice_close_iv) {//关闭图标
                dismiss();
            } else if (id == com.chat.im.R.id.dice_change_tv) {//刷新
                // Refresh keeps the dialog open so the listener can supply a new rule set through
                // setRules.
                if (this.listener != null) {
                    listener.onChange();
                }
            } else if (id == com.chat.im.R.id.dice_invitation_tv) {//邀请
                if (this.listener != null) {
                    listener.onRuleConfirm();
                }
                dismiss();
            } else if (id == com.chat.im.R.id.dice_accept_invitation_tv) {//接受邀请
                // Accept reaches the listener only for the receiver with a message and a non-empty
                // invite id, passing the message's sequence id; the dialog closes either way.
                if (this.listener != null && !isSender && message != null && !TextUtils.isEmpty(inviteId)) {
                    listener.onAcceptDice(inviteId, message.getSequence_id());
                }
                dismiss();
            }
        }
    }

    public void setRules(List rules) {
        adapter.setNewData(rules);
    }

    public void show() {
        // The null check covers a dialog built with a null context, and the showing check makes
        // repeated calls do nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
