package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import java.util.Map;

/**
 * ARouter providers of module "im", by interface name (for navigation(Class)), as arouter-compiler
 * would generate it.
 */
public class ARouter$$Providers$$im implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.chat.base.provider.IMProvider", RouteMeta.build(RouteType.PROVIDER, com.chat.im.provider.IMProviderImpl.class, "/im/im_provider", "im", -1, -2147483648));
  }
}
