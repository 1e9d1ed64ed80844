/*
 * Records voice clips to MP3 files in the app cache and passes playback events from AudioPlayer to
 * an IAudioPlayListener. AudioPlayer and ProgressTask post Messages whose what codes (0 complete,
 * 1 progress, 2 prepared, 3 paused, -28 error) are decoded by messageHandler on the main thread.
 * Recording pauses room audio through the app provider, and both cancelRecording and stopRecorder
 * resume it. cancelRecording also deletes the recorded file.
 */
package com.chat.base.audiorecorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chat.base.constant.Constants;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.ToastUtils;
import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AudioEngine {

    public MP3Recorder recorder;
    public File recordFile;
    public boolean playing = false;
    public AudioPlayer audioPlayer;
    public IAudioPlayListener playListener;
    /**
     * Instance initializers run before the constructor body, so this handler already exists when
     * it is passed to AudioPlayer.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (playListener != null) {
                        playListener.onComplete();
                    }

                    // After the listener is told, completion also clears the playing flag through
                    // stopPlaying.
                    stopPlaying();
                    break;
                case 1:
                    if (playListener != null) {
                        // msg.obj is the Integer position, in milliseconds, that ProgressTask
                        // reads from MediaPlayer.getCurrentPosition.
                        playListener.onProgress((Integer) msg.obj);
                    }
                    break;
                case 2:
                    if (playListener != null) {
                        playListener.onPrepared();
                    }
                    break;

                case 3:
                    if (playListener != null) {
                        playListener.onPause();
                    }
                    break;
                case -28:
                    stopPlaying();
                    break;
            }
        }
    };

    public AudioEngine(Context context) {
        audioPlayer = new AudioPlayer(context, messageHandler);
    }

    /**
     * Names have one-second resolution. Two files created with the same suffix in the same second
     * share a name, and createFile then returns the existing file.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd_HHmmss", Locale.CHINA);

    public Handler deleteHandler = new Handler(Looper.getMainLooper());

    public File createFile(String suffix) {
        File file = new File(Constants.appCachePath + File.separator + dateFormat.format(new Date()) + suffix);
        if (file.exists()) {
            return file;
        }
        try {
            // If creation fails, the exception is printed and the File is still returned, pointing
            // at a path that may not exist.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public void deleteFileAsync(File file) {
        // Deletion is posted to the main looper and runs after the current message finishes.
        deleteHandler.post(new DeleteRunnable(file));
    }

    public void startRecording() {
        try {
            recordFile = createFile(".mp3");
            if (recorder == null) {
                // The recorder is built once, and later recordings reuse it.
                recorder = new MP3Recorder(recordFile);
            }
            // Because the recorder is reused, its private target file is replaced by reflection so
            // that each recording goes to the newly created file.
            Field mRecordFile = recorder.getClass().getDeclaredField("mRecordFile");
            mRecordFile.setAccessible(true);
            mRecordFile.set(recorder, recordFile);
            recorder.start();
            // Room audio is paused only after recording starts. If a step above fails, this is
            // skipped, but cancelRecording still calls pauseRoomAudio(false).
            ProviderUtil.getAppProvider().pauseRoomAudio(true);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortMessage("Failed to record");
            cancelRecording();
        }
    }

    public void cancelRecording() {
        ProviderUtil.getAppProvider().pauseRoomAudio(false);
        deleteFileAsync(recordFile);
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
    }

    public File getRecordFile() {
        return recordFile;
    }

    public void stopPlaying() {
        if (playing) {
            audioPlayer.pausePlayback();
            playing = false;
        }
    }

    public void stopRecorder() {
        // Unlike cancelRecording, this keeps recordFile, so getRecordFile returns the finished
        // clip.
        ProviderUtil.getAppProvider().pauseRoomAudio(false);
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
    }

    public static class DeleteRunnable implements Runnable {
        public File file;

        public DeleteRunnable(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }
}
