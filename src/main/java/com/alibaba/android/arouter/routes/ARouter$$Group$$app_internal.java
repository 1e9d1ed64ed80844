/*
 * Registers the app_internal route group: two activity routes, each keyed in the atlas by its
 * path, whose first segment matches the group name passed alongside.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * ARouter route group "app_internal", written as arouter-compiler would generate it from @Route(path = ...).
 */
public class ARouter$$Group$$app_internal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any earlier entry with the same path, so each path must be unique within
    // the group.
    atlas.put("/app_internal/main_activity", RouteMeta.build(RouteType.ACTIVITY, com.chat.app.MainActivity.class, "/app_internal/main_activity", "app_internal", -1, -2147483648));
    atlas.put("/app_internal/setting_activity", RouteMeta.build(RouteType.ACTIVITY, com.chat.app.setting.SettingActivity.class, "/app_internal/setting_activity", "app_internal", -1, -2147483648));
  }
}
