/*
 * A second TypeToken over Any, the same captured type as JsonToBeanType1.
 */
package com.chat.base.ktx

import com.google.gson.reflect.TypeToken

class JsonToBeanType2:TypeToken<Any>()
