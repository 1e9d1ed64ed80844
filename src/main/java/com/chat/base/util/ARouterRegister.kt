package com.chat.base.util

import com.alibaba.android.arouter.core.LogisticsCenter

/**
 * Hands ARouter the route tables of every module (com.alibaba.android.arouter.routes.ARouter$$Root$$*,
 * ARouter$$Providers$$*) the way the arouter-register build plugin does: the plugin writes one
 * LogisticsCenter.register(className) call per table into LogisticsCenter.loadRouterMap.
 * Without the plugin ARouter.init finds the tables only by scanning the installed dex files, which
 * a JVM run (Robolectric) does not have, and then no path resolves. So the tables are listed here
 * and registered before ARouter.init: init keeps what is registered and its own afterInit then
 * finds "/arouter/service/interceptor" (table of arouter-api itself, listed first).
 */
object ARouterRegister {

    private const val ROUTES = "com.alibaba.android.arouter.routes.ARouter$$"

    private val TABLES = arrayOf(
        "${ROUTES}Root\$\$arouterapi",
        "${ROUTES}Providers\$\$arouterapi",
        "${ROUTES}Root\$\$base",
        "${ROUTES}Root\$\$login",
        "${ROUTES}Providers\$\$login",
        "${ROUTES}Root\$\$flutterlib",
        "${ROUTES}Providers\$\$flutterlib",
        "${ROUTES}Root\$\$im",
        "${ROUTES}Providers\$\$im",
        "${ROUTES}Root\$\$app",
        "${ROUTES}Providers\$\$app",
    )

    /**
     * Call before ARouter.init. LogisticsCenter.register is the method the plugin's calls go to;
     * it is private, so it is reached by reflection. A table it can't load is logged by ARouter.
     */
    @JvmStatic
    fun register() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in TABLES) {
            register.invoke(null, table)
        }
    }
}
