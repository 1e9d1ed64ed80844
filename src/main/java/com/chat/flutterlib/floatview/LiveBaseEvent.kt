/*
 * Defines a single event type made of a string tag plus optional text, number, flag and object
 * payloads, and a companion list of named tag strings. The type string names the event. The other
 * fields default to null, zero or false, so a sender fills only the ones that tag needs and a
 * reader picks them out by comparing type with the matching constant.
 */
package com.chat.flutterlib.floatview

/**
 * As a data class, two events with equal type and payload compare equal, and copy can change one
 * field. An unset intData reads 0 and boolData reads false, so an omitted value looks the same as
 * a real zero or false. The bean field is untyped and must be cast by whoever reads it.
 */
data class LiveBaseEvent(
    val type: String,
    val data: String? = null,
    val intData: Int = 0,
    val boolData: Boolean = false,
    val bean: Any? = null
) {
    /**
     * Every tag is a const val string that is inlined at compile time. Some values are lower case
     * and others upper case, so matching must use the constant, not a retyped literal.
     */
    companion object {
        const val LIVE_RENDER_LIVE_OFFLINE_RED_PACKET = "live_render_live_offline_red_packet"
        /**
         * A join reports success and failure as two separate tags, and any failure detail can only
         * travel in the payload fields.
         */
        const val LIVE_EVENT_JOIN_LIVE_ROOM_SUCCESS = "LIVE_EVENT_JOIN_LIVE_ROOM_SUCCESS"
        const val LIVE_EVENT_JOIN_LIVE_ROOM_FAIL = "LIVE_EVENT_JOIN_LIVE_ROOM_FAIL"
        const val LIVE_EVENT_QUITE_ROOM_SUCCESS = "LIVE_EVENT_QUITE_ROOM_SUCCESS"
        const val LIVE_EVENT_NET_CHECK_ON_RESULT = "LIVE_EVENT_NET_CHECK_ON_RESULT"
        const val LIVE_EVENT_CAN_SPEAK = "LIVE_EVENT_CAN_SPEAK" // 房间禁言取消
        const val LIVE_EVENT_NO_SPEAK = "LIVE_EVENT_NO_SPEAK" // 房间禁言
        const val LIVE_EVENT_KICK_ROOM = "LIVE_EVENT_KICK_ROOM" // 踢出房间
        const val LIVE_EVENT_ON_RED_PACKET_CLICK = "live_event_on_red_packet_click" // 房间进入红包页面
        const val LIVE_EVENT_RED_PACKAGE = "LIVE_EVENT_RED_PACKAGE" // 房间红包消息
        const val LIVE_EVENT_TOP_THREE = "LIVE_EVENT_TOP_THREE" // 更新送礼前三
        /**
         * The PK tags cover an invitation from invite through refuse, cancel or accept, on to
         * updates, close and end, each as its own value.
         */
        const val LIVE_EVENT_PK_INVITE = "LIVE_EVENT_PK_INVITE" // PK 邀请
        const val LIVE_EVENT_PK_REFUSE_INVITE = "LIVE_EVENT_PK_REFUSE_INVITE" // 拒绝邀请
        const val LIVE_EVENT_PK_CANCEL_INVITE = "LIVE_EVENT_PK_CANCEL_INVITE" // 取消邀请
        const val LIVE_EVENT_PK_ACCEPT_INVITE = "LIVE_EVENT_PK_ACCEPT_INVITE" // 接受邀请
        const val LIVE_EVENT_PK_INFO = "LIVE_EVENT_PK_INFO" // pk 更新消息
        const val LIVE_EVENT_PK_CLOSE = "LIVE_EVENT_PK_CLOSE" // 关闭 pk
        const val LIVE_EVENT_PK_END = "LIVE_EVENT_PK_END"
        const val LIVE_EVENT_NEW_ROOM = "LIVE_EVENT_NEW_ROOM"
        const val LIVE_EVENT_LINE_SET_JOIN = "LIVE_EVENT_LINE_SET_JOIN"
        const val LIVE_EVENT_LINE_CLOSE = "LIVE_EVENT_LINE_CLOSE" // 连麦关闭
        const val LIVE_EVENT_USER_CANCEL_TO_LINE = "LIVE_EVENT_USER_CANCEL_TO_LINE" // 取消排麦
        const val LIVE_EVENT_USER_WANT_TO_LINE= "LIVE_EVENT_USER_WANT_TO_LINE" // 观众排麦
        const val LIVE_EVENT_INFO_MODIFY = "LIVE_EVENT_INFO_MODIFY" // 个人资料
        const val LIVE_EVENT_VIDEO_FIRST_FRAME = "LIVE_EVENT_VIDEO_FIRST_FRAME" // 视频首帧
        const val LIVE_EVENT_USER_DETAIL_CARD = "LIVE_EVENT_USER_DETAIL_CARD" // 用户名片
        const val LIVE_EVENT_CLEAR_MESSAGE = "LIVE_EVENT_CLEAR_MESSAGE" // 清屏
        const val LIVE_EVENT_RTC_CHANGE = "LIVE_EVENT_RTC_CHANGE" // RTC 回调
        const val LIVE_EVENT_ANCHOR_BEGIN_LIVE = "LIVE_EVENT_ANCHOR_BEGIN_LIVE" // 主播开始开播的消息
        const val LIVE_EVENT_ANCHOR_STATISTICS = "LIVE_EVENT_ANCHOR_STATISTICS" // 接受结算数据
        const val LIVE_EVENT_ANCHOR_END_LIVE = "LIVE_EVENT_ANCHOR_END_LIVE" // 主播的结束直播消息
        const val LIVE_EVENT_ANCHOR_DENY_LINE = "LIVE_EVENT_ANCHOR_DENY_LINE"
        const val LIVE_EVENT_ANCHOR_OFF = "LIVE_EVENT_ANCHOR_OFF" // 手机息屏
        const val LIVE_EVENT_ANCHOR_ON = "LIVE_EVENT_ANCHOR_ON" // 手机亮屏
        const val LIVE_EVENT_ANCHOR_LEAVE = "LIVE_EVENT_ANCHOR_LEAVE" // 用户退出
        const val LIVE_EVENT_ANCHOR_RESULT = "LIVE_EVENT_ANCHOR_RESULT"
        const val LIVE_EVENT_ANCHOR_PUNISH = "LIVE_EVENT_ANCHOR_PUNISH" // 用户惩罚
        const val LIVE_EVENT_ANCHOR_CANCEL_PUNISH = "LIVE_EVENT_ANCHOR_CANCEL_PUNISH" // 解除惩罚
        const val LIVE_EVENT_ANCHOR_AGREE_LINE = "LIVE_EVENT_ANCHOR_AGREE_LINE" // 同意连麦
        const val LIVE_EVENT_LIVE_ROOM_BG = "LIVE_EVENT_LIVE_ROOM_BG" // 房间背景
        /**
         * With the three tags below, this gives each pairing of anchor or user with closing or
         * opening the microphone its own tag.
         */
        const val LIVE_EVENT_LINE_CLOSE_AUDIO_ANCHOR = "LIVE_EVENT_LINE_CLOSE_AUDIO_ANCHOR" // 连麦模式下主播
        const val LIVE_EVENT_LINE_CLOSE_AUDIO_USER = "LIVE_EVENT_LINE_CLOSE_AUDIO_USER" // 连麦模式下用户
        const val LIVE_EVENT_LINE_OPEN_AUDIO_ANCHOR = "LIVE_EVENT_LINE_OPEN_AUDIO_ANCHOR" // 连麦模式下主播开麦
        const val LIVE_EVENT_LINE_OPEN_AUDIO_USER = "LIVE_EVENT_LINE_OPEN_AUDIO_USER" // 自己开麦并上链接
        const val LIVE_EVENT_FORCE_CLOSE = "LIVE_EVENT_FORCE_CLOSE"
        const val LIVE_EVENT_LIVE_MODE_CHANGE_AUDIO = "LIVE_EVENT_LIVE_MODE_CHANGE_AUDIO" // 主播切换为音频模式
        const val LIVE_EVENT_LIVE_MODE_CHANGE_VIDEO = "LIVE_EVENT_LIVE_MODE_CHANGE_VIDEO" // 主播切换为视频模式
        const val LIVE_EVENT_TO_FANS = "LIVE_EVENT_TO_FANS" // 去粉丝页
        const val LIVE_EVENT_ROOM_WARNING = "LIVE_EVENT_ROOM_WARNING"
        /**
         * The LIVE_EXIT_ROOM tags share a prefix but are distinct values, so checking one never
         * matches the others.
         */
        const val LIVE_EXIT_ROOM = "LIVE_EXIT_ROOM" // 销毁房间
        const val LIVE_EXIT_ROOM_SHARE = "LIVE_EXIT_ROOM_SHARE"
        const val LIVE_EXIT_ROOM_SMALL = "LIVE_EXIT_ROOM_SMALL" // 房间退到小窗
        const val LIVE_EXIT_ROOM_REPORT = "LIVE_EXIT_ROOM_REPORT" // 房间内举报
        const val LIVE_EVENT_REMOVE_ROOM_MANAGER = "LIVE_EVENT_REMOVE_ROOM_MANAGER" // 取消管理员
        const val LIVE_EVENT_PERSONAL_CARD_LEAVE_FOR_NEW_ROOM = "live_event_personal_card_leave_for_new_room" // 个人资料卡点击关闭刷新房间
        const val LIVE_EVENT_MEMBER_INFO = "LIVE_EVENT_MEMBER_INFO" // 个人资料信息 -> 发言段位
        /**
         * The value differs from the constant's name, so a string built from the name would not
         * match.
         */
        const val LIVE_REFRESH_NEED_INFO = "live_reconnect_need_info"
        const val OFFLINE_STOP_LIVE_COUNT_TIMER = "offline_stop_live_count_timer" // 停止开关播倒计时
        const val ONLINE_START_LIVE_COUNT_TIMER = "online_start_live_count_timer" // 开始开关播倒计时
        const val LIVE_EVENT_SHOW_INTIMACY_CARD_BUBBLE = "show_intimacy_card_bubble" // 亲密度任务卡气泡
        const val LIVE_EVENT_CANCEL_CURR_LINE = "LIVE_EVENT_CANCEL_CURR_LINE" // 取消当前的排麦
        const val LIVE_EVENT_LINE_CANCEL_LINK = "LIVE_EVENT_LINE_CANCEL_LINK" // 取消连麦
        const val LIVE_NEXT_ROOM_RETRY = "LIVE_NEXT_ROOM_RETRY" // 下一个房间重试
    }
}
