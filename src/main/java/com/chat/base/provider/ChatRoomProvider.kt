/*
 * Declares the chat room and live room operations that other modules call through ARouter. This
 * covers parsing room data, several ways of joining a room, microphone state, minimizing and
 * leaving 3D rooms, calls and analytics reports. Every member is abstract, so the implementation
 * decides state and call order.
 */
package com.chat.base.provider

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.chat.base.bean.chatroom.RoomBean
import org.json.JSONObject

interface ChatRoomProvider : IProvider {
    /**
     * 解析房间数据
     */
    fun analysisRoomData(obj: JSONObject, roomType: String)

    /**
     * 加入直播间
     *
     * @param roomId 房间id
     */
    fun joinCommonOrU3DRoom(roomId: String)

    /**
     * 加入房间
     *
     * @param roomId 房间id
     */
    fun joinRoom(roomId: String)

    /***
     * 关闭房间
     */
    fun close(reason: String)

    /**
     * 加入麦位
     */
    fun changeMic(onOrOff: Boolean)

    /**
     * 更新本地麦克风状态
     */
    fun changeLocalMic(onOrOff: Boolean)

    /**
     * Nullable Boolean, so callers must treat null apart from false.
     */
    fun isRunning(): Boolean?

    //没有收到服务器关闭消息，意外屏幕脱落
    fun onUnexpectedLeaveChannel()


    /**
     * Returns null when there is no room data.
     */
    fun getRoomBean(): RoomBean?

    /**
     * 从何处加入房间/直播间
     * */
    fun setChatRoomJoin(roomId: String, clickFrom: String)

    /**
     * 聊天室是否最小化
     */
    fun isChatRoomMinimum(): Boolean

    //房间最小化
    fun minimizeU3dRoom(avatar: String)

    /**
     * Leaves a 3D room, as opposed to minimizeU3dRoom, which keeps it in a minimized form.
     */
    fun quitU3DRoom()

    /**
     * 带队伍id加入房间
     */
    fun joinRoomWithTeamId(roomId: String, teamId: String)

    /**
     * 分享获取的聊天室id
     */
    fun joinRoomIsInvited(roomId: String, inviteUid: String)

    /**
     * 关注获取的聊天室id
     */
    fun joinRoomIsFollowRoom(roomId: String, followUid: String)

    /**
     * 获取当前音乐播放的下标
     */
    fun getCurrentPlayingMusicIndex(): Int

    /**
     * 是否是3d房间
     */
    fun inU3DRoom(): Boolean
    /**
     * Reports whether the local user is on a microphone seat.
     */
    fun getOnMic(): Boolean

    /**
     * 获取3D房间Id
     */
    fun u3dRoomId(): String

    fun showWishingGiftRecord(supportFragmentManager: FragmentManager)

    fun showHotCardDialog()

    fun callPhone(toUid: String, name: String, avatar: String)

    fun cancelCall()

    fun getClickFrom(): String
    fun isOnHostMic(): Boolean
    /**
     * Has the same signature as AppProvider.pauseRoomAudio, so one class implementing both would
     * satisfy the two with a single method.
     */
    fun pauseRoomAudio(isPause: Boolean)
    fun closeRoomLoading()
    fun toCreateGameRoom(context: Context)
    fun reportGioTeamHall(hall: Int)
    fun clearFreeGiftCountDown()

    fun gioRoomInviteFriends(type: String)
}
