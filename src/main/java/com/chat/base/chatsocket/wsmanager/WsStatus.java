/*
 * Holder of two empty inner classes, CODE and TIP, with no members.
 */
package com.chat.base.chatsocket.wsmanager;

public class WsStatus {

    public class CODE {

    }

    public class TIP {

    }

}
