/*
 * Declares an empty engine interface; AgoraAudioEngine implements it without adding any shared
 * members.
 */
package com.chat.base.audioengine

interface IAppAudioEngine
