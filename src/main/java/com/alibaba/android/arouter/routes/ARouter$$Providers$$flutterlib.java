package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import java.util.Map;

/**
 * ARouter providers of module "flutterlib", by interface name (for navigation(Class)), as arouter-compiler
 * would generate it.
 */
public class ARouter$$Providers$$flutterlib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.chat.base.provider.FlutterProvider", RouteMeta.build(RouteType.PROVIDER, com.chat.flutterlib.provider.FlutterProviderImpl.class, "/flutter/flutter_provider", "flutter", -1, -2147483648));
  }
}
