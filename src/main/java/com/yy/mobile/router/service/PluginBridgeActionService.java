/*
 * Routes calls from other plug-ins into this plug-in's main entry: run builds an Intent whose
 * action is the "action" extra and passes it to PluginEntryPoint.
 */
package com.yy.mobile.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yy.mobile.android.arouter.facade.annotation.Route;
import com.yy.mobile.android.arouter.facade.service.BusinessService;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;

/**
 * Other plug-ins' way into this one: /PluginBridge/Entry?action=ACTION&... is handled as
 * mainEntry(ACTION) with the other extras.
 */
@Route(path = "/PluginBridge/Entry")
public class PluginBridgeActionService implements BusinessService {

    @Override
    public void run(Uri uri, Context context, Bundle extras) {
        // Every extra, the action included, is copied onto the Intent. A missing action gives an
        // Intent with a null action, and extras itself must not be null.
        Intent intent = new Intent(extras.getString("action")).putExtras(extras);
        // A context that is not an Activity passes null as the activity.
        PluginEntryPoint.INSTANCE.mainEntry(intent, context instanceof Activity ? (Activity) context : null, null);
    }

    @Override
    public void init(Context context) {
    }
}
