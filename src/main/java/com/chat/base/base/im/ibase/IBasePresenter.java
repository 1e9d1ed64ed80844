/*
 * Presenter contract whose only requirement is an onDestroy teardown hook.
 */
package com.chat.base.base.im.ibase;

/**
 * mvp presenter
 */
public interface IBasePresenter {

    void onDestroy();

}
