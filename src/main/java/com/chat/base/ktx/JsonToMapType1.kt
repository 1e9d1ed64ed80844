/*
 * TypeToken subclass capturing MutableMap<Any?, Any?>, for reading JSON objects generically.
 */
package com.chat.base.ktx

import com.google.gson.reflect.TypeToken

class JsonToMapType1:TypeToken<MutableMap<Any?, Any?>>()
