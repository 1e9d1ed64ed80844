/*
 * Wraps one certify_id string, with a plain getter and setter, on top of BaseBean.
 */
package com.chat.base.bean.personinfo;

import com.chat.base.base.im.BaseBean;

public class AuthAliYunBean extends BaseBean {
    private String certify_id;

    public String getCertify_id() {
        return certify_id;
    }

    public void setCertify_id(String certify_id) {
        this.certify_id = certify_id;
    }
}
