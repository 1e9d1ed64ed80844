package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

import java.util.List;

/**
 * The user's remarks (custom names) for chat partners. list is null until set.
 */
public class ChatRemarkBean extends BaseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The remark given to the user target_id.
     */
    public static class ListBean {
        private String target_id;
        private String remark;

        public String getTarget_id() {
            return target_id;
        }

        public void setTarget_id(String target_id) {
            this.target_id = target_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
