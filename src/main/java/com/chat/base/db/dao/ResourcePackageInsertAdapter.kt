/*
 * Supplies the INSERT OR REPLACE statement for ResourcesPackageBeanTable and binds one entity's
 * sixteen fields into it by position.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.chat.base.db.tables.ResourcesPackageBeanTable

@Suppress("UNCHECKED_CAST")
public class ResourcePackageInsertAdapter : EntityInsertAdapter<ResourcesPackageBeanTable>() {
  /**
   * Placeholder order must match the bind calls below one for one, so adding a column means
   * changing both the column list here and the index sequence in bind.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ResourcesPackageBeanTable` (`alias`,`url`,`file_num`,`version`,`type`,`priority`,`resourceType`,`has_video`,`video_url`,`video_md5`,`svga_url`,`svga_md5`,`new_mounts_url`,`new_mounts_wide`,`new_mounts_high`,`new_mounts_md5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ResourcesPackageBeanTable) {
    // Text fields are bound directly with no NULL branch, so each is expected to hold a value;
    // numeric fields are widened with toLong.
    statement.bindText(1, entity.alias)
    statement.bindText(2, entity.url)
    statement.bindLong(3, entity.file_num.toLong())
    statement.bindText(4, entity.version)
    statement.bindText(5, entity.type)
    statement.bindText(6, entity.priority)
    statement.bindText(7, entity.resourceType)
    statement.bindLong(8, entity.has_video.toLong())
    statement.bindText(9, entity.video_url)
    statement.bindText(10, entity.video_md5)
    statement.bindText(11, entity.svga_url)
    statement.bindText(12, entity.svga_md5)
    statement.bindText(13, entity.new_mounts_url)
    statement.bindLong(14, entity.new_mounts_wide.toLong())
    statement.bindLong(15, entity.new_mounts_high.toLong())
    statement.bindText(16, entity.new_mounts_md5)
  }
}
