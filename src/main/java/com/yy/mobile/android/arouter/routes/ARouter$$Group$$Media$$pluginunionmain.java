package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.ui.profile.takephoto.PictureTakerActivity;

import java.util.Map;

/**
 * The routes of group "Media", loaded when a path in it is first used.
 */
public class ARouter$$Group$$Media$$pluginunionmain implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The only route in this group, an activity that declares no parameters.
    atlas.put("/Media/TakePhoto", RouteMeta.build(RouteType.ACTIVITY, PictureTakerActivity.class, "/Media/TakePhoto", "Media", null, -1, Integer.MIN_VALUE, "undefined"));
  }
}
