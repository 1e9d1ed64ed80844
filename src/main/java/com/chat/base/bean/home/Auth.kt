package com.chat.base.bean.home

/**
 * One entry of a room's typed auth_list; no field of it is read.
 */
class Auth
