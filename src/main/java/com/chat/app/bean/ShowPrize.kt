/*
 * Immutable prize record; all fields except img_path must be supplied at construction.
 */
package com.chat.app.bean

data class ShowPrize(
	val activity_alias: String,
	val day: Int,
	val goods_alias: String,
	val goods_name: String,
	val goods_type: String,
	val num: Int,
	val unit: String,
	val unit_name: String,
	val img_path: String = ""
)
