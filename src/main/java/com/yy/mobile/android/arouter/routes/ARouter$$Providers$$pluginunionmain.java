/*
 * Registers provider routes into a map keyed by a service interface name, each pointing to a
 * RouteMeta for one implementation class. The provider group loader calls loadInto with the shared
 * providers map. Each entry names its route path and group, and the first path segment matches
 * that group name, as in "/arouter/service/degrade" in group "arouter". Three entries bind the
 * degrade, path-replace and serialization service names, and four entries share the
 * BusinessService name.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IProviderGroup;
import com.yy.mobile.router.EntranceRedirectProvider;
import com.yy.mobile.router.service.FragmentRouteService;
import com.yy.mobile.router.service.GlobalDegradeService;
import com.yy.mobile.router.service.GsonSerializationService;
import com.yy.mobile.router.service.PathReplaceServiceImpl;
import com.yy.mobile.router.service.PluginBridgeActionService;
import com.yy.mobile.router.service.TestLiveService;

import java.util.Map;

/**
 * Provider index for this module. The map it fills is keyed by interface name, not by route path.
 */
public class ARouter$$Providers$$pluginunionmain implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The trailing arguments (null, -1, Integer.MIN_VALUE, "undefined") are the same on every
    // entry here.
    providers.put("com.yy.mobile.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, GlobalDegradeService.class, "/arouter/service/degrade", "arouter", null, -1, Integer.MIN_VALUE, "undefined"));
    providers.put("com.yy.mobile.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/arouter/service/pathReplace", "arouter", null, -1, Integer.MIN_VALUE, "undefined"));
    providers.put("com.yy.mobile.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, GsonSerializationService.class, "/arouter/service/serialization", "arouter", null, -1, Integer.MIN_VALUE, "undefined"));
    // These four puts share one key, and Map.put replaces the earlier value. After loadInto
    // returns, the key maps to the PluginBridgeActionService entry, the last one put. The other
    // three routes stay reachable only through their group paths.
    providers.put("com.yy.mobile.android.arouter.facade.service.BusinessService", RouteMeta.build(RouteType.PROVIDER, FragmentRouteService.class, "/Entrance/Fragment", "Entrance", null, -1, Integer.MIN_VALUE, "undefined"));
    providers.put("com.yy.mobile.android.arouter.facade.service.BusinessService", RouteMeta.build(RouteType.PROVIDER, EntranceRedirectProvider.class, "/Entrance/Redirect", "Entrance", null, -1, Integer.MIN_VALUE, "undefined"));
    providers.put("com.yy.mobile.android.arouter.facade.service.BusinessService", RouteMeta.build(RouteType.PROVIDER, TestLiveService.class, "/test/live/service", "test", null, -1, Integer.MIN_VALUE, "undefined"));
    providers.put("com.yy.mobile.android.arouter.facade.service.BusinessService", RouteMeta.build(RouteType.PROVIDER, PluginBridgeActionService.class, "/PluginBridge/Entry", "PluginBridge", null, -1, Integer.MIN_VALUE, "undefined"));
  }
}
