/*
 * Empty shared base: observable for data binding, and Serializable.
 */
package com.chat.im.bean;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class BaseBean extends BaseObservable implements Serializable {
}
