/*
 * Holds one page of notice records: the list plus the page number and page size. Each record in
 * ListBean carries the author, date, note, type, popup flag and notice image and link. No parsing
 * happens here, and every field is filled only through the setters.
 */
package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

import java.util.List;

/**
 * list stays null until setList is called, so callers must handle null as well as an empty page.
 */
public class OfficeDetailBean extends BaseBean {

    /**
     * The page's records, in the order they were set.
     */
    private List<ListBean> list;
    /**
     * page and pageSize default to 0 until set. This class does no arithmetic on them.
     */
    private int page;
    private int pageSize;


    public List<ListBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * One notice entry in the page. Every field is a plain value with a getter and a setter.
     */
    public static class ListBean {
        private String author;
        private int authorid;
        private String date;
        /**
         * Kept as an int, unlike the long dateline in NoticeMessageBean, so values must fit in 32
         * bits.
         */
        private int dateline;
        private String message_type;
        private String note;

        /**
         * The notice_img and notice_url accessors sit before their fields. Their order does not
         * affect behaviour.
         */
        public String getNotice_img() {
            return notice_img;
        }

        public void setNotice_img(String notice_img) {
            this.notice_img = notice_img;
        }

        private String notice_img;

        public String getNotice_url() {
            return notice_url;
        }

        public void setNotice_url(String notice_url) {
            this.notice_url = notice_url;
        }

        private String notice_url;
        /**
         * Numeric flag whose meaning is decided by the code that reads it. It defaults to 0.
         */
        private int popup;
        /**
         * Stored as an int here, while NoticeMessageBean keeps relatedid as a String.
         */
        private int relatedid;
        private int show_type;
        private String title;
        private String type;
        private int uid;


        public String getAuthor() {
            return author;
        }

        public int getAuthorid() {
            return authorid;
        }

        public String getDate() {
            return date;
        }

        public int getDateline() {
            return dateline;
        }

        public String getMessage_type() {
            return message_type;
        }

        public String getNote() {
            return note;
        }

        public int getPopup() {
            return popup;
        }

        public int getRelatedid() {
            return relatedid;
        }

        public int getShow_type() {
            return show_type;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthorid(int authorid) {
            this.authorid = authorid;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDateline(int dateline) {
            this.dateline = dateline;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setPopup(int popup) {
            this.popup = popup;
        }

        public void setRelatedid(int relatedid) {
            this.relatedid = relatedid;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }


}
