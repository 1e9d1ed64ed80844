/*
 * Four source constants, each holding the integer type code 1 to 4 passed to its constructor.
 */
package com.chat.im.listener;

public enum BossSource {
    MY_BOSS(1),NEAR_BOSS(2),NEW_BOSS(3),LOVE_BOSS(4);
    private int type;

    BossSource(int type) {
        setType(type);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
