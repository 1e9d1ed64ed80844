/*
 * Holds the state of one room as sent by the server: member lists, background, feature switches,
 * prices, ranks, pk and game settings. background is observable: getBackground is @Bindable and
 * setBackground notifies BR.background. refreshData copies nine fields from a newer instance onto
 * this one and leaves the rest untouched, so a partial update keeps the lists, switches and
 * background. Helper methods turn int flags into booleans, each by comparing against 1, and work
 * out the VIP popup countdown.
 */
package com.chat.base.bean.chatroom;

import android.text.TextUtils;

import androidx.databinding.Bindable;

import com.chat.base.BR;
import com.chat.base.base.im.BaseBean;
import com.chat.base.bean.VipPopBean;
import com.chat.base.bean.chatroom.auction.RoomConfigAuctionInfo;
import com.chat.base.bean.chatroom.auction.RoomConfigBlindDateInfo;
import com.chat.base.bean.dice.DiceSettingInfo;
import com.chat.base.bean.dice.GameSwitch;

import java.util.List;
import java.util.Map;

/**
 * 房间信息
 */
public class RoomDataBean extends BaseBean {

    private List<MemberInfo> user_lists;//用户列表
    private String change_words_times;//修改文字次数

    private List<MemberInfo> wait_car_users;//用户列表

    /**
     * background is public, so assigning it directly skips the notification that setBackground
     * sends, and bound views keep showing the old background.
     */
    public RoomBackgroundBean background;//房间背景

    private int bubble;//房间气泡

    private int car_match_status;//飙车匹配状态

    private String game_type_string;
    private String apply_game_list_show_flag;//申请上麦标志
    private int class_id;//房间分区
    /**
     * unit is stored as a String even though the codes listed are numbers, so comparisons must use
     * string values such as "1".
     */
    private String unit;//1：游戏房发财金，2：国王房金币，3：金银岛房金币
    private int total_time;//匹配超时时间
    public String respond_num;//响应个数
    private int countdown_status;
    private int play_num;//玩法数量
    public int hot_card_dot;//生成热度需要的热点卡数量
    private int match_limit_time;//飙车匹配超时时间
    private int is_consume;
    private int gift_send_self;

    /**
     * joinState treats only the value 1 as joined.
     */
    public int is_join_pk;

    public String cool_id;
    public String cool_id_icon;

    public CountdownBean countdown;//倒计时
    public RoomConfigAuctionInfo auction_info;

    public RoomConfigBlindDateInfo rooms_heartbeat;// 交友模式信息
    /**
     * Because the maps have wildcard value types, code holding them through these fields cannot
     * put non-null values into them; they can only be read or replaced.
     */
    public Map<String, ?> gangUp;
    public Map<String, ?> hall;
    public List<Integer> identity;//身份
    public List<String> auth_list;

    /**
     * This raw string is kept as received, and getHot_score_rooms normalizes it on read.
     */
    private String hot_score_rooms;//房间在线人气值

    public long expire_at;//封禁时间
    public int beat_monster_switch;
    public VipPopBean vip_pop;//VIP弹窗
    /**
     * program and launch_pk_info are plain ints; nothing here checks that they fall within the
     * listed values.
     */
    public int program;//版本(1:飙射语音版本 2:房间语音版本)
    public DiceSettingInfo sieve_info;//投骰子配置
    public boolean gashapon_status;//扭蛋机
    public int is_banned;//是否禁言

    public int launch_pk_manage_show;//房主是否显示飙车版本（1-显示，2-不显示）
    public int launch_pk_info;//房主设置的飙车版本（1-飙射，2-房间飙射）
    public String top_mic_price;
    public String shouting_price;
    public String thumb;//房主头像
    public long banned_duration;//禁言剩余时间
    private List<String> top_three_uid;//前3名的uid
    private String room_hour_rank;
    private String room_day_rank;

    public String room_owner;//房主uid
    public int heart_duration;

    private GameSwitch game_switch;
    public int forest_status;//森林游戏状态（0-关闭，显示消失，1-开启，显示出现）
    public int forest_user_status;//每个用户开启情况
    public int forest_game_switch;
    public int forest_game_android_switch;
    public int new_radio_version;
    public int is_open_red_packet;
    public boolean rand_gift;
    public boolean new_wishing_status;
    public boolean new_turntable_status;
    public int hall_launch_pk_manage_show;
    public int room_notice_status;
    public int one_chat_status;
    public int vote;

    /**
     * Returns 0 when vip_pop is null, when suspense_show is not 1, or when count_down is not
     * positive, and otherwise returns count_down. For example, suspense_show 1 with count_down 30
     * gives 30, and count_down -5 gives 0.
     */
    public int checkVipPopLeftTime() {
        if (vip_pop == null) {
            return 0;
        } else {
            VipPopBean pop = vip_pop;
            if (pop.suspense_show != 1){
                return 0;
            }
            return pop.count_down > 0 ? pop.count_down : 0;
        }
    }

    public String getApply_game_list_show_flag() {
        return apply_game_list_show_flag;
    }

    @Bindable
    public RoomBackgroundBean getBackground() {
        return background;
    }

    public int getBubble() {
        return bubble;
    }

    public int getCar_match_status() {
        return car_match_status;
    }

    public String getChange_words_times() {
        return change_words_times;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getCool_id() {
        return cool_id;
    }

    public int getCountdown_status() {
        return countdown_status;
    }

    public int getForest_status() {
        return forest_status;
    }

    public int getForest_user_status() {
        return forest_user_status;
    }

    public int getForest_game_switch() {
        return forest_game_switch;
    }

    public int getForest_game_android_switch() {
        return forest_game_android_switch;
    }


    public GameSwitch getGame_switch() {
        return game_switch;
    }

    public String getGame_type_string() {
        return game_type_string;
    }

    public int getHot_card_dot() {
        return hot_card_dot;
    }

    /**
     * A value that parses as an int is returned in canonical form, so "007" becomes "7". Input
     * such as " 12", "1.5" or "3000000000" throws inside the try, the exception is swallowed, and
     * the raw string is returned. Null or empty values are also returned unchanged.
     */
    public String getHot_score_rooms() {
        try {
            if (!TextUtils.isEmpty(hot_score_rooms))
                return Integer.valueOf(hot_score_rooms).toString();
        }catch (Exception e){}
        return hot_score_rooms;
    }

    public int getIs_consume() {
        return is_consume;
    }

    public int getIs_join_pk() {
        return is_join_pk;
    }

    public int getMatch_limit_time() {
        return match_limit_time;
    }

    public int getPlay_num() {
        return play_num;
    }

    public String getRespond_num() {
        return respond_num;
    }

    public String getRoom_day_rank() {
        return room_day_rank;
    }

    public String getRoom_hour_rank() {
        return room_hour_rank;
    }

    public List<String> getTop_three_uid() {
        return top_three_uid;
    }

    public int getTotal_time() {
        return total_time;
    }

    public String getUnit() {
        return unit;
    }

    public List<MemberInfo> getUser_lists() {
        return user_lists;
    }

    public List<MemberInfo> getWait_car_users() {
        return wait_car_users;
    }

    /**
     * All four forest values must equal 1; any single 0, such as forest_user_status 0, keeps the
     * game closed.
     */
    public boolean isForestGameOpen() {
        return forest_game_switch == 1 && forest_game_android_switch == 1 && forest_status == 1 && forest_user_status == 1;
    }

    public boolean joinState() {
        return is_join_pk == 1;
    }

    /**
     * roomDataBean must not be null. References are copied, not cloned, so both instances then
     * share the same countdown, auction_info, rooms_heartbeat and maps. No binding notification is
     * sent, and background, lists and switches are not copied.
     */
    public void refreshData(RoomDataBean roomDataBean) {
        hot_score_rooms = roomDataBean.hot_score_rooms;
        countdown = roomDataBean.countdown;
        countdown_status = roomDataBean.countdown_status;
        auction_info = roomDataBean.auction_info;
        rooms_heartbeat = roomDataBean.rooms_heartbeat;
        gangUp = roomDataBean.gangUp;
        hall = roomDataBean.hall;
        top_mic_price = roomDataBean.top_mic_price;
        shouting_price = roomDataBean.shouting_price;
    }

    /**
     * Only gift_send_self equal to 1 allows sending to oneself; 0 and any other value give false.
     */
    public boolean sendSelf() {
        return gift_send_self == 1;
    }

    public void setApply_game_list_show_flag(String apply_game_list_show_flag) {
        this.apply_game_list_show_flag = apply_game_list_show_flag;
    }

    /**
     * The notification lets views bound through getBackground pick up the new background;
     * assigning the public field directly would not do this.
     */
    public void setBackground(RoomBackgroundBean background) {
        this.background = background;
        notifyPropertyChanged(BR.background);
    }

    public void setBubble(int bubble) {
        this.bubble = bubble;
    }

    public void setCar_match_status(int car_match_status) {
        this.car_match_status = car_match_status;
    }

    public void setChange_words_times(String change_words_times) {
        this.change_words_times = change_words_times;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setCool_id(String cool_id) {
        this.cool_id = cool_id;
    }

    public void setCountdown_status(int countdown_status) {
        this.countdown_status = countdown_status;
    }

    public void setForest_status(int forest_status) {
        this.forest_status = forest_status;
    }

    public void setForest_user_status(int forest_user_status) {
        this.forest_user_status = forest_user_status;
    }

    public void setForest_game_android_switch(int forest_game_android_switch) {
        this.forest_game_android_switch = forest_game_android_switch;
    }

    public void setForest_game_switch(int forest_game_switch) {
        this.forest_game_switch = forest_game_switch;
    }

    public void setGame_switch(GameSwitch game_switch) {
        this.game_switch = game_switch;
    }

    public void setGame_type_string(String game_type_string) {
        this.game_type_string = game_type_string;
    }

    public void setHot_card_dot(int hot_card_dot) {
        this.hot_card_dot = hot_card_dot;
    }

    /**
     * The raw string is stored here, and normalization happens only when getHot_score_rooms is
     * read.
     */
    public void setHot_score_rooms(String hot_score_rooms) {
        this.hot_score_rooms = hot_score_rooms;
    }

    public void setIs_consume(int is_consume) {
        this.is_consume = is_consume;
    }

    public void setIs_join_pk(int is_join_pk) {
        this.is_join_pk = is_join_pk;
    }

    public void setMatch_limit_time(int match_limit_time) {
        this.match_limit_time = match_limit_time;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public void setRespond_num(String respond_num) {
        this.respond_num = respond_num;
    }

    public void setRoom_day_rank(String room_day_rank) {
        this.room_day_rank = room_day_rank;
    }

    public void setRoom_hour_rank(String room_hour_rank) {
        this.room_hour_rank = room_hour_rank;
    }

    public void setTop_three_uid(List<String> top_three_uid) {
        this.top_three_uid = top_three_uid;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUser_lists(List<MemberInfo> user_lists) {
        this.user_lists = user_lists;
    }

    public void setWait_car_users(List<MemberInfo> wait_car_users) {
        this.wait_car_users = wait_car_users;
    }
}
