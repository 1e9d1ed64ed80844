/*
 * Builds ready-made picker settings for common cases, each starting from a fresh
 * PictureSettingBuilder and overwriting a few fields. The rest keep the builder's defaults, so
 * callers get independent objects they may change further before opening the picker.
 */
package com.chat.base.picture

import com.chat.base.R

/**
 * Being an object, it is a single shared instance that also inherits whatever PictureManger
 * provides.
 */
object PictureUtils : PictureManger() {

    /**
     * Camera capture of one item. Crop is on only when isEnableCrop is true, and a default crop
     * builder is always attached.
     */
    fun getCameraSetting(isEnableCrop: Boolean): PictureSettingBuilder {
        return PictureSettingBuilder().apply {
            openModel = PictureSettingBuilder.Companion.OPEN_TYPE_CAMERA
            theme = R.style.picture_default_style
            compress = true
            selectionMode = PictureSettingBuilder.Companion.SINGLE
            // TYPE_ALL is 0, so openGalleryMode keeps its default value.
            openGalleryMode = PictureSettingBuilder.Companion.TYPE_ALL
            enableCrop = isEnableCrop
            croupBuilder = PictureSettingBuilder.PictureCroupBuilder()
        }
    }

    //多图选择
    fun getMultiplePicSetting(picNumer: Int): PictureSettingBuilder {
        return PictureSettingBuilder().apply {
            // TYPE_IMAGE is 0, the same value as OPEN_TYPE_IMG, so openModel stays in image mode.
            openModel = PictureSettingBuilder.Companion.TYPE_IMAGE
            theme = R.style.picture_default_style
            compress = true
            selectionMode = PictureSettingBuilder.Companion.MULTIPLE
            imgMaxSelectNumber = picNumer
            openGalleryMode = PictureSettingBuilder.Companion.TYPE_ALL
            enableCrop = false
            croupBuilder = PictureSettingBuilder.PictureCroupBuilder()
        }
    }

    //单张配置
    fun getSinglePicSetting(isEnableCrop: Boolean): PictureSettingBuilder {
        return PictureSettingBuilder().apply {
            openModel = PictureSettingBuilder.Companion.TYPE_IMAGE
            theme = R.style.picture_default_style
            compress = true
            selectionMode = PictureSettingBuilder.Companion.SINGLE
            openGalleryMode = PictureSettingBuilder.Companion.TYPE_ALL
            enableCrop = isEnableCrop
            croupBuilder = PictureSettingBuilder.PictureCroupBuilder()
        }
    }
    //单张语音选择
    fun getSingleAudioSetting(): PictureSettingBuilder {
        return PictureSettingBuilder().apply {
            selectionMode = PictureSettingBuilder.Companion.SINGLE
            openModel = PictureSettingBuilder.Companion.OPEN_TYPE_AUDIO
            theme = R.style.picture_default_style
            videoMaxSecond = 120
            videoMinSecond = 5
            isShowCamera=false
            croupBuilder = PictureSettingBuilder.PictureCroupBuilder()
        }
    }
    //视频配置
    fun getVideoSettting(videoNumber: Int): PictureSettingBuilder {
        // No croupBuilder is set here, so it stays null. Compression is off, and recording is
        // limited to 15 seconds.
        return PictureSettingBuilder().apply {
            selectionMode = PictureSettingBuilder.Companion.SINGLE
            openModel = PictureSettingBuilder.Companion.OPEN_TYPE_VIDEO
            // Selection mode is SINGLE, but the caller's number still sets the video maximum.
            maxVideoSelectNum = videoNumber
            videoMaxSecond = 60
            recordVideoSecond = 15
            theme = R.style.picture_default_style
            compress = false
        }
    }
}
