package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// 下载器：把 URL 下载到指定文件（阻塞调用，在工作线程或 WebView 的资源线程上执行）
public class Downloader {

    /** Shared by the SDK's HTTP work (config, events, downloads). */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public interface DownloadCallback {
        void onStart();

        /** total is -1 when the server sends no length. */
        void onProgress(long downloaded, long total);

        void onError(String message);
    }

    /**
     * Downloads url into dir/name. The bytes go to a temporary file in CachePaths.downloadDir
     * first, so a failed download never leaves a partial file in place.
     *
     * @return whether the file was saved
     */
    public static boolean download(String url, String dir, String name, DownloadCallback callback) {
        callback.onStart();
        File tmp = new File(CachePaths.downloadDir, WebUtils.md5Hex(url) + ".tmp");
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                callback.onError("HTTP " + response.code() + " " + url);
                return false;
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long downloaded = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    downloaded += len;
                    callback.onProgress(downloaded, total);
                }
            }
            File target = new File(dir, name);
            target.getParentFile().mkdirs();
            if (target.exists()) {
                target.delete();
            }
            if (!tmp.renameTo(target)) {
                tmp.delete();
                callback.onError("Cannot move download to " + target);
                return false;
            }
            return true;
        } catch (IOException e) {
            tmp.delete();
            callback.onError(e.getMessage() + " " + url);
            return false;
        }
    }
}
