/*
 * Plain holder for one item in FamilyNoticeListResultBean, with id, title, note, time and message
 * type all kept as Strings.
 */
package com.chat.im.bean;

public class FamilyNoticeItemBean extends BaseBean {

    private String id;
    private String title;
    private String note;
    /**
     * A String here, so any conversion to a number or time format happens outside this class.
     */
    private String dateline;
    private String message_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }
}
