package com.chad.brvah.adapter.base.entity

/**
 * An item that tells a multi-type list which kind of row it is. Kotlin, so that implementers can
 * override it as a property (`override val itemType`).
 */
interface MultiItemEntity {
    val itemType: Int
}
