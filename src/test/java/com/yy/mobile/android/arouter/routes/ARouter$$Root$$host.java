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
 * interceptors check, a text page that routed-fragment screens can show, and the other modules'
 * screens that this plug-in opens. The tests and the host example load it with addPluginRouteMap.
 */
public class ARouter$$Root$$host implements IRouteRoot {
  /** The other modules' screens that this plug-in opens, by group: each a plain host screen. */
  private static final String[][] SCREENS = {{"AggregationPage", "Game"}, {"Bind", "PhoneNumber"},
      {"Feedback", "Home"}, {"Im", "GreetingMsgSetting"}, {"Main", "Tab"}, {"Me", "Home"},
      {"Message", "Home"}, {"Moment", "Detail", "List"}, {"PaoSao", "WebPopup"}, {"PersonPage", "Home"},
      {"PersonalCenter", "BroadcastRemind"}, {"PhotoCenter", "Home"}, {"Profile", "Home"}, {"UserInfo", "Home"},
      {"VoiceRoom", "Home"}};

  @Override
  public void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes) {
    List<Class<? extends IRouteGroup>> listClass = new ArrayList<>();
    listClass.add(Home.class);
    // put replaces any earlier list for this group. The loop below adds to lists instead.
    routes.put("YY5LiveIndex", listClass);
    List<Class<? extends IRouteGroup>> pages = new ArrayList<>();
    pages.add(Pages.class);
    routes.put("HostPage", pages);
    for (String[] group : SCREENS) { // joins the list of a group that another module's table holds too
      routes.computeIfAbsent(group[0], name -> new ArrayList<>()).add(loader(group[0]));
    }
  }

  /**
   * The router drops a group's unloaded tables once it finds a path of that group already loaded, so the
   * group that this plug-in's table holds too ("PersonalCenter") has a loader of its own; the others share one.
   */
  private static Class<? extends Screens> loader(String group) {
    return group.equals("PersonalCenter") ? PersonalCenter.class : Screens.class;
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

  /** Loads the screens of the groups whose loader it is. */
  public static class Screens implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
      for (String[] group : SCREENS) {
        // An instance loads only the groups whose loader is its own class. Screens skips
        // PersonalCenter, and PersonalCenter loads only that group.
        for (int i = 1; i < group.length && loader(group[0]) == getClass(); i++) {
          String path = "/" + group[0] + "/" + group[i];
          // Example: {"Moment", "Detail", "List"} gives /Moment/Detail and /Moment/List, both in
          // group Moment.
          atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, FragmentActivity.class, path, group[0], null, -1, Integer.MIN_VALUE, "undefined"));
        }
      }
    }
  }

  public static class PersonalCenter extends Screens {
  }

  /** yymobile://HostPage/Text?text=... : a page showing its "text" argument. */
  public static class TextPage extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      TextView text = new TextView(inflater.getContext());
      // With no arguments the page shows empty text.
      text.setText(getArguments() == null ? null : getArguments().getString("text"));
      return text;
    }
  }
}
