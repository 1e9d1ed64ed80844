/*
 * Hands out the shared chat and MiaoPad repository singletons.
 */
package com.chat.base.net.repository

object RepositoryInjectorUtil {

    fun getChatRepository() = ChatRepository.getInstance()

    fun getMiaoPadRepository() = MiaoPadRepository.getInstance()


}
