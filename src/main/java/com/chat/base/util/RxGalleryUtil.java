/*
 * Drives media picking and voice recording for a screen. It wraps permission requests, an action
 * sheet and the PictureUtils selector, and passes results to hooks: onCompressedFile is empty and
 * onAudioFileSelected only shows the loading dialog, both for subclasses to override, while
 * onFileReady is final and only shows it. Voice recording is controlled by JSON status strings:
 * "0" starts an MP3 recording into the voice cache folder, and "1" stops it and uploads the file
 * through AmazonS3Uploader. uploadApplyFileInfo then registers the uploaded file with the server
 * and posts the result on EventBus. recorder and voiceFile are instance state that the start and
 * stop calls share, so both must go to the same instance.
 */
package com.chat.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.chat.base.constant.Constants;
import com.chat.base.event.HtmlActivtyUploadBean;
import com.chat.base.jurisdiction.JurisdictionUtils;
import com.chat.base.logreport.AmazonS3Uploader;
import com.chat.base.net.utils.FileUtils;
import com.chat.base.permission.PermissionUtils;
import com.chat.base.picture.PictureListener;
import com.chat.base.picture.PictureModel;
import com.chat.base.picture.PictureUtils;
import com.chat.base.retrofit.exception.ApiException;
import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RxGalleryUtil {

    public boolean enableCompress = false;
    /**
     * Default listener for the camera and single-picture selection; it takes only the first model
     * and passes its compressed path to onCompressedFile, ignoring an empty path.
     */
    public PictureListener pictureListener = new PictureListener() {
        @Override
        public void requestCancel() {

        }

        @Override
        public void requestSuccess(List models) {
            if (models.size() > 0) {
                PictureModel model = (PictureModel) models.get(0);
                if (model != null) {
                    String path = model.getCompressPath();
                    if (!TextUtils.isEmpty(path)) {
                        onCompressedFile(new File(path));
                    }
                }
            }
        }
    };
    /**
     * Set when status "0" starts a recording and read when status "1" stops it and uploads
     * voiceFile; both stay null until the first start.
     */
    public MP3Recorder recorder = null;
    public File voiceFile = null;

    public RxGalleryUtil() {

    }

    public RxGalleryUtil(boolean enableCompress) {
        this.enableCompress = enableCompress;
    }

    /**
     * 申请权限
     */
    public void requestMediaPermissionsAndChoose(Activity activity) {
        // After the three permissions are granted, an action sheet opens; index 0 is the album and
        // index 1 is the camera, matching the order of the labels passed last. Denial does
        // nothing.
        PermissionUtils.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                DialogUtils.getInstance().showActionSheet(activity, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                startPictureSelect(false, activity);
                                break;
                            case 1:
                                startPictureSelect(true, activity);
                                break;
                        }
                    }
                }, "从相册选", "拍照");
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * 压缩成功
     */
    public void onCompressedFile(File file) {

    }

    /**
     * 语音录制
     */
    public void handleRecordStatus(Context activity, String status) {
        // status is a JSON string such as {"status":"0"}; values other than "0" and "1" do
        // nothing.
        try {
            JSONObject jsonObject = new JSONObject(status);
            String recordStatus = jsonObject.optString("status");
            if (TextUtils.equals("0", recordStatus)) {
                // Any earlier recorder is stopped before a new one starts, so two recorders are
                // never active at once.
                if (recorder != null) {
                    recorder.stop();
                }
                // The voice folder is created before the recorder is given a file inside it.
                if (!new File(Constants.cacheRootPath + "/app/voice/").exists()) {
                    new File(Constants.cacheRootPath + "/app/voice/").mkdirs();
                }
                // The file name is the current millisecond time plus ".mp3", so each start writes
                // a new file.
                voiceFile = new File(Constants.cacheRootPath + "/app/voice/", System.currentTimeMillis() + ".mp3");
                recorder = new MP3Recorder(voiceFile);
                recorder.start();
            } else if (TextUtils.equals("1", recordStatus)) {
                if (recorder != null) {
                    recorder.stop();
                }
                // Uploads the single recording in the "audio" category; the loading dialog shown
                // right after is hidden by onFailure or by uploadApplyFileInfo's onAfter.
                new AmazonS3Uploader(activity).fetchCredentialsAndUpload("audio", Collections.singletonList(voiceFile.getPath()), new AmazonS3Uploader.UploadCallback() {
                    @Override
                    public void onSuccess(ArrayList successUrls) {
                        // An empty URL list counts as a failure, so the user sees a toast and the
                        // loading dialog is hidden.
                        if (successUrls.isEmpty()) {
                            onFailure("Upload Failed!");
                            return;
                        }
                        // The server record uses the first uploaded URL, the local file name, the
                        // size in bytes, a fixed MIME type and file_type "2".
                        Map<String, String> params = new HashMap<>();
                        params.put("name", voiceFile.getName());
                        params.put("path", (String) successUrls.get(0));
                        params.put("size", String.valueOf(voiceFile.length()));
                        params.put("mime_type", "audio/mp3");
                        params.put("file_type", "2");
                        uploadApplyFileInfo(params);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        com.chat.base.util.ToastUtils.showShort(errorMsg);
                        DialogUtils.getInstance().hideLoadingAsync();
                    }
                });
                DialogUtils.getInstance().showLoading();
            }
        } catch (IOException e) {
            // Parse and recorder errors are only logged; no toast is shown and loading is not
            // started.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 文件准备完毕回调
     */
    public final void onFileReady(File file) {
        // Final, so subclasses cannot replace it; it only shows the loading dialog.
        DialogUtils.getInstance().showLoading();
    }

    /**
     * 选择图片
     *
     * @param isCapture 是否是拍照 true拍照 false 相册
     */
    public final void startPictureSelect(Boolean isCapture, Activity activity) {
        // isCapture is a Boolean, so passing null throws on unboxing.
        if (isCapture) {
            PictureUtils.INSTANCE.startSelect(activity, PictureUtils.INSTANCE.getCameraSetting(true), pictureListener);
        } else {
            PictureUtils.INSTANCE.startSelect(activity, PictureUtils.INSTANCE.getSinglePicSetting(true), pictureListener);
        }
    }

    /**
     * 选择视频
     */

    public void requestVideoPermissionAndSelect(Activity activity) {
        // Needs four permissions; only a grant leads to startVideoSelect.
        PermissionUtils.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                startVideoSelect(activity);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    public void onActivityAttached(FragmentActivity activity) {
    }

    public void requestAudioPick(Activity activity) {
        // The permission set comes from JurisdictionUtils under code 104.
        PermissionUtils.requestPermissions(JurisdictionUtils.instance.getPermissionsForCode(104), new PermissionUtils.PermissionCallback() {

            @Override
            public void onGranted() {
                PictureUtils.INSTANCE.startSelect(activity, PictureUtils.INSTANCE.getSingleAudioSetting(), new PictureListener() {
                    @Override
                    public void requestCancel() {

                    }

                    @Override
                    public void requestSuccess(List models) {
                        if (models.size() > 0) {
                            com.chat.base.picture.PictureModel model = (com.chat.base.picture.PictureModel) models.get(0);
                            String path = model.getRealPath();
                            if (!TextUtils.isEmpty(path)) {
                                // The check is case-sensitive, so "x.MP3" also gets the toast; in
                                // every case the file is still passed to onAudioFileSelected.
                                if (!path.endsWith("mp3")) {
                                    ToastUtils.showShort("平台暂不支持该格式上传，请更换格式！");
                                }
                                File file = new File(path);
                                onAudioFileSelected(file);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDenied() {

            }
        });
    }


    /**
     * 音频文件准备完毕回调
     */
    public void onAudioFileSelected(File file) {
        // Default hook only shows loading; override it to handle the chosen audio file.
        DialogUtils.getInstance().showLoading();
    }


    public final void startVideoSelect(Activity activity) {
        // Only the first selected model's real path goes on to validateVideoFile.
        PictureUtils.INSTANCE.startSelect(activity, PictureUtils.INSTANCE.getVideoSettting(1), new PictureListener() {
            @Override
            public void requestCancel() {

            }

            @Override
            public void requestSuccess(List models) {
                if (models.size() > 0) {
                    com.chat.base.picture.PictureModel model = (com.chat.base.picture.PictureModel) models.get(0);
                    String path = model.getRealPath();
                    validateVideoFile(path);
                }
            }
        });
    }

    /**
     * Asks for permission 109, then opens multi-picture selection, on the UI thread.
     */
    public void selectVideo(Activity activity) {
        // Moves the work onto the UI thread, so the method can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JurisdictionUtils.instance.requestPermission(109,new JurisdictionUtils.ActionListener(){
                    @Override
                    public void hasPermission() {
                        PictureUtils.INSTANCE.startSelect(activity, PictureUtils.INSTANCE.getMultiplePicSetting(1), new PictureListener() {
                            @Override
                            public void requestCancel() {
                                // Cancelling the picker, like a denied permission, hides any
                                // loading dialog.
                                DialogUtils.getInstance().hideLoadingAsync();
                            }

                            @Override
                            public void requestSuccess(List models) {
                                List<File> listFile = new ArrayList<>();
                                for (Iterator<PictureModel> iterator = models.iterator(); iterator.hasNext(); ) {
                                    PictureModel model = iterator.next();
                                    if (!TextUtils.isEmpty(model.getCompressPath())) {
                                        listFile.add(new File(model.getCompressPath()));
                                    }
                                }
                                DialogUtils.getInstance().showLoading();
                            }
                        });
                    }

                    @Override
                    public void requstFaild() {
                        DialogUtils.getInstance().hideLoadingAsync();
                    }
                });

            }
        });
    }

    public final void validateVideoFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            long fileSize = 0;
            try {
                fileSize = FileUtils.getFileSize(file);
                // The limit is 50 × 1024 × 1024 = 52,428,800 bytes; a file of exactly that size
                // passes, one byte more is rejected with a toast.
                if (fileSize > 50 * 1024 * 1024) {
                    ToastUtils.showShort("MAX VIDEO SIZE");
                    return;
                }
                onFileReady(file);

            } catch (Exception e) {
                // If reading the size fails, the error is logged and onFileReady is not called.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends params to getApplyFileID. On success the returned id and path are wrapped as
     * {"id":…,"url":…} and posted as an HtmlActivtyUploadBean with "1" and false.
     */
    public final void uploadApplyFileInfo(Map params) {
        com.chat.base.net.subscreber.ModelSubscriber<com.chat.base.bean.ApplyServiceFileInfoBean> modelSubscriber = new com.chat.base.net.subscreber.ModelSubscriber<com.chat.base.bean.ApplyServiceFileInfoBean>() {
            @Override
            public void onSuccess(com.chat.base.bean.ApplyServiceFileInfoBean user) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", user.getId());
                    jsonObject.put("url", user.getPath());
                    String path = jsonObject.toString();
                    EventBus.getDefault().post(new HtmlActivtyUploadBean(path,"1",false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCodeError(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onAfter() {
                // onAfter hides the loading dialog that handleRecordStatus showed, after success
                // or error alike.
                super.onAfter();
                DialogUtils.getInstance().hideLoadingAsync();
            }

            @Override
            public void onHttpError(ApiException apiEx) {
                ToastUtils.showShort(apiEx.getMessage());

            }
        };
        // A new service is created on every call and the request runs through
        // SchedulerTransformer.
        com.chat.base.api.ApiInterface apiService = com.chat.base.net.RetrofitEngine.createService(com.chat.base.api.ApiInterface.class);
        apiService.getApplyFileID(params).compose(new com.chat.base.net.SchedulerTransformer<>()).subscribe(modelSubscriber);
    }

    /**
     * Permission listener for the microphone: only denial gives feedback, a toast pointing to the
     * microphone setting. A grant does nothing here.
     */
    static class MicPermissionListener implements JurisdictionUtils.ActionListener {

        @Override
        public void hasPermission() {

        }

        @Override
        public void requstFaild() {
            ToastUtils.showShort("请去设置-权限-开启麦克风");
        }
    }
}
