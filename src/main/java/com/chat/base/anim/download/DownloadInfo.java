/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.chat.base.anim.download;

public class DownloadInfo {
}
