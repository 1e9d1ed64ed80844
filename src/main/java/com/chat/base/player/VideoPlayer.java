/*
 * Plays video onto a TextureView that it creates and hands to the listener. When the view's
 * SurfaceTexture becomes available, it wraps it in a Surface, attaches it to the player and
 * reports onSurfaceReady, and PlayerEngine answers by calling playUrl. When the texture is
 * destroyed, the player and the Surface are released. Video size changes are passed on together
 * with the TextureView.
 */
package com.chat.base.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.chat.base.player.factory.PlayerFactory;

public class VideoPlayer extends BasePlayer implements TextureView.SurfaceTextureListener {

    public TextureView textureView;

    public IPlayerListener playerListener;

    private Surface videoSurface;

    /**
     * The listener is cast to IPlayerListener without a check, so a non-null listener of any other
     * type throws ClassCastException; PlayerEngine passes itself.
     */
    public VideoPlayer(Context context, IBasePlayerListener listener) {
        super(context, listener);
        textureView = new TextureView(context);
        textureView.setOpaque(false);
        textureView.setSurfaceTextureListener(this);
        playerListener = (IPlayerListener) listener;
        if (listener != null) {
            playerListener.onTextureCreated(textureView);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface is kept so that a player recreated in playUrl can be attached to it again.
        videoSurface = new Surface(surface);
        if (player != null) {
            player.setSurface(videoSurface);
        }
        if (playerListener != null) {
            playerListener.onSurfaceReady();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (player != null) {
            player.release();
            player = null;
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void playUrl(String url) {
        if (player == null) {
            player = PlayerFactory.getInstance(context).createPlayer();
            player.addObserver(this);
            if (videoSurface != null) {
                player.setSurface(videoSurface);
            }
        }
        // A playing or paused player is stopped before it takes a new source.
        if (player.getState() == PlayStatus.play || player.getState() == PlayStatus.pause) {
            player.stop();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        player.setDataSource(url);
        player.prepare();
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        if (playerListener != null) {
            playerListener.onVideoSizeChanged(textureView, width, height);
        }
    }

    public interface IPlayerListener extends IBasePlayerListener {
        void onVideoSizeChanged(TextureView textureView, int width, int height);

        void onTextureCreated(TextureView textureView);
    }

}
