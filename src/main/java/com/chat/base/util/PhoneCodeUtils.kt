package com.chat.base.util

import android.content.Context
import com.chat.base.bean.CountryCodeBean
import com.chat.base.ktx.getGson
import com.google.gson.reflect.TypeToken

/**
 * The country list with phone area codes, kept as a JSON array in the app's assets
 * ([{"flag", "code", "code_name", "area_code"}, ...]).
 */
object PhoneCodeUtils {

    /** The text of asset [name] (".json" added when the bare name is absent); "" when there is none. */
    @JvmStatic
    fun loadData(context: Context, name: String): String {
        for (file in listOf("$name.json", name)) {
            try {
                return context.assets.open(file).bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                // try the next name
            }
        }
        return ""
    }

    /** The countries of a JSON array; empty when the text is blank or not such an array. */
    @JvmStatic
    fun toCountryList(json: String?): List<CountryCodeBean> {
        if (json.isNullOrBlank()) return emptyList()
        return try {
            getGson().fromJson<List<CountryCodeBean>>(json, object : TypeToken<List<CountryCodeBean>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            LogUtils.e("PhoneCodeUtils", "bad country list: ${e.message}")
            emptyList()
        }
    }
}
