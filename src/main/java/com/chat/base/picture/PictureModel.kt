package com.chat.base.picture

import com.luck.picture.lib.entity.LocalMedia

/**
 * PictureSelector返回数据对象继承自LocalMedia
 */
class PictureModel : LocalMedia()
