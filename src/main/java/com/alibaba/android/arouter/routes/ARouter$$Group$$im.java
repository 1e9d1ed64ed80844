package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * ARouter route group "im", written as arouter-compiler would generate it from @Route(path = ...).
 */
public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/im/im_provider", RouteMeta.build(RouteType.PROVIDER, com.chat.im.provider.IMProviderImpl.class, "/im/im_provider", "im", -1, -2147483648));
  }
}
