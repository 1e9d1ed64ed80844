/*
 * Exposes a player's current PlayStatus, which isPlaying and playUrl check.
 */
package com.chat.base.player;

public interface PlayerPropertyGetter {
	public PlayStatus getState();
}
