/*
 * Keeps a shared list of open activities that callers fill and empty by hand through addActivity
 * and removeActivity. finishAllActivities walks that list to close everything at once. The file
 * also reads the app's package name from PackageManager.
 */
package com.chat.base.ktx

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import java.util.LinkedList

/**
 * Nothing here adds or removes entries automatically; the list holds only what callers register,
 * and callers must pair each add with a remove.
 */
@JvmField
val activityStack: LinkedList<Activity> = LinkedList()

fun addActivity(activity: Activity) {
    activityStack.add(activity)
}

fun removeActivity(activity: Activity) {
    activityStack.remove(activity)
}

fun getActivityStack(): LinkedList<Activity> {
    return activityStack
}

fun finishAllActivities() {
    // Skips activities already finishing so finish() is not called on them twice.
    activityStack.forEach { activity ->
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
    // Clears after the loop, not during it, so the list is not changed while forEach walks it.
    activityStack.clear()
}



/**
 * 获取当前应用包名
 * @param context 应用上下文
 */
@Suppress("DEPRECATION")
fun getAppPackageName(context: Context): String {
    // On NameNotFoundException the stack trace is printed and an empty string is returned instead
    // of throwing.
    return try {
        val packageManager: PackageManager = context.packageManager
        val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.packageName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

/** The same as getAppPackageName(this). */
@JvmName("appPackageNameOf")
fun Context.getAppPackageName(): String = getAppPackageName(this)
