/*
 * Registers the router's own service hooks in group arouter as provider routes keyed by path:
 * degrade handling, path replacement and serialization.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.router.service.GlobalDegradeService;
import com.yy.mobile.router.service.GsonSerializationService;
import com.yy.mobile.router.service.PathReplaceServiceImpl;

import java.util.Map;

/**
 * The routes of group "arouter", loaded when a path in it is first used.
 */
public class ARouter$$Group$$arouter$$pluginunionmain implements IRouteGroup {
  /**
   * Receives the shared path map. The shown code only puts new keys, so entries from other groups
   * stay in place.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each path string appears twice, as the map key and inside RouteMeta, so renaming a route
    // means changing both.
    atlas.put("/arouter/service/degrade", RouteMeta.build(RouteType.PROVIDER, GlobalDegradeService.class, "/arouter/service/degrade", "arouter", null, -1, Integer.MIN_VALUE, "undefined"));
    atlas.put("/arouter/service/pathReplace", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/arouter/service/pathReplace", "arouter", null, -1, Integer.MIN_VALUE, "undefined"));
    // All three rows share priority -1 and have no parameter map. Only the class and the path
    // differ.
    atlas.put("/arouter/service/serialization", RouteMeta.build(RouteType.PROVIDER, GsonSerializationService.class, "/arouter/service/serialization", "arouter", null, -1, Integer.MIN_VALUE, "undefined"));
  }
}
