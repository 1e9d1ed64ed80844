/*
 * Sets a field by reflection on any object, either as an extension call on the target or through a
 * plain two-argument function that forwards to it; any failure is printed and not thrown.
 */
package com.chat.base.util

object FieldUtils {
    data class Param(var paramClazz: Class<*>?, var value: Any?)

    /**
     * 通过反射设置当前对象中声明的字段值
     *
     * @param fieldName 字段名，需为当前对象类中声明的字段
     * @param value     值
     */
    /** The same as target.setField(fieldName, value). */
    @JvmName("setFieldOf")
    fun setField(target: Any?, fieldName: String, value: Any?) = target.setField(fieldName, value)

    fun Any?.setField(fieldName: String, value: Any?) {
        try {
            // Only fields declared on the runtime class itself are found, not inherited ones; a
            // null receiver or an unknown name throws here and ends in the catch below.
            val declaredField = (this as Any).javaClass.getDeclaredField(fieldName)
            declaredField.isAccessible = true
            declaredField[this] = value
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
