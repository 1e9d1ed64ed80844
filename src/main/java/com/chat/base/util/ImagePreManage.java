/*
 * Opens a full-screen preview of one image, starting from the on-screen bounds of the ImageView it
 * was created with. The context must be an Activity and the view an ImageView, or the casts in
 * previewImage throw ClassCastException.
 */
package com.chat.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.chat.base.constant.Api;
import com.chat.base.util.image.ImageBean;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreManage {

    public Context context;
    public View view;

    public ImagePreManage(Context context, View view) {
        this.context = context;
        this.view = view;
    }


    public static ImagePreManage create(Context context, View view) {
        return new ImagePreManage(context, view);
    }


    public void previewImage(String url) {
        // Any URL not starting with "http" (https included) is treated as relative and joined to
        // Api.domainOverride (the resource host) with File.separator. A null url throws.
        if (!url.startsWith("http")) {
            url = Api.domainOverride + File.separator + url;
        }

        // The thumbnail's visible rect is captured in screen coordinates and stored on the
        // ImageBean, so the preview receives where the image currently sits.
        Rect rect = new Rect();
        ((ImageView) view).getGlobalVisibleRect(rect);

        ImageBean imageInfo = new ImageBean(url);
        imageInfo.setVisibleRect(rect);
        // The raw List holds exactly one ImageBean, so the preview has a single page and index 0
        // is the only valid position.
        List imageInfoList = new ArrayList<>();
        imageInfoList.add(imageInfo);


        GPreviewBuilder.from((Activity) context)
                .setData(imageInfoList)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();


    }
}
