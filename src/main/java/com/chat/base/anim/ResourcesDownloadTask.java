/*
 * Checks gift and animation resource packages against a server list and downloads the ones that
 * are missing or stale. start fires a separate fetch that saves the list to the database and SP,
 * then runs loadOrFetchResources on an io thread. That method takes the three level lists from the
 * disk cache when the cached version equals remoteVersion, and otherwise requests them. It then
 * marks complete frame packages in SP and calls compareAllLevels. compareAllLevels checks level1,
 * then level2, then level3, and hands only the first level holding a stale package to
 * downloadNeeded. Each finished download records gift_{alias}=version in SP, releases
 * Constants.requestSemaphore and drops the alias from downloadingList.
 */
package com.chat.base.anim;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.chat.base.anim.download.ResourceType;
import com.chat.base.api.ApiInterface;
import com.chat.base.base.BaseApp;
import com.chat.base.bean.chatroom.ResourcesBean;
import com.chat.base.bean.chatroom.ResourcesPackageBean;
import com.chat.base.constant.Constants;
import com.chat.base.db.DjDataBase;
import com.chat.base.db.dao.ResourcePackageDao;
import com.chat.base.db.tables.ResourcesPackageBeanTable;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.callback.FileCallBack;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.net.utils.SharedPreferencesUtils;
import com.chat.base.net.utils.SignatureUtil;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.LogUtils;
import com.chat.base.util.SPUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import retrofit2.Call;

public class ResourcesDownloadTask {
    /**
     * Read from SP key resources_version, which fetchResources writes from all_version. It decides
     * cache use and appears in the log header.
     */
    public String localVersion;
    /**
     * Never null after start, which turns null into "".
     */
    public String remoteVersion;
    /**
     * Rebuilt at the start of each compareAllLevels pass and appended to by checkListUpToDate, so
     * it must be non-null before that method runs. It is set to null after a pass that finds
     * everything current.
     */
    public StringBuilder downloadLog;
    /**
     * Start empty. They are replaced wholesale by the cached or fetched bean's lists, so the empty
     * defaults remain only when no source delivered any.
     */
    public List<ResourcesPackageBean> level1 = new ArrayList<>(), level2 = new ArrayList<>(), level3 = new ArrayList<>();
    /**
     * Set true only when all three levels pass; nothing shown resets it.
     */
    public Boolean allUpToDate = false;
    /**
     * Set true when a comparison starts. It is cleared when all levels pass, or when a download
     * completion empties downloadingList.
     */
    public Boolean checking = false;
    // Downloads finish on the main and io threads.
    public List<String> downloadingList = new CopyOnWriteArrayList<>();

    /**
     * Fetches the resource list (saved for the Flutter pages, resources_data_v2) and checks the
     * packages against remoteVersion (AppStartBean.resource_version), downloading the stale ones;
     * both off the main thread. Started once the user is in (MainActivity).
     */
    public static ResourcesDownloadTask start(String remoteVersion) {
        // Its result goes only to the database and SP through saveResources, never into this
        // task's level lists.
        fetchAndSaveResources();
        ResourcesDownloadTask task = new ResourcesDownloadTask();
        // With a null remote version and no SP record, "" equals the default "" in
        // loadOrFetchResources, so a cached list would still be used.
        task.remoteVersion = remoteVersion == null ? "" : remoteVersion;
        LoadOrFetchConsumer consumer = new LoadOrFetchConsumer();
        consumer.task = task;
        // just emits the version once; observeOn moves the consumer, and so the whole check and
        // download start, onto an io thread. An exception from that work reaches the error lambda
        // and is only logged. The task is returned before any check runs.
        Observable.just(task.remoteVersion).observeOn(Schedulers.io())
                .subscribe(consumer, e -> LogUtils.d("ResourcesDownloadTask", "资源检测失败" + GlobalFun.getStackTraceString(e)));
        return task;
    }

    public final void compareAllLevels() {
        ResourceType.printInterceptInfo(level1, level2, level3);
        // A fresh builder each pass, because a fully current pass leaves the field null.
        downloadLog = new StringBuilder();
        downloadLog.append("大版本号").append("##").append(localVersion).append("-").append(remoteVersion).append("\n");
        downloadLog.append("资源对比开始：\n");
        checking = true;
        LogUtils.d("ResourcesDownloadTask", "检测哪个资源包需要下载");
        downloadLog.append("一级资源" + "\n");
        // A level is checked only when every level before it passed. checkListUpToDate stops at
        // the first stale package, but downloadNeeded receives the whole level and filters each
        // package again.
        if (checkListUpToDate(level1)) {
            downloadLog.append("二级资源" + "\n");
            if (checkListUpToDate(level2)) {
                downloadLog.append("三级资源" + "\n");
                if (checkListUpToDate(level3)) {
                    allUpToDate = true;
                    checking = false;
                    LogUtils.d("ResourcesDownloadTask", "检测全部不需要下载");
                    LogUtils.i("ResourcesDownloadTask", downloadLog.toString());
                    // Dropped after logging; the next pass creates a new one.
                    downloadLog = null;
                } else {
                    LogUtils.d("ResourcesDownloadTask", "等级3需要下载");
                    LogUtils.i("ResourcesDownloadTask", downloadLog.toString());
                    downloadNeeded(level3);
                }
            } else {
                LogUtils.d("ResourcesDownloadTask", "等级2需要下载");
                LogUtils.i("ResourcesDownloadTask", downloadLog.toString());
                downloadNeeded(level2);
            }
        } else {
            LogUtils.d("ResourcesDownloadTask", "等级1需要下载");
            LogUtils.i("ResourcesDownloadTask", downloadLog.toString());
            downloadNeeded(level1);
        }
    }

    /**
     * 读取本地缓存的资源列表，版本一致时使用缓存，否则请求最新列表，然后对比各级资源
     */
    public final void loadOrFetchResources() {
        LogUtils.d("ResourcesDownloadTask", "" + Thread.currentThread().getName());
        // The default "" means a missing record only matches an empty remote version.
        localVersion = com.blankj.utilcode.util.SPUtils.getInstance().getString("resources_version", "");
        // Cast to ResourcesBean; a null result falls through to a network fetch below.
        ResourcesBean localResources = (ResourcesBean) CacheDiskUtils.getInstance().getSerializable("resources_data");
        // Runs on the cached list even when its version differs from the remote one, so packages
        // already complete on disk get an SP version before comparison.
        markExistingGifts(localResources);
        // Both conditions are needed. A matching version with no cached bean, or a cached bean
        // with an old version, both go to the network.
        if (localVersion.equals(remoteVersion) && localResources != null) {
            level1 = localResources.getLevel_1();
            level2 = localResources.getLevel_2();
            level3 = localResources.getLevel_3();
            LogUtils.d("ResourcesDownloadTask", "本地拿数据leve_1 长度=" + level1.size() + "  level_2长度=" + level2.size() + "  level_3长度=" + level3.size());
        } else {
            // fetchResources assigns the level lists in its own success callback, which runs
            // before it returns (the request is made on this thread). compareAllLevels below works
            // on whatever the fields hold then: the empty lists when the request failed.
            fetchResources();
            LogUtils.d("ResourcesDownloadTask", "HTTP请求数据leve_1 长度=" + level1.size() + "  level_2长度=" + level2.size() + "  level_3长度=" + level3.size());
        }

        compareAllLevels();
    }

    /**
     * 标记已存在的礼物（同步语义，用于 loadOrFetchResources 调用）
     * <p>
     * 遍历三级资源列表，对每个非视频/非SVGA且 SP 中无版本记录的礼物包：
     * - 统计本地文件数量
     * - 文件数量 == file_num 则标记为 gift_{alias} = version
     * <p>
     * 跳过 mp4 和 svga 类型
     */
    public final void markExistingGifts(ResourcesBean resources) {
        if (resources == null) return;
        // Copies level_1 into a new list so the adds below don't change the bean's own list.
        List<ResourcesPackageBean> giftList = new ArrayList<>(resources.getLevel_1());
        giftList.addAll(resources.getLevel_2());
        giftList.addAll(resources.getLevel_3());
        for (ResourcesPackageBean bean : giftList) {
            // Intercepted packages are never marked, matching how the comparison and download
            // filters skip them.
            if (ResourceType.shouldIntercept(bean.getType(), bean.getAlias())) continue;
            String resourceType = bean.getResourceType();
            if ("mp4".equals(resourceType) || "svga".equals(resourceType)) continue;
            // Only aliases with no SP version are marked, so an existing record, even an old one,
            // is never overwritten here.
            if (!TextUtils.isEmpty(getGiftVersion(bean))) continue;

            String localPath = resolveLocalPath(bean.getAlias());
            // countFiles also empties any subdirectory inside the alias folder, so this marking
            // pass changes files on disk.
            int localFileNum = countFiles(localPath);
            // For example, file_num 12 with 12 frame files plus .nomedia counts 12, so
            // gift_{alias} is set to the package version.
            if (bean.getFile_num() == localFileNum) {
                com.blankj.utilcode.util.SPUtils.getInstance().put("gift_" + bean.getAlias(), bean.getVersion());
            }
        }
    }

    public static void saveResources(ResourcesBean resources) {
        // Nothing is stored, neither rows nor the SP JSON, while the database instance is null.
        if (DjDataBase.Companion.getInstance() != null) {
            ResourcePackageDao resourcePackageDao = DjDataBase.Companion.getInstance().getResourcePackageDao();

            List<ResourcesPackageBeanTable> dblist = new ArrayList<>();
            List<ResourcesPackageBean> list = new ArrayList<>();
            // Table rows are copied from the four lists before any type change, so rows from
            // resource_new_list keep their server type.
            for (ResourcesPackageBean element : resources.getLevel_1()) {
                addPackageTable(dblist, element);
            }

            for (ResourcesPackageBean element : resources.getLevel_2()) {
                addPackageTable(dblist, element);
            }

            for (ResourcesPackageBean element : resources.getLevel_3()) {
                addPackageTable(dblist, element);
            }

            for (ResourcesPackageBean element : resources.getResource_new_list()) {
                addPackageTable(dblist, element);
            }

            list.addAll(resources.getLevel_1());
            list.addAll(resources.getLevel_2());
            list.addAll(resources.getLevel_3());
            // The same bean objects get type "1" after their rows were built, so only the JSON
            // list carries the changed type.
            for (ResourcesPackageBean bean : resources.getResource_new_list()) {
                bean.setType("1");
                list.add(bean);
            }
            resourcePackageDao.insertAll(dblist);
            // Clears the key in this store, then writes the merged list of all four lists as JSON
            // through SharedPreferencesUtils.
            SPUtils.getInstance().remove("resources_data_v2");
            SharedPreferencesUtils.getInstance(BaseApp.getInstance()).putAppData("resources_data_v2", GsonUtils.toJson(list));
        }
    }

    /**
     * 将资源包转换为数据库表对象并加入列表
     */
    public static void addPackageTable(List<ResourcesPackageBeanTable> dblist, ResourcesPackageBean element) {
        // Null strings become "" for priority, resourceType, type, url, SVGA and new-mounts
        // fields. Version, video MD5 and URL, counts and sizes are copied as they are.
        ResourcesPackageBeanTable bean = new ResourcesPackageBeanTable();
        bean.setAlias(element.getAlias());
        bean.setFile_num(element.getFile_num());
        bean.setHas_video(element.getHas_video());
        bean.setPriority(element.getPriority() == null ? "" : element.getPriority());
        bean.setResourceType(element.getResourceType() == null ? "" : element.getResourceType());
        bean.setType(element.getType() == null ? "" : element.getType());
        bean.setUrl(element.getUrl() == null ? "" : element.getUrl());
        bean.setVersion(element.getVersion());
        bean.setSvga_md5(element.getSvga_md5() == null ? "" : element.getSvga_md5());
        bean.setSvga_url(element.getSvga_url() == null ? "" : element.getSvga_url());
        bean.setVideo_md5(element.getVideo_md5());
        bean.setVideo_url(element.getVideo_url());
        bean.setNew_mounts_url(element.getNew_mounts_url() == null ? "" : element.getNew_mounts_url());
        bean.setNew_mounts_high(element.getNew_mounts_high());
        bean.setNew_mounts_wide(element.getNew_mounts_wide());
        bean.setNew_mounts_md5(element.getNew_mounts_md5() == null ? "" : element.getNew_mounts_md5());
        dblist.add(bean);
    }

    /**
     * 对比后发现不同的资源包进行下载
     *
     * @param list 需要下载的资源包列表
     */
    public final void downloadNeeded(List<ResourcesPackageBean> list) {
        // fromIterable with no scheduler runs the filter and each download start on the calling
        // thread, one package after another. Each start blocks on the semaphore, so the loop
        // pauses while all permits are held.
        Observable.fromIterable(list).filter(new Predicate<ResourcesPackageBean>() {
            @Override
            public boolean test(ResourcesPackageBean element) {
                String type = element.getType();
                // Intercepted types never download, whatever their local state.
                if (ResourceType.shouldIntercept(type, element.getAlias())) {
                    LogUtils.i("ResourcesDownloadTask", "##" + element.getAlias() + "##" + ResourceType.getTypeName(type) + "资源不需要下载");
                    return false; // 不下载，filter 拦截
                }

                String localPath = resolveLocalPath(element.getAlias());
                // Video and SVGA packages are judged by file MD5 alone, not by version.
                if ("mp4".equals(element.getResourceType()) || "svga".equals(element.getResourceType())) {
                    String path;
                    String md5;
                    // An mp4 package whose has_video is not 1 matches neither branch and reaches
                    // the final return true. The consumer then treats it as a zip package.
                    if ("mp4".equals(element.getResourceType()) && element.getHas_video() == 1) {
                        path = localPath + "/" + element.getAlias() + ".mp4";
                        md5 = element.getVideo_md5();
                        if (element.getHas_video() == 1 && isFileMd5Match(path, md5)) {
                            return false;
                        }
                    } else if ("svga".equals(element.getResourceType())) {
                        path = localPath + "/" + element.getAlias() + ".svga";
                        md5 = element.getSvga_md5();
                        boolean match = isFileMd5Match(path, md5);
                        if (match) {
                            return false;
                        }
                    }
                } else {
                    LogUtils.i("ResourcesDownloadTask", "##" + element.getAlias() + "##" + "#版本号#" + getGiftVersion(element) + "-" + element.getVersion());
                    // Frame packages need a current version and a file count equal to file_num.
                    // For example, 11 local files against file_num 12 keeps the package for
                    // download.
                    boolean versionMatch = isPackageCurrent(element);
                    if (versionMatch) {
                        int localFileNum = countFiles(localPath);
                        return !(localFileNum == element.getFile_num());
                    } else {
                        LogUtils.i("ResourcesDownloadTask", "##" + element.getAlias() + "##" + "版本号不一致需要下载");
                        return true;
                    }
                }
                // Reached only by video or SVGA packages whose MD5 check didn't match.
                return true;
            }
        }).subscribe(new Consumer<ResourcesPackageBean>() {
            @Override
            public void accept(ResourcesPackageBean element) {
                // The same type tests as the filter choose the download. Video and SVGA go to
                // downloadMedia with their own URL and extension; everything else goes to the zip
                // path.
                if ("mp4".equals(element.getResourceType()) && element.getHas_video() == 1) {
                    downloadMedia(element, element.getVideo_url(), ".mp4");
                } else if ("svga".equals(element.getResourceType())) {
                    downloadMedia(element, element.getSvga_url(), ".svga");
                } else {
                    downloadZipPackage(element);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // An exception in the filter or the consumer ends the stream, so the packages
                // after it in the list are not considered this pass.
                LogUtils.d("ResourcesDownloadTask", "doTask报错" + throwable.getMessage());
            }
        });

        // Logged once every download has been enqueued, not when they finish.
        LogUtils.d("ResourcesDownloadTask", "doTask 执行结束");
    }

    /**
     * 下载资源包  下载完成后会更新该资源包的版本号，
     */
    public final void downloadZipPackage(ResourcesPackageBean bean) {
        String alias = bean.getAlias();
        String version = bean.getVersion();
        String url = bean.getUrl();
        String dirPath = Constants.zipDir;
        String fileName = alias + ".zip";
        // The alias must resolve inside giftDir and the zip name inside zipDir. For example, an
        // alias of "../x" fails and nothing is counted, locked or deleted.
        if (!isInsideDir(Constants.giftDir, alias) || !isInsideDir(dirPath, fileName)) {
            LogUtils.d("ResourcesDownloadTask", alias + "  资源别名无效");
            return;
        }
        LogUtils.d("ResourcesDownloadTask", Thread.currentThread().getName() + "  -开始下载资源包，别名==" + alias + "--Version=" + version);
        // The counter is raised and a permit taken before the request. Both are released when the
        // request completes, on success or failure. An interrupt during acquire is only logged,
        // and the download continues.
        Constants.downloadingCount.getAndIncrement();
        try {
            Constants.requestSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Any leftover zip is removed so the new download starts clean.
        String zipPath = dirPath + fileName;
        if (FileUtils.isFileExists(new File(zipPath))) {
            FileUtils.delete(zipPath);
        }

        String aliasDir = Constants.giftDir + "/" + alias;
        // The whole alias folder is deleted before the request. If the download fails, the package
        // stays missing until a later pass.
        if (FileUtils.isFileExists(new File(aliasDir))) {
            FileUtils.delete(aliasDir);
        }
        downloadingList.add(alias);
        LogUtils.d("ResourcesDownloadTask", "当前正在下载的任务数量为=" + downloadingList.size());

        // Files come through the client without HeadersInterceptor, which turns every answer that
        // isn't JSON into an error.
        RetrofitEngine.createNoInterceptorService(ApiInterface.class).downloadFile(url).enqueue(new FileCallBack(dirPath, fileName) {
            @Override
            public void onResponse(File file) {
                // Unzipping moves onto an io thread.
                Flowable.just(file).subscribeOn(Schedulers.io())
                        .subscribe(f -> {
                            LogUtils.d("ResourcesDownloadTask", alias + "  资源包下载完成，" + "path=  " + f.getAbsolutePath());
                            String path =
                                    Constants.giftDir + "/" + alias;
                            FileUtils.createOrExistsDir(path);
                            try {
                                // Every entry must resolve inside the alias folder before anything
                                // is extracted. If any entry fails, the IOException skips both the
                                // unzip and the SP update.
                                if (!zipEntriesInsideDir(f, path)) {
                                    throw new IOException("压缩包条目路径无效");
                                }
                                ZipUtils.unzipFile(f.getAbsolutePath(), path);
                                FileUtils.delete(f);
                                // The version is recorded only after a successful unzip, so a
                                // failed extract is retried by the next comparison.
                                com.blankj.utilcode.util.SPUtils.getInstance().put("gift_" + alias, version);
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtils.d("ResourcesDownloadTask", alias + "  解压失败" + e.getMessage());
                            }
                            // Released whether or not unzipping succeeded, pairing with the
                            // acquire and increment made before the request.
                            Constants.requestSemaphore.release();
                            Constants.downloadingCount.decrementAndGet();
                            if (downloadingList.contains(alias)) {
                                downloadingList.remove(alias);
                                // checking clears only when the last in-flight alias finishes, not
                                // per package.
                                if (downloadingList.size() == 0) {
                                    checking = false;
                                }
                            }
                        }, e -> LogUtils.d("ResourcesDownloadTask", " okhttp最后的consumer收到的错误--updownZip：" + GlobalFun.getStackTraceString(e)));
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                LogUtils.d("ResourcesDownloadTask", alias + "  资源下载失败，原因是" + e.getMessage());
                // Failure releases the same permit and count, and removes the alias, just as
                // success does.
                Constants.requestSemaphore.release();
                Constants.downloadingCount.decrementAndGet();
                if (downloadingList.contains(alias)) {
                    downloadingList.remove(alias);
                    if (downloadingList.size() == 0) {
                        checking = false;
                    }
                }
            }
        });
    }

    /**
     * 下载视频/svga资源
     */
    public final void downloadMedia(ResourcesPackageBean bean, String url, String type) {
        String alias = bean.getAlias();
        String version = bean.getVersion();
        String fileName = alias + type;
        String dirPath = Constants.zipDir;
        // Validates the alias folder under giftDir, the zip name that is deleted below, and the
        // media file name inside the alias folder.
        if (!isInsideDir(Constants.giftDir, alias) || !isInsideDir(dirPath, alias + ".zip")
                || !isInsideDir(Constants.giftDir + "/" + alias, fileName)) {
            LogUtils.d("ResourcesDownloadTask", alias + "  资源别名无效");
            return;
        }
        LogUtils.d("ResourcesDownloadTask", Thread.currentThread().getName() + "  -开始下载视频/svga资源包，别名==" + alias + "--Version=" + version);
        Constants.downloadingCount.getAndIncrement();
        try {
            Constants.requestSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String zipPath = dirPath + alias + ".zip";
        if (FileUtils.isFileExists(new File(zipPath))) {
            FileUtils.delete(zipPath);
        }
        // The old alias folder is removed, and the media file is then written into that same
        // folder as alias plus extension.
        String aliasDir = Constants.giftDir + "/" + alias;
        if (FileUtils.isFileExists(new File(aliasDir))) {
            FileUtils.delete(aliasDir);
        }

        downloadingList.add(alias);
        LogUtils.d("ResourcesDownloadTask", "当前正在下载的任务数量为=" + downloadingList.size());

        RetrofitEngine.createNoInterceptorService(ApiInterface.class).downloadFile(url).enqueue(new FileCallBack(aliasDir, fileName) {
            @Override
            public void onResponse(File file) {
                Flowable.just(file).subscribeOn(Schedulers.io())
                        .subscribe(f -> {
                            // The downloaded file's MD5 isn't checked here. The version is
                            // recorded on any response, and the next comparison compares MD5s.
                            com.blankj.utilcode.util.SPUtils.getInstance().put("gift_" + alias, version);
                            Constants.requestSemaphore.release();
                            Constants.downloadingCount.decrementAndGet();
                            if (downloadingList.contains(alias)) {
                                downloadingList.remove(alias);
                                if (downloadingList.size() == 0) {
                                    checking = false;
                                }
                            }
                        }, e -> LogUtils.d("ResourcesDownloadTask", " okhttp最后的consumer收到的错误--updownUnZipFile" + GlobalFun.getStackTraceString(e)));
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                LogUtils.d("ResourcesDownloadTask", alias + "  资源下载失败，原因是" + e.getMessage());
                Constants.requestSemaphore.release();
                Constants.downloadingCount.decrementAndGet();
                if (downloadingList.contains(alias)) {
                    downloadingList.remove(alias);
                    if (downloadingList.size() == 0) {
                        checking = false;
                    }
                }
            }
        });
    }
    //-----------Utils----------

    public final int countFiles(String path) {
        // Counts regular files in the folder, leaving out .nomedia. Subdirectories are not
        // counted, and their contents are deleted. For example, 10 frames, .nomedia and one
        // subfolder give 10, with the subfolder emptied. Returns 0 for a missing path or a
        // non-directory.
        File directory = new File(path);// 取得目录对象
        if (!directory.exists()) {
            return 0;
        }
        if (!directory.isDirectory()) {
            return 0;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return 0;
        }

        int count = 0;
        for (File f : files) {
            boolean isDir = false;
            if (f.isDirectory()) {
                isDir = true;
                System.gc();
                FileUtils.deleteAllInDir(f);
            }
            if (!isDir && !".nomedia".equals(f.getName())) {
                count++;
            }
        }
        return count;
    }

    public final String resolveLocalPath(String alias) {
        // Concatenates with no separator. Its callers compare the folder at this path, while the
        // download methods write to giftDir + "/" + alias.
        return Constants.giftDir + alias;
    }

    private static boolean isInsideDir(String baseDir, String child) {
        if (child == null || child.isEmpty()) {
            return false;
        }
        try {
            // An empty or null base is taken as the current directory.
            File base = (baseDir == null || baseDir.isEmpty()) ? new File(".") : new File(baseDir);
            String basePath = base.getCanonicalPath();
            // Canonical paths resolve ".." and links, so the prefix test sees the real target.
            String targetPath = new File(base, child).getCanonicalPath();
            // The trailing separator stops a sibling such as /a/gift2 from passing for base
            // /a/gift. A child that resolves to the base itself, such as ".", fails because it
            // lacks the separator.
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Checks the name of every entry before extraction and closes the zip in finally. An empty zip
     * returns true.
     */
    private static boolean zipEntriesInsideDir(File zip, String dir) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                if (!isInsideDir(dir, entries.nextElement().getName())) {
                    return false;
                }
            }
        } finally {
            zipFile.close();
        }
        return true;
    }

    public final Boolean checkListUpToDate(List<ResourcesPackageBean> list) {
        boolean upToDate = true;
        for (ResourcesPackageBean element : list) {
            downloadLog.append("##").append(element.getAlias()).append("##").append("特效类型：").append(ResourceType.getTypeName(element.getType())).append("##");
            String localPath = resolveLocalPath(element.getAlias());
            // The count runs before the intercept test, so subfolders of intercepted packages are
            // cleared too.
            int localFileNum = countFiles(localPath);
            String type = element.getType();
            if (ResourceType.shouldIntercept(type, element.getAlias())) {
                downloadLog.append(ResourceType.getTypeName(type)).append("资源不需要下载").append("\n");
                continue;
            }
            // An mp4 package with has_video other than 1 goes through this branch without any
            // check and counts as current.
            if ("mp4".equals(element.getResourceType()) || "svga".equals(element.getResourceType())) {
                //视频和素材包额外验证与大版本号无关

                if ("mp4".equals(element.getResourceType()) && element.getHas_video() == 1) {
                    String path = localPath + "/" + element.getAlias() + ".mp4";
                    boolean match = isFileMd5Match(path, element.getVideo_md5());
                    downloadLog.append("本地视频是否存在").append(match).append("\n");
                    if (!match) {
                        return false;
                    }
                } else if ("svga".equals(element.getResourceType())) {
                    String path = localPath + "/" + element.getAlias() + ".svga";
                    boolean match = isFileMd5Match(path, element.getSvga_md5());
                    downloadLog.append("本地SVGA是否存在").append(match).append("\n");
                    if (!match) {
                        return false;
                    }
                }

            } else {
                downloadLog.append("#版本号#").append(getGiftVersion(element)).append("-").append(element.getVersion()).append("#");
                boolean versionMatch = isPackageCurrent(element);
                if (!versionMatch) {
                    upToDate = false;
                    downloadLog.append("帧动画资源版本不一致需要下载").append("\n");
                    // Returns at the first stale package, so the rest of the list goes unchecked
                    // and unlogged. An empty list returns true.
                    return false;
                } else {
                    boolean exists = localFileNum == element.getFile_num();
                    downloadLog.append("帧动画是否存在").append(exists).append("\n");
                    if (!exists) {
                        upToDate = false;
                        downloadLog.append("##").append("本地帧动画缺失").append(exists).append("\n");
                        return false;
                    }
                }
            }
        }
        return upToDate;
    }

    /**
     * 版本号判断逻辑：
     *   - 本地文件夹不存在 → 需要下载（false）
     *   - SP 记录版本 为空 → 视为最新（true）
     *   - SP 记录版本 != 期望版本 → 本地资源过期，需重新下载（false）
     *   - SP 记录版本 == 期望版本 → 资源最新，跳过下载（true）
     */
    public final boolean isPackageCurrent(ResourcesPackageBean bean) {
        // 检查本地文件夹
        if (!FileUtils.isFileExists(new File(resolveLocalPath(bean.getAlias())))) {
            // A missing folder is stale even when SP holds the matching version.
            LogUtils.i("ResourcesDownloadTask", bean.getAlias() + "文件夹不存在");
            return false;
        }
        // 检查SP版本
        String spVersion = getGiftVersion(bean);
        // A folder with no SP record counts as current, and the callers' file-count test then
        // decides.
        if (TextUtils.isEmpty(spVersion)) return true;
        return spVersion.equals(bean.getVersion());
    }

    public final String getGiftVersion(ResourcesPackageBean bean) {
        // Reads gift_{alias}, the key that markExistingGifts and both download paths write.
        // Callers treat an empty result as no record.
        return com.blankj.utilcode.util.SPUtils.getInstance().getString("gift_" + bean.getAlias());
    }

    public final boolean isFileMd5Match(String file, String md5Str) {
        File localFile = new File(file);
        boolean isExist = localFile.exists();
        // A missing file or an empty expected MD5 counts as no match, so such a package is always
        // downloaded.
        if (!isExist) return false;

        if (TextUtils.isEmpty(md5Str)) return false;

        // The comparison is exact and case-sensitive against SignatureUtil's string.
        if (md5Str.equals(SignatureUtil.getFileMD5(localFile))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取远程资源配置列表
     */
    public final void fetchResources() {
        LogUtils.d("ResourcesDownloadTask", "开始获取最新资源列表 getNewResList");
        Map<String, String> map = new HashMap<>();
        map.put("source", "android");
        ModelSubscriber<ResourcesBean> subscriber = new ModelSubscriber<ResourcesBean>() {
            @Override
            public void onSuccess(ResourcesBean result) {
                LogUtils.d("ResourcesDownloadTask", "onSuccess");
                // On success the lists are replaced and all_version plus the whole bean are
                // stored, so a later run with the same remote version reads the cache. On either
                // error the callbacks only log and the fields keep their values.
                level1 = result.getLevel_1();
                level2 = result.getLevel_2();
                level3 = result.getLevel_3();
                com.blankj.utilcode.util.SPUtils.getInstance().put("resources_version", result.getAll_version());
                CacheDiskUtils.getInstance().put("resources_data", result);
            }

            @Override
            public void onCodeError(int code, String error) {
                LogUtils.d("ResourcesDownloadTask", "onCodeError=" + code + "---" + error);
            }

            @Override
            public void onHttpError(ApiException e) {
                LogUtils.d("ResourcesDownloadTask", "onHttpError" + e.getMessage());
            }
        };
        RetrofitEngine.createService(ApiInterface.class).getResources(map).subscribe(subscriber);
        LogUtils.d("ResourcesDownloadTask", "最新资源列表获取完毕");
    }

    public static void fetchAndSaveResources() {
        LogUtils.d("ResourcesDownloadTask", "开始获取最新资源列表 getNewRessourcesList");
        Map<String, String> map = new HashMap<>();
        map.put("source", "android");
        ModelSubscriber<ResourcesBean> subscriber = new ModelSubscriber<ResourcesBean>() {
            @Override
            public void onSuccess(ResourcesBean result) {
                LogUtils.d("ResourcesDownloadTask", "getNewRessourcesList-----onSuccess");
                // saveResources skips everything if the database instance is null at that moment.
                saveResources(result);
            }

            @Override
            public void onCodeError(int code, String error) {
                LogUtils.d("ResourcesDownloadTask", "getNewRessourcesList-----onCodeError=" + code + "---" + error);
            }

            @Override
            public void onHttpError(ApiException e) {
                LogUtils.d("ResourcesDownloadTask", "getNewRessourcesList-----onHttpError" + e.getMessage());
            }
        };
        // subscribeOn moves the request onto the io scheduler, so the log below usually runs
        // before any response.
        RetrofitEngine.createService(ApiInterface.class).getResources(map).subscribeOn(Schedulers.io()).subscribe(subscriber);
        LogUtils.d("ResourcesDownloadTask", "getNewRessourcesList----最新资源列表获取完毕");
    }

}
