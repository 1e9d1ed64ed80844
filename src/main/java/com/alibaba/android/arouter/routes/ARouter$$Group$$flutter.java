/*
 * Registers the flutter route group by putting one provider route and one activity route into the
 * atlas, each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * ARouter route group "flutter", written as arouter-compiler would generate it from @Route(path = ...).
 */
public class ARouter$$Group$$flutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The RouteType argument is what separates this provider entry from the activity entry below;
    // both are otherwise built the same way.
    atlas.put("/flutter/flutter_provider", RouteMeta.build(RouteType.PROVIDER, com.chat.flutterlib.provider.FlutterProviderImpl.class, "/flutter/flutter_provider", "flutter", -1, -2147483648));
    atlas.put("/flutter/teen_mode_activity", RouteMeta.build(RouteType.ACTIVITY, com.chat.flutterlib.TeenModeActivity.class, "/flutter/teen_mode_activity", "flutter", -1, -2147483648));
  }
}
