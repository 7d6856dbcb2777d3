/*
 * Registers group test with LiveTestFragment as a fragment route and TestLiveService as a
 * provider.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.router.service.TestLiveService;
import com.yy.mobile.ui.LiveTestFragment;

import java.util.Map;

/**
 * The routes of group "test", loaded when a path in it is first used.
 */
public class ARouter$$Group$$test$$pluginunionmain implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The fragment type means this path yields a Fragment rather than starting an Activity.
    atlas.put("/test/live", RouteMeta.build(RouteType.FRAGMENT, LiveTestFragment.class, "/test/live", "test", null, -1, Integer.MIN_VALUE, "undefined"));
    // /test/live/service is a separate key from /test/live, so the two entries coexist.
    atlas.put("/test/live/service", RouteMeta.build(RouteType.PROVIDER, TestLiveService.class, "/test/live/service", "test", null, -1, Integer.MIN_VALUE, "undefined"));
  }
}
