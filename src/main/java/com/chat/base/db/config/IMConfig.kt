package com.chat.base.db.config

/**
 *  im config
 */
class IMConfig {

    /**
     * The companion declares no members, so anything reached through IMConfig.Companion comes from
     * extensions.
     */
    companion object
}
