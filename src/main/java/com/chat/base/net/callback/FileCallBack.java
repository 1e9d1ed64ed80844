/*
 * Retrofit download callback. Retrofit's onResponse checks the HTTP result, then a new thread
 * streams the body to dirPath/fileName, and the file or the error is posted back to the main
 * thread through a shared Handler. Subclasses implement onResponse(File) and Retrofit's onFailure,
 * which receives both network errors and the failures raised here.
 */
package com.chat.base.net.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for downloads: writes the response body to dirPath/fileName and hands over
 * the file; an HTTP error or a failed write goes to onFailure.
 */
public abstract class FileCallBack implements Callback<ResponseBody> {

    private final String dirPath;
    private final String fileName;
    /**
     * One Handler on the main looper, shared by every instance, carries results back from the
     * writer threads.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public FileCallBack(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** The downloaded file (called on Retrofit's callback thread, the main thread). */
    public abstract void onResponse(File file);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new IOException("download failed: HTTP " + response.code()));
            return;
        }
        // The write runs off the main thread, where Retrofit delivers this callback, so a large
        // body does not block the UI.
        new Thread(() -> {
            try {
                File file = saveFile(body);
                MAIN_HANDLER.post(() -> onResponse(file));
            } catch (IOException e) {
                MAIN_HANDLER.post(() -> onFailure(call, e));
            }
        }).start();
    }

    private File saveFile(ResponseBody body) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dirPath);
        }
        File file = new File(dir, fileName);
        // FileOutputStream truncates any existing file of the same name, and the data is copied in
        // 8 KB chunks until read returns -1.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            body.close();
        }
        return file;
    }
}
