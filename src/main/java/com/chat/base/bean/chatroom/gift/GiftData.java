/*
 * Carries one gift's data, including its image, animation video, discount and random-gift fields.
 * When an opened gift arrives with a list of effects, toGiftData copies the first effect into this
 * object's display fields and keeps the rest in open_gift_effect. toEmptyGiftData only strips the
 * first effect and marks the gift as a random open. The real* methods then return the
 * effect-specific alias, video MD5, path and video metadata when present. Otherwise they fall back
 * to the base gift's own values.
 */
package com.chat.base.bean.chatroom.gift;

import android.text.TextUtils;

import com.chat.base.bean.chatroom.GiftEffectInfo;
import com.chat.base.bean.chatroom.MemberInfo;
import com.chat.base.chatsocket.request.BaseRequestBean;
import com.chat.base.util.LoginUtils;

import java.util.List;

public class GiftData extends BaseRequestBean {

    public static final int ROOM_GIFT = 1;
    public static final int NOBEL_GIFT = 2;
    public static final int LOVE_BELL = 3;
    public static final int NOBEL_UP = 4;

    /**
     * String codes compared with a gift type string; toGiftData checks only RANDOM_GIFT_NEW,
     * through its gType argument.
     */
    public static final String RANDOM_GIFT = "8";
    public static final String RANDOM_GIFT_NEW = "19";
    public String RandomTips = "";
    public boolean isRandomOpen = false;

    public int user_nobel_level;

    public String gift_id;

    public String rand_gift_name;//转换后的礼物名

    public String gift_path;

    public String video_md5;

    public String gift_effects;

    public String effects_video_md5;

    public String gift_name;

    public String effects_video_path;

    public String video_path;

    public String discount_num;

    public String pw_uid;

    public int price;

    public String graffiti_img;

    public int is_welcome_reply;

    public String single_pw_uid;

    public int rand_gift_number;

    public String num_value;

    public String num_name;

    public int is_free;

    public int other_user_rand_gift_effect;

    public int pw_auth_super_mystical;

    public String random_name;

    public String pw_nickname;

    public int bubble;

    public int giftHotScore;

    public String g_type;

    public String user_nickname;

    public String room_id;

    public String g_alias;

    /**
     * Defaults to ROOM_GIFT, one of the four int constants declared above.
     */
    public int GIFT_TYPE = ROOM_GIFT;

    public boolean isOpenGift = false;

    public VideoInfo video_json;

    public VideoInfo effects_video_json;

    public transient MemberInfo memberInfo;

    public List<MemberInfo> pw_info;
    public List<GiftEffectInfo> open_gift_effect;

    public String getDiscountStr() {
        // Returns null unless the logged-in uid equals pw_uid. Then "0" gives "[含折扣]", "-1" gives
        // null, any other non-empty value such as "8" gives "[8折]", and null or empty gives null.
        if (!LoginUtils.getUid().equals(pw_uid)) return null;
        if("0".equals(discount_num)){//0=强制打折
            return "[含折扣]";
        }if("-1".equals(discount_num)){//-1=不打折
            return null;
        }if(!TextUtils.isEmpty(discount_num)){
            return "["+discount_num+"折]";
        }
        return null;
    }

    public void toEmptyGiftData(List<GiftEffectInfo> giftEffectInfo, GiftData giftData) {
        // The list must be non-empty, since get(0) throws otherwise. A null first element leaves
        // this object unchanged.
        GiftEffectInfo effect = giftEffectInfo.get(0);
        if(effect != null){
            giftEffectInfo.remove(0);
            isRandomOpen = true;
            open_gift_effect = giftEffectInfo;
            memberInfo = giftData.memberInfo;
        }
    }

    public void toGiftData(List<GiftEffectInfo> giftEffectInfo, String gType,GiftData giftData) {
        // The list must be non-empty, since get(0) throws otherwise. A null first element leaves
        // every field untouched.
        GiftEffectInfo effect = giftEffectInfo.get(0);
        if(effect!=null){

            gift_effects = effect.getGift_alias();//礼物推送字段gift_effects和普通礼物不一样需要注意
            effects_video_md5 = effect.getVideo_md5();
            effects_video_path = effect.getVideo_path();
            g_alias = effect.getGift_alias();

            gift_path = effect.getGift_path ();         //图片地址
            isOpenGift = true;
            video_json = effect.getVideo_json();
            // Both video_json and effects_video_json receive the effect's metadata, so
            // realVideoJson returns it either way.
            effects_video_json = effect.getVideo_json();
            pw_uid = effect.getPw_uid();
            memberInfo = giftData.memberInfo;
            // Only gType "19" builds a tip. For example, an effect named Rose with gift_num 3
            // gives "成功变化出 Rose x3", and a count of 1 omits the suffix.
            if(gType!=null && gType.equals(RANDOM_GIFT_NEW)){
                RandomTips = "成功变化出 " + effect.getGift_name();
                if(effect.getGift_num() > 1){
                    RandomTips += " x" + effect.getGift_num ();
                }
                isRandomOpen = true;
            }
            // The first effect is removed only after its fields are copied. open_gift_effect then
            // refers to the caller's own list, now holding just the remaining effects.
            giftEffectInfo.remove(0);
            open_gift_effect = giftEffectInfo;
        }
    }

    public int getOther_user_rand_gift_effect() {
        return other_user_rand_gift_effect;
    }

    public void setOther_user_rand_gift_effect(int other_user_rand_gift_effect) {
        this.other_user_rand_gift_effect = other_user_rand_gift_effect;
    }

    public String realAlias(){
        // A null or empty gift_effects falls back to g_alias. After toGiftData both hold the same
        // effect alias.
        if(TextUtils.isEmpty(gift_effects)) {
            return g_alias;
        }else {
            return gift_effects;
        }
    }

    public String realVideoMd5(){
        if(TextUtils.isEmpty(effects_video_md5)) {
            return video_md5;
        }else {
            return effects_video_md5;
        }
    }

    public String realVideoPath(){
        if(TextUtils.isEmpty(effects_video_path)) {
            return video_path;
        }else {
            return effects_video_path;
        }
    }

    public VideoInfo realVideoJson(){
        // Unlike the string fallbacks above, this checks only for null.
        if(effects_video_json == null) {
            return video_json;
        }else {
            return effects_video_json;
        }
    }
}
