/*
 * Holds app-wide static values: localized status messages read from string resources, storage
 * paths under the external storage root, a download counter, a request semaphore with five
 * permits, and default avatar URLs. The final messages, paths and avatar URLs are computed once
 * when the class loads, so a later locale change or a new Api.domainOverride value does not reach
 * them. The non-final directory fields can be reassigned at runtime, and readers then see the new
 * value.
 */
package com.chat.base.constant;

import android.os.Environment;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 常量定义
 */
public class Constants {
    /**
     * Starts at zero; AtomicInteger lets several threads change it without a lock.
     */
    public static AtomicInteger downloadingCount = new AtomicInteger(0);
    /**
     * Not initialized here, so it stays null until some caller assigns it; the same holds for
     * appCachePath.
     */
    public static String cacheRootPath;
    public static String appCachePath;
    public static int defaultValue = 1;
    /**
     * 网络不好的时候的载入加载状态中
     */
    public static final String networkErrorMessage = StringUtils.getString(R.string.network_not_awesome_check_network_settings);
    /**
     * 网络不好的时候的载入加载状态中
     */
    public static final String cannotConnectMessage = StringUtils.getString(R.string.cannot_connect_network);
    /**
     * 网络忙的时候的载入加载状态中
     */
    public static final String networkUnavailableMessage = StringUtils.getString(R.string.current_network_not_available_check_network_settings);
    /**
     * 网络没有数据返回时的载入加载状态中
     */
    public static final String noResultMessage = StringUtils.getString(R.string.currently_no_result_try);
    /**
     * 空数据的加载状态中
     */
    public static final String emptyListMessage = StringUtils.getString(R.string.oh_this_empty);
    /**
     * app存储目录 (without the trailing slash)
     */
    public static final String baseDir = Environment.getExternalStorageDirectory().getPath() + "/app";
    /**
     * app存储目录
     */
    public static final String appDir = Environment.getExternalStorageDirectory().getPath() + "/app/";
    /**
     * 新版礼物下载目录
     */
    public static String newGiftDir = Environment.getExternalStorageDirectory().getPath() + "/app/newGift/";
    /**
     * 下载目录
     */
    public static String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/app/download/";
    /**
     * 缓存目录
     */
    public static String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/app/";
    /**
     * 礼物目录
     */
    public static String giftDir = Environment.getExternalStorageDirectory().getPath() + "/app/gift/";
    /**
     * zip目录
     */
    public static String zipDir = Environment.getExternalStorageDirectory().getPath() + "/app/zip/";
    /**
     * 网络超时的加载状态中
     */
    public static final String timeoutMessage = StringUtils.getString(R.string.network_connection_timed_out_try_later);
    /**
     * 发送请求的时候信号量
     */
    public static Semaphore requestSemaphore = new Semaphore(5);
    /**
     * Empty by default and not read anywhere in this class; the avatar URLs below build on
     * Api.domainOverride instead.
     */
    public static String placeholder = "";

    /**
     * 小尺寸的默认图
     */
    public static final String defaultAvatarSmall = Api.domainOverride + "/static/public/img/avatar_xxyy_small.png";
    /**
     * 大尺寸的默认图
     */
    public static final String defaultAvatarBig = Api.domainOverride + "/static/public/img/avatar_big.png!mintingdj/sq/64";

    /**
     * Flag values as the local database stores them (0 = no).
     */
    public static final class Boolean {
        /**
         * The inner class named Boolean shadows java.lang.Boolean inside Constants, so code here
         * that needs the wrapper type must write java.lang.Boolean in full. Only NO is defined.
         */
        public static final int NO = 0;
    }
}
