/*
 * Fills one list row from a PwDetail: avatar, nickname, age with a sex icon, a rank or badge
 * group, a credit-grade label, tags or a tips line, and an intro. It also makes the row open the
 * user's home page in Flutter. The single static method reads every child view from the
 * BaseViewHolder and sets each one's visibility explicitly in every branch, so the result does not
 * depend on what the holder showed before. The final step hides the middle info strip, so it has
 * to run after all the badge decisions.
 */
package com.chat.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.base.BaseApp;
import com.chat.base.bean.message.PwDetail;
import com.chat.base.bean.VipInfoBean;
import com.chat.base.net.utils.SharedPreferencesUtils;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.GlideUtils;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.NoDoubleClickUtil;
import com.chat.base.witget.UserNobelLevelLabel;
import com.chat.base.witget.UserNobilityLabel;
import com.chat.im.R;
import com.chat.im.utils.ImUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatViewHandler {

    /**
     * A null pwDetail leaves the holder untouched. When hideIntro is true the intro line stays
     * hidden even if the user has one.
     */
    public static void bindPwDetail(final PwDetail pwDetail, final Context context, BaseViewHolder holder, boolean hideIntro) {
        if (pwDetail != null) {
            ImageView imageView = holder.getView(R.id.user_avatar_iv);
            TextView nickText = holder.getView(R.id.nickname_tv);
            TextView tv_age = holder.getView(R.id.tv_age);
            TextView rankTv = holder.getView(R.id.pw_ranking_tv);
            ImageView user_level_iv = holder.getView(R.id.user_level);
            UserNobilityLabel user_vip_iv = holder.getView(R.id.im_nobility_label);
            UserNobelLevelLabel user_nobility_iv = holder.getView(R.id.im_level_label);
            SelfAdaptionColumnLayout tag_flow_layout = holder.getView(R.id.tag_flow_layout);
            TextView gameName_tv = holder.getView(R.id.game_name_tv);
            TextView info_tv = holder.getView(R.id.info_tv);
            TextView user_grade_tv = holder.getView(R.id.user_grade_tv);
            LinearLayout middle_info_layout = holder.getView(R.id.middle_info_layout);
            holder.getView(R.id.user_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that NoDoubleClickUtil flags as repeated are ignored, and so is a row
                    // with an empty uid, so the page is never opened without a uid.
                    if (!NoDoubleClickUtil.isDoubleClick()) {
                        if (!TextUtils.isEmpty(pwDetail.getUid())) {
                            SharedPreferencesUtils.getInstance(BaseApp.Companion.getInstance()).get("chat_scene", "聊天室内");
                            Map<String, Object> settings = new HashMap<>();
                            settings.put("uid", pwDetail.getUid());
                            // isChat is false only when the row's uid equals the logged-in uid, so
                            // the home page opened for yourself does not offer chat.
                            settings.put("isChat", !pwDetail.getUid().equals(LoginUtils.getUid()) ? true : false);
                            settings.put("isSkill", false);
                            ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage", settings);
                        }
                    }
                }
            });
            if (hideIntro || TextUtils.isEmpty(pwDetail.getIntro())) {
                info_tv.setVisibility(View.GONE);
            } else {
                info_tv.setVisibility(View.VISIBLE);
                info_tv.setText(pwDetail.getIntro());
            }
            // With no avatar URL, the image view gets the placeholder as its background instead of
            // loading anything.
            if (!TextUtils.isEmpty(pwDetail.getAvatar())) {
                GlideUtils.loadRound(context, pwDetail.getAvatar(), imageView, 12);
            } else {
                imageView.setBackgroundResource(com.chat.base.R.drawable.img_avatar_placeholder);
            }

            nickText.setText(pwDetail.getNickname());
            tv_age.setText(String.valueOf(pwDetail.getAge()));
            // Sex 2 uses the girl icon and its colours, sex 1 uses the boy icon, and any other
            // value hides the age view entirely, even though its text was already set.
            if (pwDetail.getSex() == 2) {
                tv_age.setVisibility(View.VISIBLE);
                tv_age.setTextColor(Color.parseColor("#FF7AA4"));
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_icon_sex_girl);
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // set here to its minimum size; without them the icon would not appear at a usable
                // size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_age.setCompoundDrawables(drawable, null, null, null);
                tv_age.setPadding(SizeUtils.dp2px(3), 0, SizeUtils.dp2px(3), 0);
                tv_age.setBackgroundResource(R.drawable.shape_round_sex_red);
            } else if (pwDetail.getSex() == 1) {
                tv_age.setVisibility(View.VISIBLE);
                tv_age.setTextColor(Color.parseColor("#46AFF2"));
                tv_age.setBackgroundResource(R.drawable.shape_round_sex_blue);
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_icon_sex_boy);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_age.setPadding(SizeUtils.dp2px(3), 0, SizeUtils.dp2px(3), 0);
                tv_age.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv_age.setVisibility(View.GONE);
            }
            // A non-empty rank position takes priority: the rank text is shown and the level, VIP
            // and nobility badges are all hidden. Only without a rank are those badges evaluated
            // one by one below.
            if (!TextUtils.isEmpty(pwDetail.getRank_position())) {
                rankTv.setText(pwDetail.getRank_position());
                rankTv.setVisibility(View.VISIBLE);
                user_level_iv.setVisibility(View.GONE);
                user_vip_iv.setVisibility(View.GONE);
                user_nobility_iv.setVisibility(View.GONE);
            } else {
                rankTv.setVisibility(View.GONE);
                // The level string goes through ImUtils.isNumeric before parsing so non-numeric
                // text never reaches Integer.parseInt. Every path here ends with the level icon
                // hidden.
                if (!TextUtils.isEmpty(pwDetail.getUser_level())) {
                    if (ImUtils.isNumeric(pwDetail.getUser_level())) {
                        int level = Integer.parseInt(pwDetail.getUser_level());
                        if (level < 2) {
                            user_level_iv.setVisibility(View.GONE);
                        } else {
                            user_level_iv.setVisibility(View.GONE);
                        }
                    } else {
                        user_level_iv.setVisibility(View.GONE);
                    }
                } else {
                    user_level_iv.setVisibility(View.GONE);
                }
                VipInfoBean vip_info = pwDetail.getVip_info();
                // The VIP badge shows only when vip_info exists and is_vip is above zero; vip_id
                // then picks which label showLabel displays.
                if (vip_info != null && vip_info.is_vip > 0) {
                    user_vip_iv.showLabel(vip_info.vip_id);
                    user_vip_iv.setVisibility(View.VISIBLE);
                } else {
                    user_vip_iv.setVisibility(View.GONE);
                }
                // The nobility id must be non-empty, numeric and above zero to show its label. For
                // example, "3" shows the label for 3, while "0", "abc" or "" hide it.
                if (!TextUtils.isEmpty(pwDetail.getNobility_id())) {
                    if (ImUtils.isNumeric(pwDetail.getNobility_id())) {
                        if (Integer.parseInt(pwDetail.getNobility_id()) <= 0) {
                            user_nobility_iv.setVisibility(View.GONE);
                        } else {
                            user_nobility_iv.setVisibility(View.VISIBLE);
                            user_nobility_iv.showLabelByLoc(Integer.parseInt(pwDetail.getNobility_id()));
                        }
                    } else {
                        user_nobility_iv.setVisibility(View.GONE);
                    }
                } else {
                    user_nobility_iv.setVisibility(View.GONE);
                }
            }
            // Only the credit levels "3", "4" and "5" have a label, each with its own string and
            // colours. Any other value, such as "2", hides the grade view.
            if (!TextUtils.isEmpty(pwDetail.getCredit_level())) {
                user_grade_tv.setVisibility(View.VISIBLE);
                if (pwDetail.getCredit_level().equals("3")) {
                    user_grade_tv.setText(StringUtils.getString(R.string.high_quality_esports_instructor));
                    user_grade_tv.setTextColor(Color.parseColor("#5AA7F1"));
                    user_grade_tv.setBackgroundColor(Color.parseColor("#E1F8FF"));
                } else if (pwDetail.getCredit_level().equals("4")) {
                    user_grade_tv.setText(StringUtils.getString(R.string.senior_esports_specialist));
                    user_grade_tv.setTextColor(Color.parseColor("#FE810E"));
                    user_grade_tv.setBackgroundColor(Color.parseColor("#FCF6C6"));
                } else if (pwDetail.getCredit_level().equals("5")) {
                    user_grade_tv.setText(StringUtils.getString(R.string.gold_medal_esports_master));
                    user_grade_tv.setTextColor(Color.parseColor("#FC4343"));
                    user_grade_tv.setBackgroundColor(Color.parseColor("#FFF1D6"));
                } else {
                    user_grade_tv.setVisibility(View.GONE);
                }
            } else {
                user_grade_tv.setVisibility(View.GONE);
            }
            // Tags and the tips line are exclusive: with one or more tags the tag layout shows and
            // the tips view is hidden. The tips text shows only when there are no tags.
            final List<String> tagData = pwDetail.getTags();
            if (tagData != null && tagData.size() > 0) {
                tag_flow_layout.setVisibility(View.VISIBLE);
                gameName_tv.setVisibility(View.GONE);
                // The items list is emptied first, so the loop starts with no tags left from an
                // earlier binding of this holder.
                tag_flow_layout.items.clear();
                for (int i = 0; i < tagData.size(); i++) {
                    tag_flow_layout.addItem(tagData.get(i),
                            10,
                            Color.parseColor("#349FF4"),
                            2,
                            4,
                            context.getDrawable(R.drawable.shape_blue_round_3));
                    // relayout runs after each added tag, so the layout is rebuilt once per tag
                    // rather than once at the end.
                    tag_flow_layout.relayout();
                }
            } else {
                tag_flow_layout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(pwDetail.getTips())) {
                    gameName_tv.setVisibility(View.VISIBLE);
                    gameName_tv.setText(pwDetail.getTips());
                } else {
                    gameName_tv.setVisibility(View.GONE);
                }
            }
            // The middle strip collapses only when the grade, rank, level, VIP and nobility views
            // are all GONE. If any one of them is visible, the strip is shown.
            if (user_grade_tv.getVisibility() == View.GONE && rankTv.getVisibility() == View.GONE && user_level_iv.getVisibility() == View.GONE && user_vip_iv.getVisibility() == View.GONE && user_nobility_iv.getVisibility() == View.GONE) {
                middle_info_layout.setVisibility(View.GONE);
            } else {
                middle_info_layout.setVisibility(View.VISIBLE);
            }

        }
    }
}
