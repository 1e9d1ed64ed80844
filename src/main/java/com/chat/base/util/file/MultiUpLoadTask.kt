/*
 * Declares a generic class with no constructor parameters, no body and no members.
 */
package com.chat.base.util.file

class MultiUpLoadTask<T>
