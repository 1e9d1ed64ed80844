/*
 * Maps one gift record from JSON through Gson. Each field's SerializedName fixes its JSON key, so
 * Java field names can change freely, but the annotation values must keep matching the incoming
 * keys. Gson fills the fields by reflection without calling the setters, so logic added to a
 * setter would not run during parsing. Missing keys leave ints at 0 and strings null. Beyond that,
 * the class only exposes getters and setters for these fields.
 */
package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;
import com.google.gson.annotations.SerializedName;

public class GiftEntity extends BaseBean {

    @SerializedName("id")
    private int id;
    @SerializedName("g_type")
    private int gType;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private int price;
    /**
     * icon is an int while iconName and iconPath are strings, and iconBig and iconBigPath follow
     * the same split.
     */
    @SerializedName("icon")
    private int icon;
    @SerializedName("icon_name")
    private String iconName;
    @SerializedName("icon_path")
    private String iconPath;
    /**
     * sort is only stored, and this class does no ordering by it.
     */
    @SerializedName("sort")
    private int sort;
    @SerializedName("status")
    private int status;
    /**
     * Typed as Object, so Gson keeps whatever JSON type arrives: a number becomes a Double, a
     * string a String, and an object a map. Callers must check the type before casting.
     */
    @SerializedName("create_time")
    private Object createTime;
    /**
     * rate and company_rate are strings, not numbers, so any arithmetic on them needs parsing
     * first.
     */
    @SerializedName("rate")
    private String rate;
    @SerializedName("is_activity")
    private int isActivity;
    /**
     * Both times are plain ints, so a JSON value beyond int range or with a fraction makes Gson
     * fail on the whole record.
     */
    @SerializedName("start_time")
    private int startTime;
    @SerializedName("end_time")
    private int endTime;
    @SerializedName("icon_big")
    private int iconBig;
    @SerializedName("icon_big_path")
    private String iconBigPath;
    @SerializedName("g_alias")
    private String gAlias;
    @SerializedName("num")
    private int num;
    @SerializedName("company_rate")
    private String companyRate;
    @SerializedName("explain")
    private String explain;
    /**
     * A missing enable_level or enable_noble_id reads as 0, the same as an explicit 0.
     */
    @SerializedName("enable_level")
    private int enableLevel;
    @SerializedName("enable_noble_id")
    private int enableNobleId;


    public int getId() {
        return id;
    }

    public int getGType() {
        return gType;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getIcon() {
        return icon;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public String getRate() {
        return rate;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getIconBig() {
        return iconBig;
    }

    public String getIconBigPath() {
        return iconBigPath;
    }

    public String getGAlias() {
        return gAlias;
    }

    public int getNum() {
        return num;
    }

    public String getCompanyRate() {
        return companyRate;
    }

    public String getExplain() {
        return explain;
    }

    public int getEnableLevel() {
        return enableLevel;
    }

    public int getEnableNobleId() {
        return enableNobleId;
    }

    /**
     * Setters accept any value, including negatives or null, and store it unchanged.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setGType(int gType) {
        this.gType = gType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setIconBig(int iconBig) {
        this.iconBig = iconBig;
    }

    public void setIconBigPath(String iconBigPath) {
        this.iconBigPath = iconBigPath;
    }

    public void setGAlias(String gAlias) {
        this.gAlias = gAlias;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setCompanyRate(String companyRate) {
        this.companyRate = companyRate;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setEnableLevel(int enableLevel) {
        this.enableLevel = enableLevel;
    }

    public void setEnableNobleId(int enableNobleId) {
        this.enableNobleId = enableNobleId;
    }
}
