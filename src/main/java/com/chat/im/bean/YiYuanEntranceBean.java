/*
 * Plain data holder for a long advertShowTime, a one_sw string and a nested DataBean, each read
 * and written through getters and setters. The only derived value is DataBean.isPw, which checks
 * role against a fixed literal.
 */
package com.chat.im.bean;

public class YiYuanEntranceBean extends BaseBean {

    private long advertShowTime;
    private DataBean data;
    private String one_sw;

    public long getAdvertShowTime() {
        return advertShowTime;
    }

    public DataBean getData() {
        return data;
    }

    public String getOne_sw() {
        return one_sw;
    }

    public void setAdvertShowTime(long advertShowTime) {
        this.advertShowTime = advertShowTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setOne_sw(String one_sw) {
        this.one_sw = one_sw;
    }

    /**
     * Nested holder kept in the outer data field. It also extends BaseBean, so it carries whatever
     * that base adds. Its int fields read 0 and its String fields read null until set.
     */
    public static class DataBean extends BaseBean{

        private int good;
        private int order;
        private int order_num;

        private String role;
        private String show;
        private int sign_up;

        public int getGood() {
            return good;
        }

        public int getOrder() {
            return order;
        }

        public int getOrder_num() {
            return order_num;
        }

        public String getRole() {
            return role;
        }

        public String getShow() {
            return show;
        }

        public int getSign_up() {
            return sign_up;
        }

        /**
         * The literal is on the left, so a null role returns false instead of throwing. The match
         * is case-sensitive: "PW" also returns false.
         */
        public boolean isPw(){
            return "pw".equals(role);
        }

        public void setGood(int good) {
            this.good = good;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public void setSign_up(int sign_up) {
            this.sign_up = sign_up;
        }
    }
}
