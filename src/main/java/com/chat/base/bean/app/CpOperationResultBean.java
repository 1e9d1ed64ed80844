/*
 * Carries a single invitation_status string, which stays null until assigned.
 */
package com.chat.base.bean.app;

public class CpOperationResultBean {
    public String invitation_status;
}
