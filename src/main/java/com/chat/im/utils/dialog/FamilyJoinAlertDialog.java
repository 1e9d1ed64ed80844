/*
 * Shows a family invitation dialog whose buttons and labels depend on the invite's state string,
 * and lets the user accept or refuse a pending invite. Callers fill the public inviteId, state and
 * context fields before the dialog is shown, because convertView reads state when binding views
 * and the click handlers read it again when tapped. Accepting or refusing posts the login token
 * and invite id through Retrofit asynchronously. Only a parsed result code of "1" counts as
 * success, which shows a toast and dismisses the dialog; acceptance then also opens the family
 * home page.
 */
package com.chat.im.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.api.ApiInterface;
import com.chat.base.bean.family.FamilyInviteState;
import com.chat.base.constant.Api;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.util.JsonUtil;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.NoDoubleClickUtil;
import com.chat.base.util.ToastUtils;
import com.chat.base.web.HtmlActivity;
import com.chat.im.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyJoinAlertDialog extends BaseNiceDialog {

    /**
     * Sent as "invite_id" in both the accept and refuse requests.
     */
    public String inviteId;
    /**
     * Compared against the FamilyInviteState state indexes both when binding views and when
     * iv_dismiss is tapped.
     */
    public String state;
    /**
     * Used only to launch the family home page after a successful accept.
     */
    public Context context;

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // An empty state, or the literal text "null", skips all binding, so no click listeners are
        // attached, including the close button's.
        if(!TextUtils.isEmpty(state) && !state.equals("null")) {

            // Pending invite: all three controls stay visible, iv_dismiss keeps its layout text
            // and acts as the refuse button.
            if (state.equals(FamilyInviteState.INVITED.getStateIndex())) {
                holder.getView(R.id.iv_dismiss).setVisibility(View.VISIBLE);
                holder.getView(R.id.agree_tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_middle).setVisibility(View.VISIBLE);

            } else if (state.equals(FamilyInviteState.REFUSED.getStateIndex())) {
                // For settled states only iv_dismiss remains, relabelled with the outcome. States
                // matching none of the five branches keep the layout's default visibility and
                // text.
                holder.getView(R.id.iv_dismiss).setVisibility(View.VISIBLE);
                holder.getView(R.id.agree_tv).setVisibility(View.GONE);
                holder.getView(R.id.line_middle).setVisibility(View.GONE);
                holder.setText(R.id.iv_dismiss,StringUtils.getString(R.string.refused_join));

            } else if (state.equals(FamilyInviteState.JOINED.getStateIndex())) {
                holder.getView(R.id.iv_dismiss).setVisibility(View.VISIBLE);
                holder.getView(R.id.agree_tv).setVisibility(View.GONE);
                holder.getView(R.id.line_middle).setVisibility(View.GONE);
                holder.setText(R.id.iv_dismiss,StringUtils.getString(R.string.agreed_to_join));

            } else if (state.equals(FamilyInviteState.EXPIRED.getStateIndex())) {
                holder.getView(R.id.iv_dismiss).setVisibility(View.VISIBLE);
                holder.getView(R.id.agree_tv).setVisibility(View.GONE);
                holder.getView(R.id.line_middle).setVisibility(View.GONE);
                holder.setText(R.id.iv_dismiss,StringUtils.getString(R.string.expired));

            } else if (state.equals(FamilyInviteState.QUIT.getStateIndex())) {
                holder.getView(R.id.iv_dismiss).setVisibility(View.VISIBLE);
                holder.getView(R.id.agree_tv).setVisibility(View.GONE);
                holder.getView(R.id.line_middle).setVisibility(View.GONE);
                holder.setText(R.id.iv_dismiss,StringUtils.getString(R.string.exited));

            }

            holder.setOnClickListener(R.id.close_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // State is re-read at tap time. For example, with state equal to INVITED's index this
            // sends a refuse request, while for any other state it only closes the dialog.
            holder.setOnClickListener(R.id.iv_dismiss, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(state.equals(FamilyInviteState.INVITED.getStateIndex())) {
                        refuseInvite();
                    }else{
                        dismiss();
                    }
                }
            });
            holder.setOnClickListener(R.id.agree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptInvite();
                }
            });
            holder.setOnClickListener(R.id.show_h5msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtil.isDoubleClick()) {
                        return;
                    }

                }
            });
        }

    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_family_join;
    }

    /**
     * Success requires a non-empty body whose parsed code is exactly "1"; any other code toasts
     * the server's message. An exception while reading or parsing the body is only printed, so the
     * user sees no toast in that case.
     */
    public final void acceptInvite(){
        Map<String,String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("invite_id", inviteId);

        RetrofitEngine.createService(ApiInterface.class).acceptInvite(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try {
                    String content = response.body().string();
                    if (!TextUtils.isEmpty(content)) {
                        String code = JsonUtil.parseCode(content);
                        String msg = JsonUtil.parseMsg(content);
                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                            ToastUtils.showShort(StringUtils.getString(com.chat.base.R.string.accepted_join_family));
                            dismiss();
                            // The dialog is dismissed before navigating, using the context field
                            // supplied by the caller.
                            HtmlActivity.Companion.go(context, Api.getPageUrl("FAMILY_HOME_PAGE"));
                        }else {
                            ToastUtils.showShort(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Falls back to the throwable's toString when it carries no message, so the toast
                // is never empty.
                String msg = throwable.getMessage();
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? throwable.toString() : msg);
            }
        });

    }

    /**
     * Mirrors acceptInvite against the refuse endpoint, but on success it only toasts and
     * dismisses, with no navigation.
     */
    public final void refuseInvite(){
        Map<String,String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("invite_id", inviteId);

        RetrofitEngine.createService(ApiInterface.class).refuseInvite(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try {
                    String content = response.body().string();
                    if (!TextUtils.isEmpty(content)) {
                        String code = JsonUtil.parseCode(content);
                        String msg = JsonUtil.parseMsg(content);
                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                            ToastUtils.showShort(StringUtils.getString(R.string.refused_join_family));
                            dismiss();
                        }else {
                            ToastUtils.showShort(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                String msg = throwable.getMessage();
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? throwable.toString() : msg);
            }
        });

    }
}
