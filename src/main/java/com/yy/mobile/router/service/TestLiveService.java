/*
 * Opens the live test page: run builds a bundle holding only page_info and hands it to a new
 * FragmentRouteService together with the incoming uri.
 */
package com.yy.mobile.router.service;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.yy.mobile.android.arouter.facade.annotation.Route;
import com.yy.mobile.android.arouter.facade.service.BusinessService;
/**
 * Opens the live test page (/test/live) in RouteFragmentActivity.
 */
@Route(path = "/test/live/service")
public class TestLiveService implements BusinessService {

    private static final String PAGE_INFO = "{\"title\":\"直播测试\",\"fragments\":[{\"uri\":\"/test/live\"}]}";

    @Override
    public void run(Uri uri, Context context, Bundle extras) {
        Bundle page = new Bundle();
        page.putString("page_info", PAGE_INFO);
        // Only page_info reaches FragmentRouteService, so the caller's own extras are not passed
        // on.
        new FragmentRouteService().run(uri, context, page);
    }

    @Override
    public void init(Context context) {
    }
}
