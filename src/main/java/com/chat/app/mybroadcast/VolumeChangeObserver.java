/*
 * Reports changes of the media (music) stream volume to one listener. register() creates a
 * receiver that holds only a weak reference back to this observer and registers it on the supplied
 * context. Each volume broadcast is filtered to the music stream. The current level is then read
 * from AudioManager rather than from the intent and passed to the listener. unregister() drops the
 * listener and clears the registered flag, but only when unregistering the receiver succeeds.
 */
package com.chat.app.mybroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

/**
 * 系统音量变化广播
 */
public class VolumeChangeObserver {
    public final Context context;
    public final AudioManager audioManager;

    public VolumeBroadcastReceiver receiver;      // 音量广播接收者
    public boolean registered = false;

    public VolumeChangeObserver(Context context) {
        this.context = context;
        // The application context is used for the system service. If AudioManager is null,
        // getMaxVolume falls back to 15 and getVolume returns -1.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }


    /**
     * 获取最大音量
     */
    public int getMaxVolume() {
        return audioManager != null
                ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                : 15; // 默认兜底
    }

    /**
     * 音量变化监听接口
     */
    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    public VolumeChangeListener listener;

    public VolumeChangeListener getListener() {
        return listener;
    }

    /**
     * 注册监听器
     */
    public void setListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 开始监听系统音量变化
     */
    public void register() {
        // The receiver keeps only a weak reference to this observer, so the receiver alone does
        // not keep the observer reachable.
        receiver = new VolumeBroadcastReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");

        context.registerReceiver(receiver, filter);
        registered = true;
    }

    /**
     * 停止监听
     */
    public void unregister() {
        if (registered) {
            try {
                context.unregisterReceiver(receiver);
                // These two steps run only if unregisterReceiver did not throw. After a failure,
                // registered stays true and a later call tries again.
                listener = null;
                registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前音量
     */
    public int getVolume() {
        return audioManager != null
                ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                : -1;
    }

    /**
     * 内部广播接收器，使用弱引用避免Activity泄漏
     */
    public static class VolumeBroadcastReceiver extends BroadcastReceiver {
        public final WeakReference<VolumeChangeObserver> observerRef;

        public VolumeBroadcastReceiver(VolumeChangeObserver observer) {
            observerRef = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"android.media.VOLUME_CHANGED_ACTION".equals(action)) return;

            int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
            // A missing extra gives -1, which never equals STREAM_MUSIC, so such broadcasts are
            // ignored.
            if (streamType != AudioManager.STREAM_MUSIC) return; // 只关心媒体音量

            VolumeChangeObserver observer = observerRef.get();
            if (observer == null) return;

            VolumeChangeListener listener = observer.getListener();
            if (listener == null) return;

            // This is -1 when there is no AudioManager, and the check below keeps that value from
            // reaching the listener.
            int volume = observer.getVolume();
            if (volume >= 0) {
                listener.onVolumeChanged(volume);
            }
        }
    }

}
