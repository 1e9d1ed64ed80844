/*
 * Empty generic marker type that BasePlayEngine implements; it declares no methods.
 */
package com.chat.base.player.baseengine;

public interface IBasePlayEngine<T> {

}
