package net.syrodex.sdk;

/**
 * A game as listed to the host app by getGameList / getActiveGameList.
 */
public class QuantumGameInfo {
    public int gameId;
    public String name;
}
