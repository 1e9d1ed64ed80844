/*
 * Declares an empty class with no constants, fields or methods.
 */
package com.chat.base.audioengine

class AudioConstant
