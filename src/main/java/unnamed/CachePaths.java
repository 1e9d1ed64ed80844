package unnamed;

import android.content.Context;

import java.io.File;

// 缓存目录：cacheDir 存放游戏资源（按 URL 相对路径），downloadDir 存放下载中的临时文件
public class CachePaths {

    /** Game resources, laid out by their path relative to the game base URL; ends with "/". */
    public static String cacheDir;

    /** Files being downloaded; ends with "/". */
    public static String downloadDir;

    public static void init(Context context) {
        String root = context.getCacheDir().getAbsolutePath() + File.separator + "syrodex" + File.separator;
        cacheDir = root + "cache" + File.separator;
        downloadDir = root + "download" + File.separator;
        createDirs();
    }

    public static void createDirs() {
        new File(cacheDir).mkdirs();
        new File(downloadDir).mkdirs();
    }
}
