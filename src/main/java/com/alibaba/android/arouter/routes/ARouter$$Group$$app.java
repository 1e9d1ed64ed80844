package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * ARouter route group "app", written as arouter-compiler would generate it from @Route(path = ...).
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/app_provider", RouteMeta.build(RouteType.PROVIDER, com.chat.app.provider.AppProviderImpl.class, "/app/app_provider", "app", -1, -2147483648));
  }
}
