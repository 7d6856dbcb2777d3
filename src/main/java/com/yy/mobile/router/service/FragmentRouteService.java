/*
 * Starts the fragment host activity with the route's extras copied onto the intent; init has
 * nothing to set up.
 */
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
 * yymobile://Entrance/Fragment?page_info=JSON opens RouteFragmentActivity with the pages that
 * page_info names.
 */
@Route(path = "/Entrance/Fragment")
public class FragmentRouteService implements BusinessService {

    @Override
    public void run(Uri uri, Context context, Bundle extras) {
        Intent intent = new Intent(context, RouteFragmentActivity.class).putExtras(extras);
        // A context that is not an Activity has no task to start into, and Android rejects such a
        // start without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void init(Context context) {
    }
}
