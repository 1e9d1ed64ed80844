package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * ARouter route group "base", written as arouter-compiler would generate it from @Route(path = ...).
 */
public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/base/activity_html", RouteMeta.build(RouteType.ACTIVITY, com.chat.base.web.HtmlActivity.class, "/base/activity_html", "base", -1, -2147483648));
  }
}
