/*
 * Holds the result of a quit check: the canQuti flag, is_must_in_family, a money amount and
 * union_id, each with a plain getter and setter.
 */
package com.chat.im.bean;

public class FamilyQuitCheckBean extends BaseBean {

    /**
     * Reads false until setCanQuti is called; its getter is isCanQuti.
     */
    private boolean canQuti;

    private int is_must_in_family;
    private int money;
    private String union_id;

    public int getIs_must_in_family() {
        return is_must_in_family;
    }

    public void setIs_must_in_family(int is_must_in_family) {
        this.is_must_in_family = is_must_in_family;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public boolean isCanQuti() {
        return canQuti;
    }

    public void setCanQuti(boolean canQuti) {
        this.canQuti = canQuti;
    }
}
