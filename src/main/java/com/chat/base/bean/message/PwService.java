/*
 * Carries one service entry (class id, price, icon, name, unit, grade, appraisal figures, order
 * count and the promotional price and status fields) and lets it cross Android component
 * boundaries as a Parcelable. The Parcel constructor and writeToParcel must read and write the
 * fields in exactly the same order and with the same types, because a Parcel is a flat sequence
 * with no field names. The nested CREATOR is what the platform calls to rebuild instances and
 * arrays on the receiving side. PwUserInfo also builds these objects from JSON through Gson.
 */
package com.chat.base.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

public class PwService implements Parcelable {
    private String class_id;
    private String price;
    private String icon_path;

    /**
     * Required by the Parcelable contract; the platform finds it by reflection and calls it to
     * turn parcel bytes back into objects.
     */
    public static final Creator<PwService> CREATOR = new Creator<PwService>() {
        @Override
        public PwService createFromParcel(Parcel in) {
            return new com.chat.base.bean.message.PwService(
                    in
            );
        }

        @Override
        public com.chat.base.bean.message.PwService[] newArray(int size) {
            // Only allocates the array; its slots stay null until the platform fills them with
            // createFromParcel.
            return new com.chat.base.bean.message.PwService[size];
        }
    };

    public String getAppraise_score_avg() {
        return appraise_score_avg;
    }

    public long getAudit_time() {
        return audit_time;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getGood_appraise_rate() {
        return good_appraise_rate;
    }

    public String getGrade() {
        return grade;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public int getNew_user_end_time() {
        return new_user_end_time;
    }

    public String getNew_user_price() {
        return new_user_price;
    }

    public int getNew_user_status() {
        return new_user_status;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getPrice() {
        return price;
    }

    public String getService_name() {
        return service_name;
    }

    public String getUnit() {
        return unit;
    }

    public int getYiyuan_condition() {
        return yiyuan_condition;
    }

    public String getYiyuan_price() {
        return yiyuan_price;
    }

    public void setAppraise_score_avg(String appraise_score_avg) {
        this.appraise_score_avg = appraise_score_avg;
    }

    public void setAudit_time(long audit_time) {
        this.audit_time = audit_time;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setGood_appraise_rate(String good_appraise_rate) {
        this.good_appraise_rate = good_appraise_rate;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public void setNew_user_end_time(int new_user_end_time) {
        this.new_user_end_time = new_user_end_time;
    }

    public void setNew_user_price(String new_user_price) {
        this.new_user_price = new_user_price;
    }

    public void setNew_user_status(int new_user_status) {
        this.new_user_status = new_user_status;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setYiyuan_condition(int yiyuan_condition) {
        this.yiyuan_condition = yiyuan_condition;
    }

    public void setYiyuan_price(String yiyuan_price) {
        this.yiyuan_price = yiyuan_price;
    }

    /**
     * Any field added here must also be added to both the Parcel constructor and writeToParcel, at
     * the same position in each, or every later field will be read from the wrong bytes.
     */
    private String service_name;
    private String unit;
    private String grade;
    private String good_appraise_rate;
    private int order_num;
    private String appraise_score_avg;
    private String yiyuan_price;

    private int yiyuan_condition;
    private int new_user_status;
    private String new_user_price;
    private int new_user_end_time;
    private long audit_time;

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: seven strings, an int for order_num,
     * two strings, two ints, a string, an int and finally a long for audit_time. A null string
     * written by writeString comes back as null from readString.
     */
    public PwService(Parcel in) {
        class_id = in.readString();
        price = in.readString();
        icon_path = in.readString();
        service_name = in.readString();
        unit = in.readString();
        grade = in.readString();
        good_appraise_rate = in.readString();
        order_num = in.readInt();
        appraise_score_avg = in.readString();
        yiyuan_price = in.readString();
        yiyuan_condition = in.readInt();
        new_user_status = in.readInt();
        new_user_price = in.readString();
        new_user_end_time = in.readInt();
        audit_time = in.readLong();
    }

    /**
     * The flags argument is ignored, so the parcel contents are the same whether the object is a
     * return value or not.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(class_id);
        dest.writeString(price);
        dest.writeString(icon_path);
        dest.writeString(service_name);
        dest.writeString(unit);
        dest.writeString(grade);
        dest.writeString(good_appraise_rate);
        dest.writeInt(order_num);
        dest.writeString(appraise_score_avg);
        dest.writeString(yiyuan_price);
        dest.writeInt(yiyuan_condition);
        dest.writeInt(new_user_status);
        dest.writeString(new_user_price);
        dest.writeInt(new_user_end_time);
        dest.writeLong(audit_time);
    }
}
