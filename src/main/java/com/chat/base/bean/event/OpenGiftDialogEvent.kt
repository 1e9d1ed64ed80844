package com.chat.base.bean.event

/**
 * Asks the one-to-one chat to open its gift dialog (on the game gift tab).
 */
class OpenGiftDialogEvent(val open: Boolean)
