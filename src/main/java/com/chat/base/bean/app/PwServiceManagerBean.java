/*
 * Describes one service offering with price strings, order counters, flags and two lists of
 * SkillBean entries. Every field is reached through a plain getter and setter with no validation
 * or conversion, so numeric-looking values such as price and discount_value stay strings that
 * callers must parse. The nested SkillBean holds one option group: its candidate values sit in
 * val, and the caller's picks go straight into the public selected list.
 */
package com.chat.base.bean.app;

import com.chat.base.base.im.BaseBean;

import java.util.List;

public class PwServiceManagerBean extends BaseBean {

    private int class_id;
    private int id;
    private String name;
    private String note;
    private String unit;
    /**
     * price, discount_value and original_price are strings, so arithmetic on them needs parsing. A
     * null or non-numeric value would fail at that parsing step, not here.
     */
    private String price;
    private String discount_value;
    /**
     * Kept as a String, unlike the int flag read as == 1 in LoveBellBaseInfo, so this class offers
     * no boolean view of it.
     */
    private String is_grab_order;
    private int app_send_order;
    private int app_flash_order;
    private int status;
    private int order_num;
    private String icon_path;
    private String original_price;
    private String create_time;
    /**
     * skill and allSkill are independent lists of the same type. Nothing here fills either one or
     * keeps one a subset of the other.
     */
    private List<SkillBean> skill;
    private List<SkillBean> allSkill;

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public void setDiscount_value(String discount_value) {
        this.discount_value = discount_value;
    }

    public String getIs_grab_order() {
        return is_grab_order;
    }

    public void setIs_grab_order(String is_grab_order) {
        this.is_grab_order = is_grab_order;
    }

    public int getApp_send_order() {
        return app_send_order;
    }

    public void setApp_send_order(int app_send_order) {
        this.app_send_order = app_send_order;
    }

    public int getApp_flash_order() {
        return app_flash_order;
    }

    public void setApp_flash_order(int app_flash_order) {
        this.app_flash_order = app_flash_order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean. The
     * same holds for getAllSkill and SkillBean.getVal.
     */
    public List<SkillBean> getSkill() {
        return skill;
    }

    public void setSkill(List<SkillBean> skill) {
        this.skill = skill;
    }

    public List<SkillBean> getAllSkill() {
        return allSkill;
    }

    public void setAllSkill(List<SkillBean> allSkill) {
        this.allSkill = allSkill;
    }

    /**
     * Static, so it can be created without an outer PwServiceManagerBean instance.
     */
    public static class SkillBean extends BaseBean {

        private String id;
        private String title;
        private String alias;

        /**
         * is_must and limit are kept as raw strings; this class neither parses nor enforces them.
         */
        private String is_must;
        private String limit;
        private String content;
        /**
         * val is private with accessors, while selected is public with none. Both start null, so
         * callers must create a list before adding to it.
         */
        private List<String> val;
        public List<String> selected;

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

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getIs_must() {
            return is_must;
        }

        public void setIs_must(String is_must) {
            this.is_must = is_must;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getVal() {
            return val;
        }

        public void setVal(List<String> val) {
            this.val = val;
        }
    }
}
