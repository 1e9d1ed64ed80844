package com.chat.base.retrofit.exception

/** The server answered, but refused: its code and message. */
class ServerException(val errCode: Int, message: String?) : RuntimeException(message)
