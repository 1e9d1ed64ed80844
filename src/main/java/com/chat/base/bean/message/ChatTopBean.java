/*
 * BaseBean wrapping a list of entries, each pairing a target id with a creation-time string, a
 * status string and a long set-top time. The list stays null until setList is called.
 */
package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

import java.util.List;

public class ChatTopBean extends BaseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested entry type, so entries can be built independently of a ChatTopBean.
     */
    public static class ListBean {
        private String target_id;
        private String created_at;
        private String topStatus;
        /**
         * A long time value, while created_at holds its time as text; neither is converted into
         * the other here.
         */
        private long setTopTime;

        public String getCreated_at() {
            return created_at;
        }

        public long getSetTopTime() {
            return setTopTime;
        }

        public String getTarget_id() {
            return target_id;
        }

        public String getTopStatus() {
            return topStatus;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setSetTopTime(long setTopTime) {
            this.setTopTime = setTopTime;
        }

        public void setTarget_id(String target_id) {
            this.target_id = target_id;
        }

        public void setTopStatus(String topStatus) {
            this.topStatus = topStatus;
        }
    }
}
