/*
 * Opens a FlutterBoost page by route name, passing params as its arguments and the opaque flag
 * through the route options.
 */
package com.chat.flutterlib

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

object RouteHelper {

    /**
     * 打开flutter页面
     * @param routeName 路由名称
     */
    fun openRoute(routeName: String, params: Map<String, Any?>?, opaque: Boolean ) {
        FlutterBoost.instance().open(
            FlutterBoostRouteOptions.Builder()
                .pageName(routeName)
                .opaque(opaque)
                .arguments(params)
                .build()
        )
    }
}
