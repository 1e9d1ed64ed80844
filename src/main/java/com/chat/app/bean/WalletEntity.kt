/*
 * Wallet amounts kept as strings; @Parcelize generates the Parcelable code for passing between
 * Android components.
 */
package com.chat.app.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WalletEntity(

	val money: String,//余额
	val diamond: String,//钻石
	val coupons: String,//劵

	val gift_profit:String?,
	val live_profit:String?,
	var play_profit:String?,
	val order_profit:String?,


	) : Parcelable
