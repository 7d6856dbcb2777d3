package com.yy.mobile.android.arouter.routes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.android.arouter.facade.template.IRouteRoot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The host app's own route table (module "host"): its main screen, which this plug-in's
 * interceptors check, and a text page that routed-fragment screens can show. The tests and the
 * host example load it with addPluginRouteMap.
 */
public class ARouter$$Root$$host implements IRouteRoot {
  @Override
  public void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes) {
    List<Class<? extends IRouteGroup>> listClass = new ArrayList<>();
    listClass.add(Home.class);
    routes.put("YY5LiveIndex", listClass);
    List<Class<? extends IRouteGroup>> pages = new ArrayList<>();
    pages.add(Pages.class);
    routes.put("HostPage", pages);
  }

  public static class Home implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
      atlas.put("/YY5LiveIndex/Home", RouteMeta.build(RouteType.ACTIVITY, FragmentActivity.class, "/YY5LiveIndex/Home", "YY5LiveIndex", Collections.singletonMap("isFromOtherApp", 0), -1, Integer.MIN_VALUE, "undefined"));
    }
  }

  public static class Pages implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
      atlas.put("/HostPage/Text", RouteMeta.build(RouteType.FRAGMENT, TextPage.class, "/HostPage/Text", "HostPage", null, -1, Integer.MIN_VALUE, "undefined"));
    }
  }

  /** yymobile://HostPage/Text?text=... : a page showing its "text" argument. */
  public static class TextPage extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      TextView text = new TextView(inflater.getContext());
      text.setText(getArguments() == null ? null : getArguments().getString("text"));
      return text;
    }
  }
}
