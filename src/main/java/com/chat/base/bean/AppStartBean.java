/*
 * Holds the startup response as plain fields: tokens, server and resource addresses, switches,
 * user info, banners, version data and nested records. Every nested static class here extends
 * BaseBean, as the outer class does. Each accessor only reads or writes its field, with no checks
 * or conversion. Unset object and Boolean fields therefore read as null, and unset int fields read
 * as 0. The one derived value is isAppUnderReview, which tests ck_pm02.
 */
package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

import java.util.List;

public class AppStartBean extends BaseBean {
    /**
     * token and chat_token are separate strings; nothing here links or checks them against each
     * other.
     */
    private String token;
    private String chat_token;
    private String resource_version;
    /**
     * Boxed Boolean, so it stays null when unset; unboxing a null into boolean throws
     * NullPointerException.
     */
    private Boolean newer_gift;

    private String live_rtc_app_id;
    private String live_state;
    private UserInfoEntity user_info;
    private List<AppSlideBean> app_slide;
    /**
     * List reference, null until set; callers iterating it need a null check.
     */
    private List<Integer> newer_push;
    /**
     * Kept as text, so arithmetic needs parsing first, and Integer.parseInt throws
     * NumberFormatException on empty or non-numeric text.
     */
    private String now_online_num;
    private String app_resource_url;
    /**
     * Typed Object, so it holds any value assigned without a type check; readers must test its
     * runtime type before casting. Its accessors are named getAuto_jump_room_arr and
     * setAuto_jump_room_arr.
     */
    private Object auto_jump_room_id_arr;
    private String today_youth_pop;
    private String need_real_name;
    /**
     * Plain int, so an unset value and an explicit 0 look the same.
     */
    private int is_first_facebook;
    /**
     * Boxed like newer_gift, so it can be null as well as true or false.
     */
    private Boolean is_pick;
    private AppVersionBean app_version;
    private String me_index_channel_show_game;
    private String me_index_channel_show_game_live;
    /**
     * Single string id, stored independently of auto_jump_room_id_arr; nothing keeps the two
     * consistent.
     */
    private String auto_jump_room_id;
    private String app_api_url;
    private String game_match_status;
    private String apex_img_url;
    private int apex_status;
    private int is_skip_live;
    /**
     * Each entry pairs an icon name and url with a version string.
     */
    private List<SkinPeeler> skin_peeler;
    private NowBusinessAct now_business_act;
    private String app_websocket_url;
    private String meta_resource_url;
    private int binsw;
    /**
     * A list of addresses alongside a single string in backup_url_by_ip; the two are set and read
     * separately.
     */
    private List<String> backup_url;
    private String backup_url_by_ip;

    private ExpansionSwitchBean expansion_switch;
    /**
     * int switch that reads 0 until set; it is independent of the free count below.
     */
    private int flash_order_switch;
    //闪单免费次数
    private int flash_order_free_num;
    private String young_open;

    private int index_guide;
    private int android_switch;
    private String android_skin;

    private String android_static_gift;

    /**
     * Has no getter or setter; isAppUnderReview is its only reader in this class.
     */
    private int ck_pm02;

    private SelfRoomInfo self_room_info;
    private int one_click_entry_into_the_room;
    /**
     * Public field with an explicit 0 start value and no accessors; code reads and writes it
     * directly.
     */
    public int isWxH5 = 0;

    private List<String> ad_pay_type_order;
    private int motorcade_hide_state;

    /**
     * Nested configuration holding the qq and wx app id strings.
     */
    private ConfigureInfoBean configure;
    /**
     * Avatar, nickname and uid record; null until set.
     */
    private ExclusiveKefu exclusive_kefu;


    public List<String> getAd_pay_type_order() {
        return ad_pay_type_order;
    }

    public String getAndroid_skin() {
        return android_skin;
    }

    public String getAndroid_static_gift() {
        return android_static_gift;
    }

    public int getAndroid_switch() {
        return android_switch;
    }

    public String getApex_img_url() {
        return apex_img_url;
    }

    public int getApex_status() {
        return apex_status;
    }

    public String getApp_api_url() {
        return app_api_url;
    }

    public String getApp_resource_url() {
        return app_resource_url;
    }

    public List<AppSlideBean> getApp_slide() {
        return app_slide;
    }

    public AppVersionBean getApp_version() {
        return app_version;
    }

    public String getApp_websocket_url() {
        return app_websocket_url;
    }

    /**
     * Returns auto_jump_room_id_arr even though the name drops the id part.
     */
    public Object getAuto_jump_room_arr() {
        return auto_jump_room_id_arr;
    }

    public String getAuto_jump_room_id() {
        return auto_jump_room_id;
    }

    public List<String> getBackup_url() {
        return backup_url;
    }

    public String getBackup_url_by_ip() {
        return backup_url_by_ip;
    }

    public int getBinsw() {
        return binsw;
    }

    public String getChat_token() {
        return chat_token;
    }

    public ConfigureInfoBean getConfigure() {
        return configure;
    }

    public ExclusiveKefu getExclusive_kefu() {
        return exclusive_kefu;
    }

    public ExpansionSwitchBean getExpansion_switch() {
        return expansion_switch;
    }

    public int getFlash_order_free_num() {
        return flash_order_free_num;
    }

    public int getFlash_order_switch() {
        return flash_order_switch;
    }

    public String getGame_match_status() {
        return game_match_status;
    }

    public int getIndex_guide() {
        return index_guide;
    }

    public int getIs_first_facebook() {
        return is_first_facebook;
    }

    /**
     * Can return null as well as true or false; check before unboxing.
     */
    public Boolean getIs_pick() {
        return is_pick;
    }

    public int getIs_skip_live() {
        return is_skip_live;
    }

    public String getLive_rtc_app_id() {
        return live_rtc_app_id;
    }

    public String getLive_state() {
        return live_state;
    }

    public String getMe_index_channel_show_game() {
        return me_index_channel_show_game;
    }

    public String getMe_index_channel_show_game_live() {
        return me_index_channel_show_game_live;
    }

    public String getMeta_resource_url() {
        return meta_resource_url;
    }

    public int getMotorcade_hide_state() {
        return motorcade_hide_state;
    }

    public String getNeed_real_name() {
        return need_real_name;
    }

    /**
     * Can return null; using it directly in an if statement throws when it is null.
     */
    public Boolean getNewer_gift() {
        return newer_gift;
    }

    public List<Integer> getNewer_push() {
        return newer_push;
    }

    public NowBusinessAct getNow_business_act() {
        return now_business_act;
    }

    /**
     * Returns text, not a number; parse before comparing counts.
     */
    public String getNow_online_num() {
        return now_online_num;
    }

    public int getOne_click_entry_into_the_room() {
        return one_click_entry_into_the_room;
    }

    public String getResource_version() {
        return resource_version;
    }

    public SelfRoomInfo getSelf_room_info() {
        return self_room_info;
    }

    public List<SkinPeeler> getSkin_peeler() {
        return skin_peeler;
    }

    public String getToday_youth_pop() {
        return today_youth_pop;
    }

    public String getToken() {
        return token;
    }

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public String getYoung_open() {
        return young_open;
    }

    /**
     * True only when ck_pm02 is exactly 1; for example, 0 (the unset default), 2 and -1 all give
     * false.
     */
    public boolean isAppUnderReview() {
        return ck_pm02 == 1;

    }

    /**
     * Stores the given list reference without copying, so later changes to the caller's list show
     * here.
     */
    public void setAd_pay_type_order(List<String> ad_pay_type_order) {
        this.ad_pay_type_order = ad_pay_type_order;
    }

    public void setAndroid_skin(String android_skin) {
        this.android_skin = android_skin;
    }

    public void setAndroid_static_gift(String android_static_gift) {
        this.android_static_gift = android_static_gift;
    }

    public void setAndroid_switch(int android_switch) {
        this.android_switch = android_switch;
    }

    public void setApex_img_url(String apex_img_url) {
        this.apex_img_url = apex_img_url;
    }

    public void setApex_status(int apex_status) {
        this.apex_status = apex_status;
    }

    public void setApp_api_url(String app_api_url) {
        this.app_api_url = app_api_url;
    }

    public void setApp_resource_url(String app_resource_url) {
        this.app_resource_url = app_resource_url;
    }

    public void setApp_slide(List<AppSlideBean> app_slide) {
        this.app_slide = app_slide;
    }

    public void setApp_version(AppVersionBean app_version) {
        this.app_version = app_version;
    }

    public void setApp_websocket_url(String app_websocket_url) {
        this.app_websocket_url = app_websocket_url;
    }

    /**
     * Accepts any Object, including null, and stores it in auto_jump_room_id_arr.
     */
    public void setAuto_jump_room_arr(Object auto_jump_room_id_arr) {
        this.auto_jump_room_id_arr = auto_jump_room_id_arr;
    }

    public void setAuto_jump_room_id(String auto_jump_room_id) {
        this.auto_jump_room_id = auto_jump_room_id;
    }

    /**
     * Stores the reference as given, like the other list setters.
     */
    public void setBackup_url(List<String> backup_url) {
        this.backup_url = backup_url;
    }

    public void setBackup_url_by_ip(String backup_url_by_ip) {
        this.backup_url_by_ip = backup_url_by_ip;
    }

    public void setBinsw(int binsw) {
        this.binsw = binsw;
    }

    public void setChat_token(String chat_token) {
        this.chat_token = chat_token;
    }

    public void setConfigure(ConfigureInfoBean configure) {
        this.configure = configure;
    }

    public void setExclusive_kefu(ExclusiveKefu exclusive_kefu) {
        this.exclusive_kefu = exclusive_kefu;
    }

    public void setExpansion_switch(ExpansionSwitchBean expansion_switch) {
        this.expansion_switch = expansion_switch;
    }

    public void setFlash_order_free_num(int flash_order_free_num) {
        this.flash_order_free_num = flash_order_free_num;
    }

    public void setFlash_order_switch(int flash_order_switch) {
        this.flash_order_switch = flash_order_switch;
    }

    public void setGame_match_status(String game_match_status) {
        this.game_match_status = game_match_status;
    }

    public void setIndex_guide(int index_guide) {
        this.index_guide = index_guide;
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public void setIs_first_facebook(int is_first_facebook) {
        this.is_first_facebook = is_first_facebook;
    }

    public void setIs_pick(Boolean is_pick) {
        this.is_pick = is_pick;
    }

    public void setIs_skip_live(int is_skip_live) {
        this.is_skip_live = is_skip_live;
    }

    public void setLive_rtc_app_id(String live_rtc_app_id) {
        this.live_rtc_app_id = live_rtc_app_id;
    }

    public void setLive_state(String live_state) {
        this.live_state = live_state;
    }

    public void setMe_index_channel_show_game(String me_index_channel_show_game) {
        this.me_index_channel_show_game = me_index_channel_show_game;
    }

    public void setMe_index_channel_show_game_live(String me_index_channel_show_game_live) {
        this.me_index_channel_show_game_live = me_index_channel_show_game_live;
    }

    public void setMeta_resource_url(String meta_resource_url) {
        this.meta_resource_url = meta_resource_url;
    }

    public void setMotorcade_hide_state(int motorcade_hide_state) {
        this.motorcade_hide_state = motorcade_hide_state;
    }

    public void setNeed_real_name(String need_real_name) {
        this.need_real_name = need_real_name;
    }

    public void setNewer_gift(Boolean newer_gift) {
        this.newer_gift = newer_gift;
    }

    public void setNewer_push(List<Integer> newer_push) {
        this.newer_push = newer_push;
    }

    public void setNow_business_act(NowBusinessAct now_business_act) {
        this.now_business_act = now_business_act;
    }

    public void setNow_online_num(String now_online_num) {
        this.now_online_num = now_online_num;
    }

    public void setOne_click_entry_into_the_room(int one_click_entry_into_the_room) {
        this.one_click_entry_into_the_room = one_click_entry_into_the_room;
    }

    public void setResource_version(String resource_version) {
        this.resource_version = resource_version;
    }

    public void setSelf_room_info(SelfRoomInfo self_room_info) {
        this.self_room_info = self_room_info;
    }

    /**
     * Keeps the caller's list itself, so adding to that list later also changes what
     * getSkin_peeler returns.
     */
    public void setSkin_peeler(List<SkinPeeler> skin_peeler) {
        this.skin_peeler = skin_peeler;
    }

    public void setToday_youth_pop(String today_youth_pop) {
        this.today_youth_pop = today_youth_pop;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_info(UserInfoEntity user_info) {
        this.user_info = user_info;
    }

    public void setYoung_open(String young_open) {
        this.young_open = young_open;
    }

    /**
     * Banner entry with public String fields and no accessors; each is read and written directly
     * and is null until set.
     */
    public static class AppSlideBean extends BaseBean {
        public String id;
        public String title;
        public String url;
        public String href_path;
        public String nohref_path;

    }

    /**
     * Mixes types: min_version and version_code are int, while app_version and new_version_code
     * are String, so comparing across them needs parsing first.
     */
    public static class AppVersionBean extends BaseBean {

        private String app_version;
        /**
         * Primitive boolean, so it reads false when unset; isIs_forced is its getter.
         */
        private boolean is_forced;
        private int min_version;
        private String new_version_code;
        private String note;
        private int prompt_type;
        private String url;
        /**
         * Stored as given; no check against url or any download happens here.
         */
        private String url_md5;
        private int version_code;

        public String getApp_version() {
            return app_version;
        }

        public int getMin_version() {
            return min_version;
        }

        public String getNew_version_code() {
            return new_version_code;
        }

        public String getNote() {
            return note;
        }

        public int getPrompt_type() {
            return prompt_type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrl_md5() {
            return url_md5;
        }

        public int getVersion_code() {
            return version_code;
        }

        public boolean isIs_forced() {
            return is_forced;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setIs_forced(boolean is_forced) {
            this.is_forced = is_forced;
        }

        public void setMin_version(int min_version) {
            this.min_version = min_version;
        }

        public void setNew_version_code(String new_version_code) {
            this.new_version_code = new_version_code;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setPrompt_type(int prompt_type) {
            this.prompt_type = prompt_type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrl_md5(String url_md5) {
            this.url_md5 = url_md5;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }
    }

    /**
     * All three fields are strings. Because version is text, compareTo is lexicographic:
     * "10".compareTo("9") is negative, so parse versions before ordering them numerically.
     */
    public static class SkinPeeler extends BaseBean {

        private String icon_name;
        private String icon_url;
        private String version;

        public String getIcon_name() {
            return icon_name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getVersion() {
            return version;
        }

        public void setIcon_name(String icon_name) {
            this.icon_name = icon_name;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Three independent strings; any of them may be null until set.
     */
    public static class NowBusinessAct extends BaseBean {

        private String business_path;
        private String business_title;
        private String business_url;

        public String getBusiness_path() {
            return business_path;
        }

        public String getBusiness_title() {
            return business_title;
        }

        public String getBusiness_url() {
            return business_url;
        }

        public void setBusiness_path(String business_path) {
            this.business_path = business_path;
        }

        public void setBusiness_title(String business_title) {
            this.business_title = business_title;
        }

        public void setBusiness_url(String business_url) {
            this.business_url = business_url;
        }
    }

    /**
     * Groups seven icon entries, one field per class. Getters follow the field names, so getRoom
     * returns a Party, getSelf a Mine and getSns a Square.
     */
    public static class IconUrl extends BaseBean {
        private IndexHome index;
        private IndexHomeDown index_down;
        private IndexHomeUp index_up;
        private Message message;
        private Party room;
        private Mine self;
        private Square sns;

        public IndexHome getIndex() {
            return index;
        }

        public IndexHomeDown getIndex_down() {
            return index_down;
        }

        public IndexHomeUp getIndex_up() {
            return index_up;
        }

        public Message getMessage() {
            return message;
        }

        public Party getRoom() {
            return room;
        }

        public Mine getSelf() {
            return self;
        }

        public Square getSns() {
            return sns;
        }

        public void setIndex(IndexHome index) {
            this.index = index;
        }

        public void setIndex_down(IndexHomeDown index_down) {
            this.index_down = index_down;
        }

        public void setIndex_up(IndexHomeUp index_up) {
            this.index_up = index_up;
        }

        public void setMessage(Message message) {
            this.message = message;
        }

        public void setRoom(Party room) {
            this.room = room;
        }

        public void setSelf(Mine self) {
            this.self = self;
        }

        public void setSns(Square sns) {
            this.sns = sns;
        }
    }

    /**
     * Same icon_url and version pair as the other six icon classes; IconUrl.index holds it.
     */
    public static class IndexHome extends BaseBean {

        private String icon_url;
        /**
         * String version, so "2" sorts after "10" when compared as text.
         */
        private String version;

        public String getIcon_url() {
            return icon_url;
        }

        public String getVersion() {
            return version;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Held by IconUrl.index_down; same two string fields as IndexHome.
     */
    public static class IndexHomeDown extends BaseBean {

        private String icon_url;
        private String version;

        public String getIcon_url() {
            return icon_url;
        }

        public String getVersion() {
            return version;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Held by IconUrl.index_up; same two string fields as IndexHome.
     */
    public static class IndexHomeUp extends BaseBean {

        private String icon_url;
        private String version;

        public String getIcon_url() {
            return icon_url;
        }

        public String getVersion() {
            return version;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Held by IconUrl.message; same two string fields as IndexHome.
     */
    public static class Message extends BaseBean {

        private String icon_url;
        private String version;

        public String getIcon_url() {
            return icon_url;
        }

        public String getVersion() {
            return version;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Held by IconUrl.self and returned by getSelf.
     */
    public static class Mine extends BaseBean {

        private String icon_url;
        private String version;

        public String getIcon_url() {
            return icon_url;
        }

        public String getVersion() {
            return version;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Held by IconUrl.sns and returned by getSns.
     */
    public static class Square extends BaseBean {

        private String icon_url;
        private String version;

        public String getIcon_url() {
            return icon_url;
        }

        public String getVersion() {
            return version;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Held by IconUrl.room and returned by getRoom.
     */
    public static class Party extends BaseBean {

        private String icon_url;
        private String version;

        public String getIcon_url() {
            return icon_url;
        }

        public String getVersion() {
            return version;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Avatar, nickname and uid, all strings; uid is kept as text, so numeric comparison needs
     * parsing.
     */
    public static class ExclusiveKefu extends BaseBean {
        private String avatar;
        private String nickname;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

}
