package com.chat.base.chatsocket.wsmanager;

/**
 * Package-private interface with no methods.
 */
interface IWsManager {

}
