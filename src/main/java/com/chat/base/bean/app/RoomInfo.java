/*
 * Describes one room with string fields and an int id, filled either through setters or key by key
 * from a JSON object whose keys match the field names. It implements Serializable, and every field
 * is a String or an int, so an instance can be written out with Java serialization.
 */
package com.chat.base.bean.app;

import java.io.Serializable;

import org.json.JSONObject;

public class RoomInfo implements Serializable {

    private String room_name;
    private String thumb;
    private int id;
    private String room_type;
    private String type;
    private String show_state;
    private String room_owner;
    private String service_name;
    private String live_tag;

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShow_state() {
        return show_state;
    }

    public void setShow_state(String show_state) {
        this.show_state = show_state;
    }

    public String getRoom_owner() {
        return room_owner;
    }

    public void setRoom_owner(String room_owner) {
        this.room_owner = room_owner;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getLive_tag() {
        return live_tag;
    }

    public void setLive_tag(String live_tag) {
        this.live_tag = live_tag;
    }

    /**
     * A null object leaves every field at its default: id 0 and the strings null. Otherwise an
     * absent key gives an empty string or id 0. An id sent as a numeric string is still parsed by
     * optInt.
     */
    public RoomInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            setRoom_name(jsonObject.optString("room_name"));
            setThumb(jsonObject.optString("thumb"));
            setId(jsonObject.optInt("id"));
            setRoom_type(jsonObject.optString("room_type"));
            setType(jsonObject.optString("type"));
            setShow_state(jsonObject.optString("show_state"));
            setRoom_owner(jsonObject.optString("room_owner"));
            setService_name(jsonObject.optString("service_name"));
            setLive_tag(jsonObject.optString("live_tag"));
        }
    }

    /**
     * Lets a caller create an empty instance alongside the JSON constructor and then fill it
     * through setters.
     */
    public RoomInfo() {
    }
}
