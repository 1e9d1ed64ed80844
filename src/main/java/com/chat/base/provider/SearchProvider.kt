/*
 * Routing contract through which other modules open the search page.
 */
package com.chat.base.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface SearchProvider : IProvider {
    fun toSearchPage()
}
