// Plain stand-in for the video animation player (VAP-style): the real player decodes the alpha
// video and renders its frames; this view renders nothing. It reads the video's config, then runs
// the playback timeline (frame rate, loops) and reports it to the listener: config ready, start,
// each frame, complete, destroy, or failure.
package com.chat.animation;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.chat.animation.inter.IAnimListener;
import com.chat.animation.inter.IFetchResource;
import com.chat.animation.util.IScaleType;
import com.chat.animation.util.ScaleType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * startPlay reads a config, play resets the counters and posts frameTask, and frameTask reposts
 * itself once per frame until complete or stopPlay ends it; loop and fps are read again on every
 * frame, so changing them during playback takes effect on the next frame.
 */
public class AnimView extends FrameLayout {

    private static final String TAG = "AnimView";

    /**
     * Error types passed to onFailed and onError: ERROR_FILE when the file or asset cannot be read
     * or its vapc box cannot be parsed, ERROR_CONFIG when no config with frames is found.
     */
    private static final int ERROR_FILE = 1;
    private static final int ERROR_CONFIG = 2;

    /** Frame rate used when neither setFps nor the video gives one. */
    private static final int DEFAULT_FPS = 20;

    /**
     * Bound to the main looper, so frameTask and every listener call it makes run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private IAnimListener animListener;
    private IFetchResource fetchResource;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private IScaleType customScaleType;
    /**
     * Compared with playedLoops after each pass; 0 and 1 both end after the first pass, because
     * playedLoops is already 1 then.
     */
    private int loop = 1;
    /**
     * 0 means not set, and frameDelay then takes the config's rate.
     */
    private int fps = 0;
    private boolean mute = false;
    private boolean autoDismiss = true;
    private boolean version1Enabled = false;

    private boolean running = false;
    /**
     * True after a completion without auto-dismiss, until stopPlay delivers the deferred
     * onVideoDestroy.
     */
    private boolean awaitingDismiss = false;
    private AnimConfig config;
    /**
     * frameIndex restarts at 0 each loop but playedFrames does not, so 10 frames played with loop
     * 3 make onFinish report 30.
     */
    private int frameIndex;
    private int playedLoops;
    private int playedFrames;

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // stopPlay clears running, so a run that was already dequeued ends here without
            // rendering.
            if (!running) {
                return;
            }
            if (animListener != null) {
                animListener.onVideoRender(frameIndex, config);
            }
            frameIndex++;
            playedFrames++;
            // With totalFrames 3 and loop 2, frames 0, 1 and 2 render, playedLoops becomes 1 and
            // frameIndex resets; after the second pass playedLoops is 2, and complete ends
            // playback without reposting.
            if (frameIndex >= config.totalFrames) {
                playedLoops++;
                if (playedLoops >= loop) {
                    complete();
                    return;
                }
                frameIndex = 0;
            }
            // The delay is computed anew for each frame; frame 0 itself was posted by play without
            // delay.
            mainHandler.postDelayed(this, frameDelay());
        }
    };

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) {
        this.animListener = listener;
    }

    public void setFetchResource(IFetchResource fetchResource) {
        this.fetchResource = fetchResource;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        this.customScaleType = null;
    }

    public void setScaleType(IScaleType scaleType) {
        this.customScaleType = scaleType;
    }

    /**
     * Number of times to play; 0 or 1 plays once, Integer.MAX_VALUE loops until stopped.
     */
    public void setLoop(int loop) {
        this.loop = loop;
    }

    /**
     * Playback frame rate; overrides the rate the video gives.
     */
    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * With auto-dismiss (the default) the player is torn down when playback completes
     * (onVideoDestroy follows onVideoComplete); without it, the last frame is kept until stopPlay.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Accept version-1 videos, which carry no "vapc" config box.
     */
    public void enableVersion1(boolean enable) {
        this.version1Enabled = enable;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Only one playback runs at a time; a second start while running is logged and dropped, with
     * no failure callback.
     */
    public void startPlay(File file) {
        if (running) {
            Log.e(TAG, "is running, can not start " + file);
            return;
        }
        if (!file.canRead()) {
            fail(ERROR_FILE, "file can not read: " + file);
            return;
        }
        AnimConfig animConfig;
        // An I/O or JSON error here fails at once with ERROR_FILE; the metadata fallback is tried
        // only when the file simply has no vapc box.
        try (InputStream in = new FileInputStream(file)) {
            animConfig = readVapc(in);
        } catch (Exception e) {
            fail(ERROR_FILE, "file read error: " + e);
            return;
        }
        if (animConfig == null && version1Enabled) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                animConfig = readMetadata(retriever);
            } catch (Exception e) {
                // Metadata errors, including numbers that do not parse, are only logged;
                // animConfig stays null, and play then reports ERROR_CONFIG.
                Log.e(TAG, "metadata read error: " + e);
            } finally {
                release(retriever);
            }
        }
        play(animConfig);
    }

    public void startPlay(AssetManager assetManager, String assetsPath) {
        if (running) {
            Log.e(TAG, "is running, can not start " + assetsPath);
            return;
        }
        AnimConfig animConfig;
        try (InputStream in = assetManager.open(assetsPath)) {
            animConfig = readVapc(in);
        } catch (Exception e) {
            fail(ERROR_FILE, "asset read error: " + assetsPath + " " + e);
            return;
        }
        if (animConfig == null && version1Enabled) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // openFd throws for an asset stored compressed; that exception is logged like any
            // other and leads to ERROR_CONFIG.
            try (AssetFileDescriptor afd = assetManager.openFd(assetsPath)) {
                retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                animConfig = readMetadata(retriever);
            } catch (Exception e) {
                Log.e(TAG, "metadata read error: " + e);
            } finally {
                release(retriever);
            }
        }
        play(animConfig);
    }

    /**
     * If running, the queued frame is cancelled and onStop then onVideoDestroy are reported; if
     * finished but awaiting dismissal, only onVideoDestroy is reported, once; otherwise nothing
     * happens.
     */
    public void stopPlay() {
        if (!running) {
            if (awaitingDismiss) {
                awaitingDismiss = false;
                if (animListener != null) {
                    animListener.onVideoDestroy();
                }
            }
            return;
        }
        running = false;
        // Removing the queued frame keeps it from running; the running check inside frameTask
        // covers a frame that is already executing.
        mainHandler.removeCallbacks(frameTask);
        if (animListener != null) {
            animListener.onStop();
            animListener.onVideoDestroy();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops a running animation, reports onStop and onVideoDestroy, and
        // removes its queued frame from the handler.
        stopPlay();
    }

    private void play(AnimConfig animConfig) {
        // A frame count of zero or less is refused; otherwise frameTask would render frame 0 and
        // complete at once.
        if (animConfig == null || animConfig.totalFrames <= 0) {
            fail(ERROR_CONFIG, "no usable config: " + (version1Enabled ? "" : "no vapc box, version 1 not enabled"));
            return;
        }
        config = animConfig;
        // config is stored before the listener is asked, so a listener returning false leaves it
        // set while running stays false, and no failure is reported.
        if (animListener != null && !animListener.onVideoConfigReady(config)) {
            return;
        }
        // State is set before onVideoStart, so a listener that checks isRunning there sees true.
        running = true;
        awaitingDismiss = false;
        frameIndex = 0;
        playedLoops = 0;
        playedFrames = 0;
        if (animListener != null) {
            animListener.onVideoStart();
            animListener.onStart();
        }
        // post rather than postDelayed, so frame 0 renders on the next turn of the main loop.
        mainHandler.post(frameTask);
    }

    private void complete() {
        running = false;
        // Without auto-dismiss, stopPlay must be called later to get onVideoDestroy; the flag is
        // set even when there is no listener.
        awaitingDismiss = !autoDismiss;
        if (animListener != null) {
            animListener.onVideoComplete();
            animListener.onFinish(playedFrames, config);
            if (autoDismiss) {
                animListener.onVideoDestroy();
            }
        }
    }

    /**
     * Both failure callbacks fire together; running is left alone, since every caller fails before
     * play sets it.
     */
    private void fail(int errorType, String errorMsg) {
        Log.e(TAG, "onFailed " + errorType + " " + errorMsg);
        if (animListener != null) {
            animListener.onFailed(errorType, errorMsg);
            animListener.onError(errorType, errorMsg);
        }
    }

    private long frameDelay() {
        // setFps wins over the video's rate, which wins over DEFAULT_FPS: 25 fps gives 40 ms and
        // the default of 20 gives 50 ms, while integer division turns 30 fps into 33 ms.
        int rate = fps > 0 ? fps : (config.fps > 0 ? config.fps : DEFAULT_FPS);
        return 1000L / rate;
    }

    /**
     * Walks the MP4's top-level boxes for the "vapc" box, whose payload is JSON:
     * {"info":{"w":..,"h":..,"f":frames,"fps":..,...}}. Returns null when there is none.
     */
    private static AnimConfig readVapc(InputStream input) throws IOException, JSONException {
        DataInputStream in = new DataInputStream(input);
        byte[] header = new byte[8];
        while (true) {
            try {
                in.readFully(header);
            } catch (EOFException e) {
                // A clean end of the stream between boxes means there is no vapc box, so the
                // method returns null rather than failing.
                return null;
            }
            // The first four header bytes are the box size, big-endian: 00 00 00 18 gives 24, so a
            // 24-byte box has 16 payload bytes after its 8-byte header.
            long size = ((header[0] & 0xffL) << 24) | ((header[1] & 0xffL) << 16)
                    | ((header[2] & 0xffL) << 8) | (header[3] & 0xffL);
            String type = new String(header, 4, 4, StandardCharsets.US_ASCII);
            long headerSize = 8;
            // Size 1 means a 64-bit size follows the type, which makes the header 16 bytes.
            if (size == 1) {
                size = in.readLong();
                headerSize = 16;
            } else if (size == 0) {
                // The box runs to the end of the file: it is the last one.
                return null;
            }
            long payload = size - headerSize;
            if ("vapc".equals(type)) {
                byte[] json = new byte[(int) payload];
                in.readFully(json);
                // getJSONObject and getInt throw when info, w, h or f is missing, and startPlay
                // reports that as ERROR_FILE; fps is optional and comes back 0, which leaves the
                // choice of rate to frameDelay.
                JSONObject info = new JSONObject(new String(json, StandardCharsets.UTF_8))
                        .getJSONObject("info");
                AnimConfig animConfig = new AnimConfig();
                animConfig.width = info.getInt("w");
                animConfig.height = info.getInt("h");
                animConfig.totalFrames = info.getInt("f");
                animConfig.fps = info.optInt("fps");
                return animConfig;
            }
            // Other boxes are skipped whole so the walk stays on box boundaries; a box cut short
            // by the end of the stream throws EOFException out of skipFully.
            skipFully(in, payload);
        }
    }

    /**
     * Config of a version-1 video from its metadata: such a video holds the alpha half and the
     * colour half side by side, so the animation is half the video's width.
     */
    private static AnimConfig readMetadata(MediaMetadataRetriever retriever) {
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String frames = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Without a width, a height, or one of frame count and duration there is no config, and
        // null lets play report ERROR_CONFIG.
        if (width == null || height == null || (frames == null && duration == null)) {
            return null;
        }
        AnimConfig animConfig = new AnimConfig();
        // A video 1440 pixels wide, for example, gives an animation 720 pixels wide.
        animConfig.width = Integer.parseInt(width) / 2;
        animConfig.height = Integer.parseInt(height);
        if (frames != null) {
            animConfig.totalFrames = Integer.parseInt(frames);
            if (duration != null && Long.parseLong(duration) > 0) {
                // 120 frames in 4000 ms gives round(30.0) = 30 fps; without a positive duration
                // fps stays 0 and frameDelay falls back to another rate.
                animConfig.fps = (int) Math.round(animConfig.totalFrames * 1000.0 / Long.parseLong(duration));
            }
        } else {
            animConfig.fps = DEFAULT_FPS;
            // With only a duration, 3000 ms at 20 fps gives 60 frames.
            animConfig.totalFrames = (int) (Long.parseLong(duration) * DEFAULT_FPS / 1000);
        }
        return animConfig;
    }

    private static void skipFully(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                // skip() may stop short; read() tells whether the stream has ended.
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    /**
     * Release errors are logged and swallowed, so they cannot undo a config that was already read.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            Log.e(TAG, "release error: " + e);
        }
    }
}
