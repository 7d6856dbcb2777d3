/*
 * Registers a single navigation handler for authority "AggregationPage" and path "Game". When the
 * handler runs, it passes the incoming URI straight to ARouter, which opens the matching route
 * from the caller's Activity. getList builds a new one-element list on each call.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

public class AggregationPageApiList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();
        list.add(gotoGamePage());
        return list;
    }

    private IRestApiEx gotoGamePage() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "AggregationPage";
            }

            @Override
            public String getPath() {
                return "Game";
            }

            @Override
            public void run() {
                // The whole URI is handed over rather than a fixed route string, so ARouter's own
                // URI matching picks the target page. The call is made on whatever thread invoked
                // run, with no runOnUiThread hop.
                ARouter.getInstance().build(getParam().uri)
                        .navigation(getParam().context);
            }
        };
    }
}
