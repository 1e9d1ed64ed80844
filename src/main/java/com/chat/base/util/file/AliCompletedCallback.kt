/*
 * Declares a generic interface with no members, so T is not used anywhere in it.
 */
package com.chat.base.util.file

interface AliCompletedCallback<T>
