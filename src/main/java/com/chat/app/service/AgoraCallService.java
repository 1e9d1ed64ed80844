/*
 * Keeps a voice call running as a foreground service with a microphone-type notification. Commands
 * arrive either as intents to onStartCommand or as broadcasts to the receiver that onCreate
 * registers. On both paths, start and mic-on post the foreground notification, mic-off removes it,
 * and stop also ends the service. roomName and roomId are shared by both paths, and
 * foregroundActive stops the notification from being posted twice until foreground is stopped
 * again. onCreate holds a partial wake lock, and onDestroy releases it together with the receiver.
 */
package com.chat.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.chat.app.MainActivity;
import com.chat.app.R;
import com.chat.base.util.LogUtils;

import notify.NotifyChannels;

public class AgoraCallService extends Service {
    /**
     * The channel created in createNotificationChannel and the NotificationCompat builder must use
     * this same id.
     */
    private static final String MIC_CHANNEL_ID = "agora_call_channel";
    /**
     * Both startForeground branches post the notification under this one id.
     */
    private static final int MIC_NOTIFICATION_ID = 1001;

    public BroadcastReceiver receiver;
    public String roomName;
    public String roomId;
    /**
     * Set only after startForeground returns without throwing, and reset by stopForegroundOnly.
     */
    public boolean foregroundActive = false;
    public PowerManager.WakeLock wakeLock;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Because of START_STICKY, a restart after the process is killed can arrive with a null
        // intent. In that case the service stops itself.
        if (intent != null) {
            String action = intent.getAction();
            if ("com.chat.app.action.START_AGORA_CALL".equals(action)) {
                String room = intent.getStringExtra("room_name");
                String rid = intent.getStringExtra("room_id");
                // Unlike MIC_ON, the start action overwrites both fields even when its extras are
                // null.
                roomName = room;
                roomId = rid;
                startForegroundNotification(room, rid);
            } else if ("com.chat.app.action.STOP_AGORA_CALL".equals(action)) {
                stopFgCall();
            } else if ("com.chat.app.action.MIC_ON".equals(action)) {
                String room = intent.getStringExtra("room_name");
                String rid = intent.getStringExtra("room_id");
                if (room != null) roomName = room;
                if (rid != null) roomId = rid;
                // A mic-on intent without extras reuses the room from an earlier start.
                startForegroundNotification(roomName, roomId);
            } else if ("com.chat.app.action.MIC_OFF".equals(action)) {
                // Only the notification is removed. The service, its receiver and the wake lock
                // stay alive.
                stopForegroundOnly();
            }
        } else {
            stopSelf(startId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel is created first so the notification posted later has a channel on Android O
        // and above.
        createNotificationChannel();
        acquireWakeLock();
        registerActionReceiver();
        LogUtils.d("AgoraCallService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        LogUtils.d("AgoraCallService", "onDestroy");
    }

    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel again with an existing id does not add a second channel.
            NotificationChannel channel = NotifyChannels.createChannel(MIC_CHANNEL_ID, "语音通话", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.agora_call_service_title));
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    public final void releaseWakeLock() {
        // The isHeld check prevents releasing a lock that is not held. Because the lock is not
        // reference counted, one release frees it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public final void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AgoraCallService::WakeLock");
                // Not reference counted, so repeated acquire calls do not stack up.
                wakeLock.setReferenceCounted(false);
            }
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            // 10 * 60 * 60 * 1000 = 36,000,000 ms, which is 10 hours. After that the system drops
            // the lock even if the call is still running.
            wakeLock.acquire(10 * 60 * 60 * 1000L);
        }
    }

    public final void startForegroundNotification(String room, String rid) {
        // A second start or mic-on while foreground is active returns here, so a new room name
        // does not refresh the notification text.
        if (foregroundActive) {
            LogUtils.d("AgoraCallService", "mic foreground already running, skip duplicate");
            return;
        }
        Notification notification = buildNotification(room, rid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // On Android Q and above the service declares the microphone type. If this throws,
                // foregroundActive stays false and the next start call tries again.
                startForeground(MIC_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                foregroundActive = true;
            } catch (Exception e) {
                LogUtils.d(e.getMessage());
            }
        } else {
            startForeground(MIC_NOTIFICATION_ID, notification);
            foregroundActive = true;
        }
        // This line is logged even when startForeground threw in the Q+ branch.
        LogUtils.d("AgoraCallService", "startForegroundNotification: " + room);
    }

    public final Notification buildNotification(String room, String rid) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Call extras are attached only when there is a room id. Without one, tapping the
        // notification just brings MainActivity forward.
        if (rid != null) {
            intent.putExtra("from_agora_call", true);
            intent.putExtra("agora_room_id", rid);
            intent.putExtra("agora_room_name", room);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means each rebuild replaces the extras of the
        // existing pending intent instead of creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        Intent stopIntent = new Intent(this, AgoraCallService.class);
        stopIntent.setAction("com.chat.app.action.STOP_AGORA_CALL");
        // Request code 1 keeps this separate from the content intent. The action delivers
        // STOP_AGORA_CALL to onStartCommand, which leads to stopFgCall.
        PendingIntent stopPi = PendingIntent.getService(
                this,
                1,
                stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        String title = getString(R.string.agora_call_service_title);
        String base = getString(R.string.agora_call_service_room);
        // For rid "42" the text is room text + " ID 42 " + content text. With a null rid it is
        // room text + " " + content text.
        String text = rid != null
                ? base + " ID " + rid + " " + getString(R.string.agora_call_service_content)
                : base + " " + getString(R.string.agora_call_service_content);

        return new NotificationCompat.Builder(this, MIC_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentIntent(contentIntent)
                .addAction(R.mipmap.ic_notification, getString(R.string.agora_call_service_stop), stopPi)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();
    }

    public final void stopForegroundOnly() {
        // STOP_FOREGROUND_REMOVE also takes the notification off the screen.
        stopForeground(STOP_FOREGROUND_REMOVE);
        foregroundActive = false;
        LogUtils.d("AgoraCallService", "stopForegroundOnly");
    }

    public final void stopFgCall() {
        stopForegroundOnly();
        // stopSelf without a startId stops the service even if later starts are pending. onDestroy
        // then releases the wake lock and the receiver.
        stopSelf();
        LogUtils.d("AgoraCallService", "stopForegroundNotification");
    }

    public final void registerActionReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                String action = intent.getAction();
                // The broadcast start and stop actions use different strings from the intent
                // actions handled in onStartCommand. Only the MIC_ON and MIC_OFF strings are
                // shared by both paths.
                if ("com.chat.app.agora.ACTION_START_CALL".equals(action)) {
                    String room = intent.getStringExtra("room_name");
                    String rid = intent.getStringExtra("room_id");
                    roomName = room;
                    roomId = rid;
                    startForegroundNotification(room, rid);
                } else if ("com.chat.app.agora.ACTION_STOP_CALL".equals(action)) {
                    stopFgCall();
                } else if ("com.chat.app.action.MIC_ON".equals(action)) {
                    String room = intent.getStringExtra("room_name");
                    String rid = intent.getStringExtra("room_id");
                    if (room != null) roomName = room;
                    if (rid != null) roomId = rid;
                    startForegroundNotification(roomName, roomId);
                } else if ("com.chat.app.action.MIC_OFF".equals(action)) {
                    stopForegroundOnly();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.chat.app.agora.ACTION_START_CALL");
        filter.addAction("com.chat.app.agora.ACTION_STOP_CALL");
        filter.addAction("com.chat.app.action.MIC_ON");
        filter.addAction("com.chat.app.action.MIC_OFF");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and above the receiver is registered as not exported, so
                // broadcasts from other apps do not reach it.
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            // After a failed registration the receiver field is still set. The unregister call in
            // onDestroy then throws, and that exception is swallowed there.
            LogUtils.d("AgoraCallService", "registerReceiver failed: " + e.getMessage());
        }
    }
}
