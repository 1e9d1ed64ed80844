/*
 * Holds the settings that a picture, video, audio or camera picker is opened with, as plain
 * mutable fields with defaults that callers overwrite, usually inside an apply block. An optional
 * nested crop settings object is kept in croupBuilder, and the companion supplies the integer
 * codes that the mode fields take.
 */
package com.chat.base.picture

import com.chat.base.R

class PictureSettingBuilder {
    //打开的模式
    var openModel: Int = OPEN_TYPE_IMG

    //主题
    var theme: Int = R.style.picture_default_style
    /**
     * Plain integer with no matching constant in this class; defaults to 1.
     */
    var openCameraMode = 1
    //选择的模式
    var selectionMode: Int = MULTIPLE

    //是否显示相机
    var isShowCamera = true

    //最多多少张,最少多少张
    var imgMaxSelectNumber: Int = 9
    var imgMinSelectNum: Int = 1
    /**
     * Count and duration limits for video picks; the duration pair is in seconds.
     */
    var maxVideoSelectNum: Int = 9
    var minVideoSelectNum: Int = 1
    var videoMaxSecond: Int = 20
    var videoMinSecond: Int = 5
    //一行显示几张
    var imageSpanCount: Int = 4

    //录视频秒数
    var recordVideoSecond = 15

    //是否显示Gif图片
    var isGif: Boolean = true

    //是否预览
    var previewImage: Boolean = true
    var previewVideo: Boolean = true
    var enablePreviewAudio = true

    /**
     * Takes the TYPE_ codes below; defaults to 0.
     */
    var openGalleryMode = 0

    //是否裁剪
    var enableCrop: Boolean = true

    //是否压缩
    var compress: Boolean = true

    //压缩参数，小于多少
    var minimumCompressSize = 800
    /**
     * Stays null unless a caller assigns one, so readers must handle the missing crop settings.
     */
    var croupBuilder: PictureCroupBuilder?=null

    /**
     * Crop defaults are a 300 by 300 output at a 1:1 ratio with quality 80.
     */
    class PictureCroupBuilder {
        var circleDimmedLayer = false
        var freeStyleCropEnabled: Boolean = false
        var imgWidth = 300
        var imgHeight = 300
        var aspectRatioX = 1
        var aspectRatioY = 1
        var cutOutQuality = 80
    }

    companion object {
        const val OPEN_TYPE_IMG_VIDEO = -1
        const val OPEN_TYPE_IMG = 0
        const val OPEN_TYPE_VIDEO = 1
        const val OPEN_TYPE_CAMERA = 2
        const val OPEN_TYPE_CAMERA_VIDEO = 3
        const val OPEN_TYPE_AUDIO = 4

        /**
         * include video and image
         */
        const val TYPE_ALL = 0
        /**
         * TYPE_ALL, TYPE_IMAGE and TYPE_VIDEO all hold 0.
         */
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 0

        /**
         * 单选
         */
        const val SINGLE = 1

        /**
         * 多选
         */
        const val MULTIPLE = 2
    }


}
