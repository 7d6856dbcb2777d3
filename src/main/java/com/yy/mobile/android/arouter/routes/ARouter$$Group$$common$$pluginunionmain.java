/*
 * Registers one screen route, PhotoDisplayActivity, in group common.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.ui.common.PhotoDisplayActivity;

import java.util.Map;

/**
 * The routes of group "common", loaded when a path in it is first used.
 */
public class ARouter$$Group$$common$$pluginunionmain implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Unlike the other routes, this one declares a parameter map (photoUrl with its type code) and
    // a name in place of undefined.
    atlas.put("/common/PhotoDisplayActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoDisplayActivity.class, "/common/PhotoDisplayActivity", "common", new java.util.HashMap<String, Integer>(){{put("photoUrl", 8); }}, -1, Integer.MIN_VALUE, "查看大图"));
  }
}
