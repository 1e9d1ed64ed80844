package com.chat.base.util;

import android.app.Activity;
import android.text.TextUtils;

import com.chat.base.jurisdiction.JurisdictionUtils;
import com.chat.base.picture.PictureListener;
import com.chat.base.picture.PictureModel;
import com.chat.base.picture.PictureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for permission 109, then opens multi-picture selection. activity must be set before run.
 */
class RxGalleryUtil$10 implements Runnable {
    public Activity activity;

    @Override
    public void run() {
        JurisdictionUtils.instance.requestPermission(109,new JurisdictionUtils.ActionListener(){
            @Override
            public void hasPermission() {
                PictureUtils.INSTANCE.startSelect(activity, PictureUtils.INSTANCE.getMultiplePicSetting(1), new PictureListener() {
                    @Override
                    public void requestCancel() {
                        // Cancel and permission failure both hide the loading dialog so it isn't
                        // left on screen.
                        DialogUtils.getInstance().hideLoadingAsync();
                    }

                    @Override
                    public void requestSuccess(List models) {
                        // Entries with an empty compressed path are skipped.
                        List<File> listFile = new ArrayList<>();
                        for (Iterator<PictureModel> iterator = models.iterator(); iterator.hasNext(); ) {
                            PictureModel model = iterator.next();
                            if (!TextUtils.isEmpty(model.getCompressPath())) {
                                listFile.add(new File(model.getCompressPath()));
                            }
                        }
                        // Loading is shown after the selection comes back.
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
}
