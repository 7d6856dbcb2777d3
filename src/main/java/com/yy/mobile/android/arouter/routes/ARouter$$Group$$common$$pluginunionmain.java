package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The routes of group "common", loaded when a path in it is first used.
 */
public class ARouter$$Group$$common$$pluginunionmain implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
  }
}
