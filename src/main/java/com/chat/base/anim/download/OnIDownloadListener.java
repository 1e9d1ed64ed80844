/*
 * Declares an empty interface with no methods or constants.
 */
package com.chat.base.anim.download;

public interface OnIDownloadListener {
}
