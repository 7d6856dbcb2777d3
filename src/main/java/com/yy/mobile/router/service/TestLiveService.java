package com.yy.mobile.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yy.mobile.android.arouter.facade.annotation.Route;
import com.yy.mobile.android.arouter.facade.service.BusinessService;
import com.yy.mobile.ui.common.RouteFragmentActivity;

/**
 * Opens the live test page (/test/live) in RouteFragmentActivity.
 */
@Route(path = "/test/live/service")
public class TestLiveService implements BusinessService {

    private static final String PAGE_INFO = "{\"title\":\"直播测试\",\"fragments\":[{\"uri\":\"/test/live\"}]}";

    @Override
    public void run(Uri uri, Context context, Bundle extras) {
        Intent intent = new Intent(context, RouteFragmentActivity.class).putExtra("page_info", PAGE_INFO);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void init(Context context) {
    }
}
