/*
 * TypeToken subclass capturing MutableList<Any?>, for reading JSON arrays generically.
 */
package com.chat.base.ktx

import com.google.gson.reflect.TypeToken

class JsonToListType1:TypeToken<MutableList<Any?>>()
