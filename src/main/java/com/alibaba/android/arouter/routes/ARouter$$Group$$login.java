/*
 * Registers the login route group: one provider route and three activity routes, each keyed in the
 * atlas by its path, with login as the group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * ARouter route group "login", written as arouter-compiler would generate it from @Route(path = ...).
 */
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/im_provider", RouteMeta.build(RouteType.PROVIDER, com.chat.login.provider.LoginProviderImpl.class, "/login/im_provider", "login", -1, -2147483648));
    // Each entry repeats its path as both the map key and a build argument. Changing one without
    // the other leaves the route stored under a key that differs from its own path.
    atlas.put("/login/login_activity", RouteMeta.build(RouteType.ACTIVITY, com.chat.login.ui.login.LoginActivity.class, "/login/login_activity", "login", -1, -2147483648));
    atlas.put("/login/login_tt_activity", RouteMeta.build(RouteType.ACTIVITY, com.chat.login.ui.login.TTAuthActivity.class, "/login/login_tt_activity", "login", -1, -2147483648));
    atlas.put("/login/gender_select_activity", RouteMeta.build(RouteType.ACTIVITY, com.chat.login.ui.gender.GenderSelectActivity.class, "/login/gender_select_activity", "login", -1, -2147483648));
  }
}
