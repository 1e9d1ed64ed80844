/*
 * Response envelope whose data is an ArrayPageBean holding a List<T>. It passes all four fields
 * through to BaseResponse and prints code, message and data in toString.
 */
package com.chat.base.net.response;

import com.chat.base.bean.BaseResponse;
import com.chat.base.retrofit.model.ArrayPageBean;

import java.util.List;

/**
 * Description:带分页，回应的数组
 */
public class ArrayPageResponse<T> extends BaseResponse<ArrayPageBean<List<T>>> {

    public ArrayPageResponse() {
        // Defaults are code 0, an empty message, success false and null data.
        this(0, "", false, null);
    }


    @Override
    public String toString() {
        return "ArrayPageResponse{" +
                "code=" + getCode() +
                ", msg='" + getMsg() +
                ", data=" + getData() +
                '}';
    }

    public ArrayPageResponse(int code, String msg, boolean success, ArrayPageBean<List<T>> data) {
        super(code, msg, success, data);
    }
}
