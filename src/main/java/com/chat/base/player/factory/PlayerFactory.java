/*
 * Keeps one process-wide factory bound to the application context and builds players from it; each
 * createPlayer call makes a new BaseMediaPlayer and returns it wrapped in a PlayeProxy.
 */
package com.chat.base.player.factory;

import android.content.Context;

import com.chat.base.player.PlayInterface;
import com.chat.base.player.impls.BaseMediaPlayer;
import com.chat.base.player.impls.PlayeProxy;

public class PlayerFactory {

    public static PlayerFactory instance;
    public Context context;

    public PlayerFactory(Context context) {
        this.context =context.getApplicationContext();
    }


    /**
     * Double-checked creation under the class lock; only the context passed on the first call is
     * used, and later contexts are ignored.
     */
    public static PlayerFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerFactory.class) {
                if (instance == null) {
                    instance = new PlayerFactory(context);
                }
            }
        }
        return instance;
    }


    public PlayInterface createPlayer() {
        return PlayeProxy.wrap(new BaseMediaPlayer(context));
    }


}
