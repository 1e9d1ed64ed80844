/*
 * App-wide helpers for resources, toggling a password field, and JSON output through one shared
 * Gson.
 */
package com.chat.base.ktx

import android.graphics.Typeface
import android.text.InputType
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.chat.base.base.BaseApp
import com.google.gson.Gson

/**
 * 扩展方法方便调用
 */
fun getColorCompat(id:Int):Int{
    return   ContextCompat.getColor(BaseApp.getInstance(), id)
}

/**
 * SYNCHRONIZED mode builds the Gson only once, even with concurrent first callers. getGson and
 * toJsonString both use it.
 */
val gsonLazy: Lazy<Gson> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    createGson()
}

/**
 * 获取 Gson 实例
 */
fun getGson(): Gson {
    return gsonLazy.value;
}

fun EditText.setPasswordVisible(isChecked : Boolean) {
    // The typeface is reset to default and the cursor is moved to the end after each toggle.
    inputType = if(isChecked) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    typeface = Typeface.DEFAULT
    setSelection(text.toString().length)
}

fun getStringRes(id: Int): String{
    return BaseApp.getInstance().resources.getString(id)
}



/**
 * 将对象转换为 Json 字符串
 */
fun Any?.toJsonString(): String {
    return getGson().toJson(this)
}

/** The same as value.toJsonString(). */
@JvmName("toJsonStringOf")
fun toJsonString(value: Any?): String = value.toJsonString()

fun createGson(): Gson {
    return Gson()
}
