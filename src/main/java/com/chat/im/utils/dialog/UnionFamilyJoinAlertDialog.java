/*
 * Shows a confirmation dialog for joining a family or cancelling a join, with a title chosen from
 * type and cancelMode. Its single confirm button sends a refuse request in cancel mode and an
 * accept request otherwise, both posting the login token and invite id through Retrofit. When the
 * parsed code is "1", the dialog passes its own state to the InviteCallback, then toasts and
 * dismisses. Acceptance also opens the family home page. Fields can be set through the
 * five-argument constructor, or assigned directly after using the empty one.
 */
package com.chat.im.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;
import com.chat.base.api.ApiInterface;
import com.chat.base.bean.family.FamilyInviteState;
import com.chat.base.constant.Api;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.util.JsonUtil;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.NoDoubleClickUtil;
import com.chat.base.util.ToastUtils;
import com.chat.base.web.HtmlActivity;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnionFamilyJoinAlertDialog extends BaseNiceDialog {

    public String inviteId;
    public String state;
    /**
     * Chooses between the cancel and join wording, and decides which endpoint the confirm button
     * calls.
     */
    public boolean cancelMode = false;
    public Context context;
    /**
     * The value 12 selects the user-join wording; -1 and any other value select the plain family
     * wording.
     */
    public int type = -1;
    public InviteCallback callback;

    public UnionFamilyJoinAlertDialog() {

    }

    /**
     * Sets margin 40 and width 312 through the BaseNiceDialog setters; the no-argument constructor
     * leaves the base class defaults.
     */
    public UnionFamilyJoinAlertDialog(String inviteId,String state,Context context,boolean cancel,int type){
        setMargin(40);
        setWidth(312);
        this.inviteId = inviteId;
        this.state = state;
        this.context = context;
        this.cancelMode = cancel;
        this.type = type;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // As in the other dialog, an empty state or the text "null" binds nothing, so even the
        // close button gets no listener.
        if(!TextUtils.isEmpty(state) && !state.equals("null")) {

            if (state.equals(FamilyInviteState.INVITED.getStateIndex())) {

            } else if (state.equals(FamilyInviteState.REFUSED.getStateIndex())) {

            } else if (state.equals(FamilyInviteState.JOINED.getStateIndex())) {

            } else if (state.equals(FamilyInviteState.EXPIRED.getStateIndex())) {

            } else if (state.equals(FamilyInviteState.QUIT.getStateIndex())) {

            }
            // For example, type 12 with cancelMode true shows cancel_user_join_family_tips, while
            // type -1 with cancelMode false shows join_family.
            if(type == 12){
                if(cancelMode){
                    holder.setText(com.chat.im.R.id.tvTitle, StringUtils.getString(com.chat.im.R.string.cancel_user_join_family_tips));
                }else {
                    holder.setText(com.chat.im.R.id.tvTitle, StringUtils.getString(com.chat.im.R.string.sure_user_join_family_tips));
                }
            }else {
                if(cancelMode){
                    holder.setText(com.chat.im.R.id.tvTitle, StringUtils.getString(com.chat.im.R.string.cancel_join_family));
                }else {
                    holder.setText(com.chat.im.R.id.tvTitle, StringUtils.getString(com.chat.im.R.string.join_family));
                }
            }

            holder.setOnClickListener(com.chat.im.R.id.close_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            holder.setOnClickListener(com.chat.im.R.id.agree_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that NoDoubleClickUtil reports as a repeat is ignored, so rapid taps
                    // do not send duplicate requests.
                    if (NoDoubleClickUtil.isDoubleClick()) {
                        return;
                    }
                    if(cancelMode){
                        refuseInvite();
                    }else {
                        acceptInvite();
                    }

                }
            });
        }

    }

    @Override
    public int intLayoutId() {
        return com.chat.im.R.layout.dialog_union_family_join;
    }

    /**
     * The callback is invoked from both network success paths before the toast and dismissal.
     */
    public void setCallback(InviteCallback calb){
        callback = calb;
    }

    private void refuseInvite(){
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
                            // The callback receives the state this dialog was given, not anything
                            // taken from the server response.
                            callback.onRefuse(state);
                            ToastUtils.showShort(StringUtils.getString(com.chat.im.R.string.refused_join_family));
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
                // Toasts the throwable's message as it is, with no fallback text.
                ToastUtils.showShort(throwable.getMessage());
            }
        });

    }

    private void acceptInvite(){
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
                            // Order on success: notify the callback, toast, dismiss, then open the
                            // family home page with the stored context.
                            callback.onAccept(state);
                            ToastUtils.showShort(StringUtils.getString(R.string.accepted_join_family));
                            dismiss();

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
                ToastUtils.showShort(throwable.getMessage());
            }
        });

    }

    /**
     * Lets the opener react to a successful refuse or accept. Each method receives the dialog's
     * state string.
     */
    public interface InviteCallback{
        public void onRefuse(String state);
        public void onAccept(String state);
    }
}
