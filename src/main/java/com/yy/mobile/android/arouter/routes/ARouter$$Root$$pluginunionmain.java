/*
 * Adds this module's route group classes to a shared table that maps a group name to a list of
 * group loader classes. The table can already hold lists from other modules. Each group's list is
 * fetched first and then appended to, so a group registered by several modules keeps every loader.
 * Nine group names are handled, each with the same fetch, create-if-absent, add and put-back
 * steps.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.android.arouter.facade.template.IRouteRoot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Root index that the router calls with one map shared across modules. This code only appends to
 * that map and never removes from it.
 */
public class ARouter$$Root$$pluginunionmain implements IRouteRoot {
  @Override
  public void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes) {
    List<Class<? extends IRouteGroup>> listClass;
    // Reusing an existing list keeps loaders that other modules already added under "Entrance".
    // Putting a new list instead would drop them.
    listClass = routes.get("Entrance");
    if (null == listClass) {
      listClass = new ArrayList<>();
    }
    listClass.add(ARouter$$Group$$Entrance$$pluginunionmain.class);
    // This put is needed only when the list was created just above. For a reused list it stores
    // the same list object again.
    routes.put("Entrance", listClass);
    listClass = routes.get("Media");
    if (null == listClass) {
      listClass = new ArrayList<>();
    }
    listClass.add(ARouter$$Group$$Media$$pluginunionmain.class);
    routes.put("Media", listClass);
    listClass = routes.get("PersonalCenter");
    if (null == listClass) {
      listClass = new ArrayList<>();
    }
    listClass.add(ARouter$$Group$$PersonalCenter$$pluginunionmain.class);
    routes.put("PersonalCenter", listClass);
    listClass = routes.get("PluginBridge");
    if (null == listClass) {
      listClass = new ArrayList<>();
    }
    listClass.add(ARouter$$Group$$PluginBridge$$pluginunionmain.class);
    routes.put("PluginBridge", listClass);
    listClass = routes.get("Web");
    if (null == listClass) {
      listClass = new ArrayList<>();
    }
    listClass.add(ARouter$$Group$$Web$$pluginunionmain.class);
    routes.put("Web", listClass);
    listClass = routes.get("arouter");
    if (null == listClass) {
      listClass = new ArrayList<>();
    }
    listClass.add(ARouter$$Group$$arouter$$pluginunionmain.class);
    routes.put("arouter", listClass);
    listClass = routes.get("common");
    if (null == listClass) {
      listClass = new ArrayList<>();
    }
    listClass.add(ARouter$$Group$$common$$pluginunionmain.class);
    routes.put("common", listClass);
    listClass = routes.get("photos");
    if (null == listClass) {
      listClass = new ArrayList<>();
    }
    listClass.add(ARouter$$Group$$photos$$pluginunionmain.class);
    routes.put("photos", listClass);
    listClass = routes.get("test");
    if (null == listClass) {
      listClass = new ArrayList<>();
    }
    listClass.add(ARouter$$Group$$test$$pluginunionmain.class);
    routes.put("test", listClass);
  }
}
