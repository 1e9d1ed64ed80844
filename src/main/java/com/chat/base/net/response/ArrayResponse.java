/*
 * Response envelope whose data is a plain List<T>. Both constructors hand code, message, success
 * flag and data to BaseResponse, and the no-argument one uses 0, an empty message, false and null.
 */
package com.chat.base.net.response;

import com.chat.base.bean.BaseResponse;

import java.util.List;

/**
 * Description:https回应的数据处理
 */
public class ArrayResponse<T> extends BaseResponse<List<T>> {

    public ArrayResponse() {
        this(0, "", false, null);
    }


    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + getCode() +
                ", msg='" + getMsg() +
                ", data=" + getData() +
                '}';
    }

    public ArrayResponse(int code, String msg, boolean success, List<T> data) {
        super(code, msg, success, data);
    }


}
