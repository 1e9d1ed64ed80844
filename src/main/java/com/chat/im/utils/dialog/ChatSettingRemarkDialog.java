/*
 * Shows an edit dialog that sets either a remark name for a target user or, when isFamily is true,
 * the family nickname, and posts the trimmed text to the server on confirm. The three constructor
 * fields are written in onSaveInstanceState and read back in onCreate, so convertView still has
 * them after the fragment is recreated. convertView fills the input, keeps an "n/8" counter in
 * step with the text, and routes the confirm button to updateNickname or updateRemark. Both update
 * methods send a token-bearing map through RetrofitEngine, pass the submitted text to the listener
 * on success, toast the server message otherwise, and dismiss once a reply or failure arrives.
 */
package com.chat.im.utils.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.api.ApiInterface;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.util.JsonUtil;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.ToastUtils;
import com.chat.im.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatSettingRemarkDialog extends BaseNiceDialog {

    public String targetId, remark;
    public boolean isFamily;
    public ChatSettingRemarkDialog.OnSetRemarkSuccessListener listener;

    /**
     * No-argument constructor leaves targetId, remark and isFamily unset, so they come only from
     * saved state in onCreate or from direct writes to the public fields.
     */
    public ChatSettingRemarkDialog() {
        setMargin(12);
    }

    public ChatSettingRemarkDialog(String targetId, String remark, boolean isFamily) {
        setMargin(12);
        this.targetId = targetId;
        this.remark = remark;
        this.isFamily = isFamily;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated dialog gets a bundle here; on first creation the values given to the
        // constructor are kept as they are.
        if (savedInstanceState != null) {
            targetId = savedInstanceState.getString("target_id");
            remark = savedInstanceState.getString("remark");
            isFamily = savedInstanceState.getBoolean("is_family");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("target_id", targetId);
        outState.putString("remark", remark);
        outState.putBoolean("is_family", isFamily);
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        EditText remarkEt = holder.getView(R.id.remark_input_et);
        TextView countTv = holder.getView(R.id.content_num_tv);
        TextView cancelTv = holder.getView(R.id.cancel_tv);
        TextView ensureTv = holder.getView(R.id.ensure_tv);
        TextView titleTv = holder.getView(R.id.title_tv);

        remarkEt.setText(remark);
        remarkEt.setBackgroundResource(R.drawable.bg_edit_text_note);

        // The counter is the length over a fixed 8, e.g. remark "Tom" gives "3/8", while null or
        // empty gives "0/8"; the 8 is only displayed, nothing here limits the length.
        if (!TextUtils.isEmpty(remark)) countTv.setText(remark.length() + "/8");
        else countTv.setText("0/8");

        // Family mode hides the cancel button and its divider line and shows the family nickname
        // title; remark mode shows both with the remark title.
        if (isFamily) {
            holder.getView(R.id.line_tv).setVisibility(View.GONE);
            cancelTv.setVisibility(View.GONE);
            titleTv.setText(StringUtils.getString(R.string.set_family_nickname));
        } else {
            holder.getView(R.id.line_tv).setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
            titleTv.setText(StringUtils.getString(R.string.comment_name));
        }

        ensureTv.setVisibility(View.VISIBLE);


        remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the whole text after each edit, so pasting five characters into
                // an empty field shows "5/8".
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    countTv.setText(content.length() + "/8");
                } else {
                    countTv.setText("0/8");
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before sending, so an all-space entry becomes empty;
                // updateRemark rejects that, updateNickname sends it.
                if (isFamily) updateNickname(remarkEt.getText().toString().trim());
                else updateRemark(remarkEt.getText().toString().trim());
            }
        });
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_chat_setting_remark;
    }

    /**
     * Unlike updateRemark there is no empty check, so an empty nickname is still posted through
     * editFamilyInfo.
     */
    public final void updateNickname(String nickname) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("nickname", nickname);

        RetrofitEngine.createService(ApiInterface.class)
                .editFamilyInfo(map).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A missing body or unreadable stream lands in the catch below, and
                            // the dialog is still dismissed afterwards without a toast.
                            String str = response.body().string();
                            if (!TextUtils.isEmpty(str)) {
                                String code = JsonUtil.parseCode(str);
                                String msg = JsonUtil.parseMsg(str);
                                // Code "1" counts as success; the listener receives the text that
                                // was sent, not a value read from the reply.
                                if (code.equals("1")) {
                                    if (listener != null) {
                                        listener.onRemarkSet(nickname);
                                    }
                                } else {
                                    ToastUtils.showShort(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // dismissAllowingStateLoss is used because this callback can arrive after
                        // the host has saved its state, where plain dismiss would throw.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dismissAllowingStateLoss();
                        ToastUtils.showShort(t.getMessage());
                    }
                });
    }

    public final void updateRemark(String remark) {
        // An empty remark shows a prompt and sends nothing, leaving the dialog open for another
        // try.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showShort(StringUtils.getString(R.string.please_enter_note_content));
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("target_id", targetId);
        map.put("remark", remark);

        RetrofitEngine.createService(ApiInterface.class)
                .setRemark(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String str = response.body().string();
                            if (!TextUtils.isEmpty(str)) {
                                String code = JsonUtil.parseCode(str);
                                String msg = JsonUtil.parseMsg(str);
                                if (code.equals("1")) {
                                    if (listener != null) {
                                        listener.onRemarkSet(remark);
                                    }
                                } else {
                                    ToastUtils.showShort(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike updateNickname, a read or parse failure here also toasts the
                            // HTTP status message of the response.
                            ToastUtils.showShort(response.message());
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dismissAllowingStateLoss();
                        ToastUtils.showShort(t.getMessage());
                    }
                });
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnSetRemarkSuccessListener(ChatSettingRemarkDialog.OnSetRemarkSuccessListener listener) {
        this.listener = listener;
    }

    public interface OnSetRemarkSuccessListener {
        void onRemarkSet(String remark);
    }

    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        BaseNiceDialog dialog = super.show(manager);
        // The window background is set after super.show, guarded because getDialog() or its window
        // can be null at this point.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_black_round_40);
        }
        return dialog;
    }
}
