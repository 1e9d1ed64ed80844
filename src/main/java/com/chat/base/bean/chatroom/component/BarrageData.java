/*
 * Models barrage settings entries, with one instance also serving as the room's combined barrage
 * state. Entries parsed from a JSON array by parseBarrageConfig are passed to collect. collect
 * sets the combined instance's bindable barrageSwitch and fills its three-slot report table by
 * type_id. getReportSwitch and getByType then read those results. A separate constructor copies
 * the chat fields of an existing RoomChatBean into a new instance.
 */
package com.chat.base.bean.chatroom.component;

import androidx.databinding.Bindable;
import androidx.databinding.library.baseAdapters.BR;

import com.blankj.utilcode.util.CollectionUtils;
import com.chat.base.bean.chatroom.MemberInfo;
import com.chat.base.bean.chatroom.RoomChatBean;
import com.chat.base.ktx.GlobalFun;

import java.util.List;

import org.json.JSONArray;

public class BarrageData extends RoomChatBean {

    public String android_button_icon_path;
    public String android_icon_path;
    public String color;
    public int type_id;
    public String price;
    public String status;
    public String report_status;
    public String name;

    public boolean barrageSwitch = true;

    public transient MemberInfo memberInfo;

    // report_status，为true可以举报
    public boolean[] reportSwitchArray = {true, true, true};

    //0,1,2
    private static int getIndex(int type) {
        // Clamps any type into 0..2 so it can index reportSwitchArray. For example, type_id 5
        // gives 5-1=4, which clamps to 2, and type_id 0 gives -1, which clamps to 0.
        if (type < 0) type = 0;
        if (type > 2) type = 2;
        return type;
    }

    @Bindable
    public boolean isBarrageSwitch() {
        return barrageSwitch;
    }

    public void setBarrageSwitch(boolean barrageSwitch) {
        this.barrageSwitch = barrageSwitch;
        // Notifies data-binding observers so views bound to barrageSwitch refresh.
        notifyPropertyChanged(BR.barrageSwitch);
    }

    public BarrageData(RoomChatBean oldObj) {
        uid = oldObj.uid;//用户UID
        nickname = oldObj.nickname;
        identity = oldObj.identity;//身份
        time = oldObj.time;//时间
        font_color = oldObj.font_color;//昵称颜色
        userProperty = oldObj.userProperty;//用户属性
        room_id = oldObj.room_id;//房间ID
        message = oldObj.message;//内容

        type = oldObj.type;
        guard = oldObj.guard;
        bubble = oldObj.bubble;
        bullet_type = oldObj.bullet_type;
    }

    public BarrageData() {
    }

    //获取设置数据
    public static void collect(BarrageData self, List<BarrageData> array, boolean switchOn) {
        // When switchOn is true, barrageSwitch is left as it was. When it is false, barrageSwitch
        // starts false and turns true if any entry's status is "1".
        if (!switchOn) {
            // 主开关
            self.setBarrageSwitch(false);
        }
        for (BarrageData data : array) {
            if (!switchOn && data.currentSwitch()) {
                self.setBarrageSwitch(true);
            }
            // Entries with the same or out-of-range type_id land in the same slot, so the later
            // entry in the list wins.
            int index = getIndex(data.type_id - 1);
            self.reportSwitchArray[index] = data.reportSwitch();
        }

    }

    public boolean currentSwitch() {
        // Only the exact string "1" counts as on; null or any other value is off.
        return "1".equals(status);
    }

    public boolean reportSwitch() {
        return "1".equals(report_status);
    }

    public boolean getReportSwitch(int type) {
        return reportSwitchArray[getIndex(type - 1)];
    }

    public static BarrageData getByType(List<BarrageData> dataList, int type) {
        // Returns the first entry whose type_id matches, or null when none does.
        return CollectionUtils.find(dataList, it -> it.type_id == type);
    }

    public static List<BarrageData> parseBarrageConfig(JSONArray jsonArray) {
        return GlobalFun.jsonToList(jsonArray.toString(), BarrageData.class);
    }
}
