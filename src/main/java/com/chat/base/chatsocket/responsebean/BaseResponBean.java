/*
 * Empty Serializable base class with no members of its own.
 */
package com.chat.base.chatsocket.responsebean;

import java.io.Serializable;

public class BaseResponBean implements Serializable {

}
