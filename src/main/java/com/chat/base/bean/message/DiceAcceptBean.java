/*
 * Wraps a single MsgBean that holds a title, a sequence id, a relation id and two user counts.
 * Both classes only store and return values, and msg stays null until set.
 */
package com.chat.base.bean.message;

public class DiceAcceptBean {

    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be built on its own and attached through setMsg.
     */
    public static class MsgBean {

        private int receive_user_num;
        /**
         * An int here, while DiceGreatRiskInfoBean keeps relation_id as a String, so matching the
         * two needs a conversion.
         */
        private int relation_id;
        private int send_user_num;
        private String sequence_id;
        private String title;

        public int getReceive_user_num() {
            return receive_user_num;
        }

        public int getRelation_id() {
            return relation_id;
        }

        public int getSend_user_num() {
            return send_user_num;
        }

        public String getSequence_id() {
            return sequence_id;
        }

        public String getTitle() {
            return title;
        }

        public void setReceive_user_num(int receive_user_num) {
            this.receive_user_num = receive_user_num;
        }

        public void setRelation_id(int relation_id) {
            this.relation_id = relation_id;
        }

        public void setSend_user_num(int send_user_num) {
            this.send_user_num = send_user_num;
        }

        public void setSequence_id(String sequence_id) {
            this.sequence_id = sequence_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
