package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import java.util.Map;

/**
 * ARouter providers of module "app", by interface name (for navigation(Class)), as arouter-compiler
 * would generate it.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.chat.base.provider.AppProvider", RouteMeta.build(RouteType.PROVIDER, com.chat.app.provider.AppProviderImpl.class, "/app/app_provider", "app", -1, -2147483648));
  }
}
