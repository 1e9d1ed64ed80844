/*
 * Runs one-time app startup on a background thread: it configures logging, creates the chat
 * notification channel, sets up the image-preview loader, registers a network status listener and
 * wraps Lottie's failure listener. initAsync wraps initInBackground, which delegates to
 * initialize, in a Flowable on RxJava's io scheduler. Every step therefore runs off the main
 * thread, and any exception ends in printStackTrace instead of crashing the app. The application
 * field supplies the system services.
 */
package com.chat.base;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.chat.base.chatsocket.wsmanager.listener.NetworkStatusChangeListener;
import com.chat.base.net.utils.FileUtils;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.ZoomImageLoader;
import com.previewlibrary.ZoomMediaLoader;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

import notification.NotifyChannels;

public class InitService {
    public final Application application;
    public InitService(Application application) {
        this.application = application;
    }

    public void initAsync(Intent intent) {
        // fromCallable defers initialize until subscription, and the success log fires once with
        // the returned true.
        Flowable.fromCallable(() -> InitService.this.initInBackground(intent))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> LogUtils.d("InitService 初始化成功"), Throwable::printStackTrace);
    }

    public boolean initialize(Intent intent) {
        configureLogger();
        // 获取渠道
        String channel = intent.getStringExtra("channel");
        Log.e("InitService channel", "channel start ------"+channel);
        // NotificationChannel exists only from API 26, so createChannel must stay behind this
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("chat", "聊天消息", NotificationManager.IMPORTANCE_HIGH);
        }
        // 相册初始化
        ZoomMediaLoader.getInstance()
                .init(new ZoomImageLoader());
        // 网络状态监听
        NetworkUtils.registerNetworkStatusChangedListener(NetworkStatusChangeListener.instance);
        replaceFailureListener();
        Log.e("InitService channel", "channel end ------"+channel);
        return true;
    }

    public final Boolean initInBackground(Intent intent) {
        return initialize(intent);
    }

    /**
     * 创建通知渠道
     */
    public final void createChannel(String id, String name, int importance) {
        NotificationChannel channel = NotifyChannels.buildChannel(id, name, importance);
        NotificationManager notificationManager =
                (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Running this again with the id "chat" reuses the existing channel instead of adding a
        // second one.
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 配置日志
     */
    public final void configureLogger() {
        // Logging is switched on only for users whose nickname begins with "chat_". Console output
        // is on, but writing to file is off, so the directory and file prefix set below produce no
        // file output while that switch stays off.
        boolean isDebug = LoginUtils.getNickname().startsWith("chat_");
        LogUtils.getConfig()
                .setLogSwitch(isDebug)
                .setConsoleSwitch(true)
                .setGlobalTag("Chat")
                .setLogHeadSwitch(false)
                .setLog2FileSwitch(false)
                .setDir(FileUtils.getLogDir())
                .setFilePrefix("df-log")
                .setBorderSwitch(false)
                .setConsoleFilter(2)
                .setFileFilter(2)
                .setStackDeep(1);
    }

    /**
     * Wraps Lottie's default failure listener so that exceptions it throws are swallowed.
     */
    public final void replaceFailureListener() {
        try {
            // Reads the static default listener by name. If the field does not exist,
            // NoSuchFieldException is caught below and the default stays unchanged.
            Field failure = LottieAnimationView.class.getDeclaredField("DEFAULT_FAILURE_LISTENER");
            failure.setAccessible(true);
            LottieListener<Throwable> listener = (LottieListener<Throwable>) failure.get(null);
            // The wrapper still calls the original listener but catches any Exception it throws;
            // Errors still propagate.
            failure.set(null, (LottieListener<Throwable>) throwable -> {
                try {
                    listener.onResult(throwable);
                } catch (Exception ignored) {
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
