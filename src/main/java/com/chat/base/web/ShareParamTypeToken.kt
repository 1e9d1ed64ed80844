/*
 * Subclasses TypeToken so Gson can deserialize into the ShareParam type.
 */
package com.chat.base.web

import com.chat.base.share.ShareParam
import com.google.gson.reflect.TypeToken

class ShareParamTypeToken : TypeToken<ShareParam>() {}
