package net.syrodex.sdk;

/**
 * What an open game asks of the host app (through JsBridge), called on the UI thread.
 */
public interface SyroDexApi {

    void loadGameProgress(float progress);

    void onLoadComplete();

    void pay();

    void sound(double left, double right);

    void closeGame();
}
