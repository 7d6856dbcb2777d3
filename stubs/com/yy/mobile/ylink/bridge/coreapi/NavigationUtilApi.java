// Stand-in for the host's navigation API: the host's web screen is not here, so a page opens through an
// ACTION_VIEW intent for its URL.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class NavigationUtilApi {
    public void toJSSupportedWebView(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
