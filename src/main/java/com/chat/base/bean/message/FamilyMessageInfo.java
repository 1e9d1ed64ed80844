/*
 * BaseBean wrapping one InfoBean that holds an invite id, a union id and a status, all strings.
 * info stays null until set.
 */
package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

public class FamilyMessageInfo extends BaseBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String invite_id;
        private String union_id;//家族ID

        public String getInvite_id() {
            return invite_id;
        }

        public String getStatus() {
            return status;
        }

        public String getUnion_id() {
            return union_id;
        }

        public void setInvite_id(String invite_id) {
            this.invite_id = invite_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUnion_id(String union_id) {
            this.union_id = union_id;
        }

        /**
         * Declared after the accessors, but Java fields are visible to the whole class, so their
         * placement has no effect.
         */
        private String status;
    }
}
