package com.chat.base.base.im;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

/**
 * 基础bean
 */
public class BaseBean extends BaseObservable implements Serializable {

}
