/*
 * Plain mutable record for a resource package: its twelve string fields start empty and its four
 * integer fields start at zero, so a new instance never holds null.
 */
package com.chat.base.db.tables

class ResourcesPackageBeanTable {
    var alias = ""
    var url: String = ""
    var version: String = ""
    var type: String = ""
    var priority: String = ""
    var resourceType: String = ""
    var video_url: String = ""
    var video_md5: String = ""
    var svga_url: String = ""
    var svga_md5: String = ""
    var new_mounts_url: String = ""
    var new_mounts_md5: String = ""
    var new_mounts_wide = 0
    var new_mounts_high = 0
    var has_video = 0
    var file_num = 0
}
