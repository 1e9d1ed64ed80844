package com.chat.base.event

/**
 * Posted when the user cancels the share dialog.
 */
class U3DRoomShareEndEvent
