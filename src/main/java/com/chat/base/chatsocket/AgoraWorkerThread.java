/*
 * Runs the RtcEngine on its own Looper thread and moves channel calls onto it. run() prepares the
 * Looper, creates workerHandler, configures the engine, sets running and releases readyLatch, then
 * loops. joinChannel, leaveChannel and exit check the calling thread. From any other thread they
 * post a message to workerHandler and return; the handler then calls the same method again on the
 * worker, which does the work. Callers on other threads must wait on readyLatch first, because
 * workerHandler stays null until run() creates it.
 */
package com.chat.base.chatsocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.chat.base.constant.Constants;
import com.chat.base.constant.ThirdSDKConfig;

import io.agora.rtc2.RtcEngine;

import java.util.concurrent.CountDownLatch;

public class AgoraWorkerThread extends Thread {
    public static String logTag = "AgoraWorkerThread";

    public WorkerThreadHandler workerHandler;

    public final CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * Set true in run() and false in exit(), both on the worker thread.
     */
    public boolean running;

    public final Context context;

    public RtcEngine rtcEngine;

    public final MyEngineEventHandler engineEventHandler;

    public AgoraWorkerThread(Context context) {
        super();

        // save param
        this.context = context;
        // Created before the thread starts, so its engineListener already exists when
        // configureEngine passes it to RtcEngine.create.
        engineEventHandler = new MyEngineEventHandler();
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Creates the engine only on the first call and reuses it after that. Profile, role, audio
     * profile, volume reports and log file are set again on every call. A create failure is logged
     * and rethrown as a RuntimeException; inside run() that ends the thread before readyLatch is
     * released.
     */
    public final void configureEngine(boolean isMusicMode) {
        String appID = ThirdSDKConfig.instance.getAgoraAppId();
        try {
            if (rtcEngine == null) {
                rtcEngine = RtcEngine.create(context, appID, engineEventHandler.engineListener);
            }
        } catch (Exception e) {
            Log.e(logTag, Log.getStackTraceString(e));

            String err = "NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e);
            throw new RuntimeException(err);
        }
        // live broadcasting channel, joined as audience
        rtcEngine.setChannelProfile(io.agora.rtc2.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // The role is set to audience on every call, including when joinChannel passes isAnchor as
        // true.
        rtcEngine.setClientRole(io.agora.rtc2.Constants.CLIENT_ROLE_AUDIENCE);

        // isMusicMode picks a different profile and scenario pair from the default one;
        // joinChannel passes isAnchor here.
        if (isMusicMode) {
            rtcEngine.setAudioProfile(2, 5);
        } else {
            rtcEngine.setAudioProfile(io.agora.rtc2.Constants.AUDIO_PROFILE_DEFAULT, 0);
        }
        // Requests volume reports every 1000 ms with a smoothing factor of 3 and no local voice
        // detection.
        rtcEngine.enableAudioVolumeIndication(1000, 3, false);

        rtcEngine.setLogFile(Constants.cacheDir + "/logcat/agora-rtc.log");

    }

    public MyEngineEventHandler getEngineEventHandler() {
        return engineEventHandler;
    }

    /**
     * Off the worker thread this only posts LEAVE_CHANNEL and returns at once, so the leave has
     * not happened yet when the call returns.
     */
    public final void leaveChannel() {
        if (Thread.currentThread() != this) {
            LogUtils.i(logTag, "leaveChannel() - worker thread asynchronously " );
            Message envelop = new Message();
            envelop.what = WORKER_THREAD_MESSAGE_LEAVE_CHANNEL;
            workerHandler.sendMessage(envelop);
            return;
        }
        // Covers a leave that arrives before any engine exists.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        LogUtils.i(logTag, "leaveChannel " );
    }

    private static final int WORKER_THREAD_MESSAGE_JOIN_CHANNEL = 0X2010;
    private static final int WORKER_THREAD_MESSAGE_LEAVE_CHANNEL = 0X2011;
    private static final int WORKER_THREAD_MESSAGE_EXIT = 0X1010;

    /**
     * Packs the five arguments into an Object[] in a fixed order that handleMessage unpacks by
     * index. handleMessage calls toString() on token, channelName and optionalInfo, so none of
     * them may be null when the call comes from another thread.
     */
    public final void joinChannel(String token, String channelName, String optionalInfo, int optionalUid, boolean isAnchor) {
        if (Thread.currentThread() != this) {
            LogUtils.d(logTag, "joinChannel() - worker thread asynchronously " + channelName);
            Message envelop = new Message();
            envelop.what = WORKER_THREAD_MESSAGE_JOIN_CHANNEL;
            envelop.obj = new Object[]{
                   token , channelName, optionalInfo, optionalUid , isAnchor,
            };

            workerHandler.sendMessage(envelop);
            return;
        }
        // Running configureEngine before each join applies isAnchor's audio profile to the engine.
        configureEngine(isAnchor);
        rtcEngine.joinChannel(token, channelName, optionalInfo, optionalUid);
        LogUtils.i(logTag, "joinChannel " + channelName);
    }

    // should only be called in apps main thread.
    public final void exit() {
        // On the worker, quitting the Looper lets Looper.loop() in run() return so the thread
        // ends. detach() then makes the handler ignore any message still delivered to it.
        if (Thread.currentThread() != this) {
            LogUtils.i(logTag, "exit() - exit app thread asynchronously");
            workerHandler.sendEmptyMessage(WORKER_THREAD_MESSAGE_EXIT);
            return;
        }

        running = false;

        LogUtils.i(logTag, "exit() > start");
        Looper.myLooper().quit();

        workerHandler.detach();

        LogUtils.i(logTag, "exit() > end");
    }

    @Override
    public void run() {
        LogUtils.i(logTag, "start to run");
        // Must come before the handler is created, because a Handler's no-argument constructor
        // binds to the current thread's Looper.
        Looper.prepare();

        workerHandler = new WorkerThreadHandler(this);

        configureEngine(false);

        running = true;

        // Released only after workerHandler and the engine exist, so a thread returning from
        // await() finds both set.
        readyLatch.countDown();

        Looper.loop();
    }

    /**
     * Calls back into the thread's own methods, which now run on the worker and take their direct
     * path.
     */
    public static final class WorkerThreadHandler extends Handler {
        public AgoraWorkerThread agoraThread;

        public WorkerThreadHandler(AgoraWorkerThread thread) {
            this.agoraThread = thread;
        }

        @Override
        public void handleMessage(Message msg) {
            // detach() clears agoraThread during exit; after that, messages are only logged.
            if (agoraThread == null) {
                LogUtils.d(getLogTag(), "handler is already released! " + msg.what);
                return;
            }

            switch (msg.what) {
                case WORKER_THREAD_MESSAGE_JOIN_CHANNEL:
                    Object[] data = (Object[]) msg.obj;
                    agoraThread.joinChannel(data[0].toString(), data[1].toString(), data[2].toString(), (int) data[3], (boolean) data[4]);

                    break;
                case WORKER_THREAD_MESSAGE_LEAVE_CHANNEL:
                    agoraThread.leaveChannel();

                    break;
                case WORKER_THREAD_MESSAGE_EXIT:
                    agoraThread.exit();
                    break;
            }
        }

        public void detach() {
            this.agoraThread = null;
        }
    }
}
