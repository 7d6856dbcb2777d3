/*
 * Adds the Entrance group's two provider services to the router's path table, each keyed by the
 * same path it records.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.router.EntranceRedirectProvider;
import com.yy.mobile.router.service.FragmentRouteService;

import java.util.Map;

/**
 * The routes of group "Entrance", loaded when a path in it is first used.
 */
public class ARouter$$Group$$Entrance$$pluginunionmain implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // There is no parameter map (null) and the priority is -1. A later put under this path would
    // replace the entry.
    atlas.put("/Entrance/Fragment", RouteMeta.build(RouteType.PROVIDER, FragmentRouteService.class, "/Entrance/Fragment", "Entrance", null, -1, Integer.MIN_VALUE, "undefined"));
    // This is also a provider, so both Entrance paths resolve to service classes rather than
    // screens.
    atlas.put("/Entrance/Redirect", RouteMeta.build(RouteType.PROVIDER, EntranceRedirectProvider.class, "/Entrance/Redirect", "Entrance", null, -1, Integer.MIN_VALUE, "undefined"));
  }
}
