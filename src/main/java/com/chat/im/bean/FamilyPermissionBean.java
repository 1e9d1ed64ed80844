/*
 * Set of permission values that FamilyMemberListResultBean carries as union_permission. Every
 * field is a raw int except account_view, which is a String. None is converted to a boolean or
 * validated, so callers compare the numbers themselves. Fields left unset read as 0, or null for
 * account_view.
 */
package com.chat.im.bean;

public class FamilyPermissionBean extends BaseBean {

    /**
     * The only String field in this bean, so it is compared as text rather than as a number.
     */
    private String account_view;
    private int income_view;
    private int user_info_view;
    private int examine_view;
    private int stat_view;
    /**
     * FamilyNoticeListResultBean has its own notice_publish int, and the two are separate fields.
     */
    private int notice_publish;
    private int kick_out;
    private int kick_out_info;
    private int invitation;
    private int family_info_set;
    /**
     * is_admin and is_permission are stored independently; nothing here makes one imply the other.
     */
    private int is_admin;
    private int block_info_view;
    private int deblock_info_view;
    private int is_permission;
    private int invite_send;
    /**
     * people_num and invite_send_num have no range check, so zero or negative values pass through
     * unchanged.
     */
    private int people_num;
    private int invite_send_num;

    public String getAccount_view() {
        return account_view;
    }

    public void setAccount_view(String account_view) {
        this.account_view = account_view;
    }

    public int getIncome_view() {
        return income_view;
    }

    public void setIncome_view(int income_view) {
        this.income_view = income_view;
    }

    public int getUser_info_view() {
        return user_info_view;
    }

    public void setUser_info_view(int user_info_view) {
        this.user_info_view = user_info_view;
    }

    public int getExamine_view() {
        return examine_view;
    }

    public void setExamine_view(int examine_view) {
        this.examine_view = examine_view;
    }

    public int getStat_view() {
        return stat_view;
    }

    public void setStat_view(int stat_view) {
        this.stat_view = stat_view;
    }

    public int getNotice_publish() {
        return notice_publish;
    }

    public void setNotice_publish(int notice_publish) {
        this.notice_publish = notice_publish;
    }

    public int getKick_out() {
        return kick_out;
    }

    public void setKick_out(int kick_out) {
        this.kick_out = kick_out;
    }

    public int getKick_out_info() {
        return kick_out_info;
    }

    public void setKick_out_info(int kick_out_info) {
        this.kick_out_info = kick_out_info;
    }

    public int getInvitation() {
        return invitation;
    }

    public void setInvitation(int invitation) {
        this.invitation = invitation;
    }

    public int getFamily_info_set() {
        return family_info_set;
    }

    public void setFamily_info_set(int family_info_set) {
        this.family_info_set = family_info_set;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getBlock_info_view() {
        return block_info_view;
    }

    public void setBlock_info_view(int block_info_view) {
        this.block_info_view = block_info_view;
    }

    public int getDeblock_info_view() {
        return deblock_info_view;
    }

    public void setDeblock_info_view(int deblock_info_view) {
        this.deblock_info_view = deblock_info_view;
    }

    public int getIs_permission() {
        return is_permission;
    }

    public void setIs_permission(int is_permission) {
        this.is_permission = is_permission;
    }

    public int getInvite_send() {
        return invite_send;
    }

    public void setInvite_send(int invite_send) {
        this.invite_send = invite_send;
    }

    public int getPeople_num() {
        return people_num;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public int getInvite_send_num() {
        return invite_send_num;
    }

    public void setInvite_send_num(int invite_send_num) {
        this.invite_send_num = invite_send_num;
    }
}
