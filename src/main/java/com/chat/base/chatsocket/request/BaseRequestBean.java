/*
 * Empty Serializable, observable base type that bounds the payload type of socket requests.
 */
package com.chat.base.chatsocket.request;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class BaseRequestBean extends BaseObservable implements Serializable {

}
