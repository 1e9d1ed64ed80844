/*
 * Gathers app-wide helpers: JSON conversion through the shared getGson() instance, moving work
 * onto the main thread or into AppScope coroutines, click listeners that drop repeated clicks, and
 * device and package lookups. The four JSON readers catch any Exception, log it through LogUtils
 * and return null, so a null result can mean either bad input or null input. The two main-thread
 * helpers run the block inline only when already on the main looper with no delay. Otherwise they
 * launch from AppScope and switch to Dispatchers.Main. GlobalFun mirrors the top-level functions
 * with @JvmStatic entry points, so Java callers reach them as GlobalFun.x(...).
 */
package com.chat.base.ktx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chat.base.base.BaseApp
import com.chat.base.listener.NoDoubleClickListener
import com.chat.base.util.LogUtils
import com.chat.base.util.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Gson returns null for a null or empty string rather than throwing, and any parse failure is
 * logged and also yields null.
 */
fun String?.jsonToBean(cls: Class<*>): Any? {
    return try {
        getGson().fromJson(this, cls)
    } catch (ex: Exception) {
        LogUtils.e("JsonSyntaxException","Error: ${ex.message}")
        null
    }
}

fun JsonElement?.jsonElementToBean(cls: Class<*>):Any?{
    return try {
        getGson().fromJson(this, cls)
    } catch (ex: Exception) {
        LogUtils.e("JsonSyntaxException","Error: ${ex.message}")
        null
    }
}

/**
 * Wraps cls in a hand-built ParameterizedType equal to List<cls>, so Gson builds elements of cls
 * rather than generic maps. The raw type MutableList::class.java is java.util.List, and there is
 * no owner type.
 */
fun String?.jsonToList(cls: Class<*>): List<*>? {
    return try {
        getGson().fromJson(
            this, object : ParameterizedType {
                override fun getActualTypeArguments(): Array<Type> {
                    return arrayOf(cls)
                }

                override fun getOwnerType(): Type? {
                    return null
                }

                override fun getRawType(): Type {
                    return MutableList::class.java
                }
            }
        )
    } catch (ex: Exception) {
        LogUtils.e("JsonSyntaxException","Error: ${ex.message}")
        null
    }
}

fun String?.jsonToType(typeOfT: Type):Any?{
    return try {
        getGson().fromJson(this, typeOfT)
    } catch (ex: Exception) {
        LogUtils.e("JsonSyntaxException","Error: ${ex.message}")
        null
    }
}

/**
 * Unlike the readers above, serialization failures are not caught and propagate to the caller.
 */
fun Any?.toJson2():String{
    return getGson().toJson(this)
}

/**
 * printStackTrace writes the full trace, including causes, into an in-memory buffer that is
 * returned as text.
 */
fun Throwable.getStackTraceString(): String {
    val stringWriter = StringWriter()
    this.printStackTrace(PrintWriter(stringWriter))
    return stringWriter.toString()
}

/**
 * On the main thread the block runs synchronously before this returns; from any other thread it is
 * queued and this returns at once.
 */
fun runOnUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        AppScope.launch {
            delay(0L)
            withContext(Dispatchers.Main) {
                block()
            }
        }
    }
}
/**
 * Only a zero delay on the main thread runs inline. runOnUiThreadDelayed(0) from a worker thread
 * still goes through AppScope and Dispatchers.Main, and a 500 ms delay always waits, even on the
 * main thread.
 */
fun runOnUiThreadDelayed(delayMillis: Long, block: () -> Unit?) {
    if (delayMillis == 0L && Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        AppScope.launch {
            delay(delayMillis)
            withContext(Dispatchers.Main) {
                block()
            }
        }
    }
}
fun getTopActivity():Activity?{
    return ActivityUtils.getTopActivity()
}

/**
 * Replaces any existing click listener on the view, and clicks that
 * NoDoubleClickListener.isDoubleClick reports as repeats are dropped without calling block.
 */
fun View.setOnNoDoubleClickListener(block: (View)->Unit){
    this.setOnClickListener { if (NoDoubleClickListener.isDoubleClick(it)) {
        return@setOnClickListener
    }else{
        block(it)
    } }
}
/**
 * Waits time ms inside an AppScope coroutine and runs block there; unlike the UI helpers it never
 * switches to Dispatchers.Main.
 */
fun runOnIOThread(time:Long,block:() -> Unit?){
    AppScope.launch {
        delay(time)
        block()
    }
}
/**
 * indexOf gives -1 when the item is absent and 0..size-1 when present, so the result is true
 * exactly when the item is in the array. For arrayOf("a","b"), "b" gives 1 and so true, while "c"
 * gives -1 and so false.
 */
fun Array<*>.arrayContains(item:Any?):Boolean{
    return this.indexOf(item) in 0..this.size
}

// Checks whether the last character of the string is a digit
fun isNumeric(str: String): Boolean {
    // The pattern accepts ASCII digits only, so "ab3" gives true and "3a" gives false. An empty
    // string throws on str[-1], which is caught, so it gives false.
    var isNum = false
    try {
        val pattern: Pattern = Pattern.compile("[0-9]*")
        isNum = pattern.matcher((str[str.length - 1]).toString()).matches()
    } catch (e: Exception) {
        e.printStackTrace()
        isNum = false
    }
    if (!isNum) {
        return false
    }
    return true
}

/**
 * The id is cached under "android_id" in the default SPUtils store. An empty read is stored too,
 * so the next call reads Settings again.
 */
fun getAndroidId(): String {
    var id = SPUtils.getDefaultInstance().getStringOrEmpty("android_id")
    if (id.isNullOrEmpty()) {
        id = readAndroidIdFromSettings()
        SPUtils.getDefaultInstance().putString2("android_id", id)
    }
    return id
}

/**
 * Flags 0 asks only for the basic fields, and any lookup failure is printed and returns null.
 */
fun getPackageInfo(): PackageInfo? {
    return try {
        BaseApp.instance.run { packageManager.getPackageInfo(packageName, 0) }
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }
}

/**
 * A null from Settings also becomes "", so callers always get a non-null string.
 */
fun readAndroidIdFromSettings(): String {
    val id = Settings.Secure.getString(
        BaseApp.instance.contentResolver,
        Settings.Secure.ANDROID_ID
    )

    // 防止部分设备返回特定的异常值
    val specialValue = "9774d56d682e549c"
    if (specialValue == id) {
        return ""
    }

    return id ?: ""
}

/**
 * ACTION_DIAL with no data URI opens the dialer with an empty number.
 */
fun Context.callPhone(){
    val intent = Intent(Intent.ACTION_DIAL)
    this.startActivity(intent)
}

/**
 * Tries the blocks in order and returns the result of the first one that does not throw an
 * Exception; a block that returns null still counts and stops the loop. With no blocks, or when
 * all of them throw, the result is null.
 */
fun runFirstSuccessful(vararg block: (() -> Any?)): Any? {
    for (i in block) {
        try {
            return i()
        } catch (e: Exception) {
        }
    }
    return null
}

/**
 * Both public wrappers below route through this one function. The JvmName on the top-level form
 * keeps its (View, Function1) JVM signature apart from the extension of the same name.
 */
private fun noDoubleClick(view: View, block: (View) -> Unit) = view.setOnNoDoubleClickListener(block)

/** The same as view.setOnNoDoubleClickListener(clickAction). */
@JvmName("setOnNoDoubleClickListenerOf")
fun setOnNoDoubleClickListener(view: View, clickAction: (View) -> Unit) = noDoubleClick(view, clickAction)

/** The functions of this file as Java and Kotlin callers reach them: GlobalFun.x(...). */
object GlobalFun {
    @JvmStatic fun toJson2(any: Any?): String = any.toJson2()
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> jsonToBean(json: String?, cls: Class<T>): T? = json.jsonToBean(cls) as T?
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> jsonToList(json: String?, cls: Class<T>): List<T>? = json.jsonToList(cls) as List<T>?
    @JvmStatic fun jsonToType(json: String?, typeOfT: Type): Any? = json.jsonToType(typeOfT)
    // The JvmName renames keep these functions apart from the JVM getters of the gson and
    // topActivity properties, which would also be named getGson and getTopActivity. Those
    // properties are recomputed on every read.
    @JvmStatic @JvmName("gson") fun getGson(): Gson = com.chat.base.ktx.getGson()
    val gson: Gson get() = com.chat.base.ktx.getGson()
    @JvmStatic @JvmName("topActivity") fun getTopActivity(): Activity? = com.chat.base.ktx.getTopActivity()
    val topActivity: Activity? get() = com.chat.base.ktx.getTopActivity()
    val packageInfo: PackageInfo? get() = getPackageInfo()
    @JvmStatic fun getAndroidId(): String = com.chat.base.ktx.getAndroidId()
    @JvmStatic fun readAndroidIdFromSettings(): String = com.chat.base.ktx.readAndroidIdFromSettings()
    @JvmStatic fun isNumeric(str: String): Boolean = com.chat.base.ktx.isNumeric(str)
    @JvmStatic fun callPhone(context: Context) = context.callPhone()
    @JvmStatic fun getStackTraceString(e: Throwable): String = e.getStackTraceString()
    @JvmStatic fun arrayContains(array: Array<*>, item: Any?): Boolean = array.arrayContains(item)
    @JvmStatic fun setOnNoDoubleClickListener(view: View, clickAction: (View) -> Unit) = noDoubleClick(view, clickAction)
    // Works as an extension only where GlobalFun is the dispatch receiver, for example inside
    // with(GlobalFun). JvmName keeps it apart from the static setOnNoDoubleClickListener(View,
    // Function1) above.
    @JvmName("setOnNoDoubleClickListenerOn")
    fun View.setOnNoDoubleClickListener(block: (View) -> Unit) = noDoubleClick(this, block)
    @JvmStatic fun runOnUiThreadDelayed(delayMillis: Long, block: () -> Unit?) =
        com.chat.base.ktx.runOnUiThreadDelayed(delayMillis, block)
    @JvmStatic fun runOnIOThread(time: Long, block: () -> Unit?) = com.chat.base.ktx.runOnIOThread(time, block)
    // On the main thread the block runs immediately; from any other thread it is posted through
    // runOnUiThread.
    @JvmStatic fun runOnMain(block: () -> Unit?) = runOnUiThread { block() }

    // Unlike runOnIOThread, this names Dispatchers.IO explicitly and starts with no delay.
    @JvmStatic fun runOnBackground(block: () -> Unit?) {
        AppScope.scope.launch(Dispatchers.IO) { block() }
    }

    /** Runs the block here; what it throws is logged, not passed on. */
    @JvmStatic fun runSafely(block: () -> Unit?) {
        // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
        try {
            block()
        } catch (e: Exception) {
            LogUtils.e("GlobalFun", "runSafely: " + e.getStackTraceString())
        }
    }
}
