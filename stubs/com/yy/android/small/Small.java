// Stand-in for the host's plug-in framework: hands an action to the plug-in that serves it; none is installed here.
package com.yy.android.small;

import android.app.Activity;
import android.content.Intent;

import com.yy.mobile.util.log.MLog;

public class Small {
    public static void startAction(Intent intent, Activity activity) {
        MLog.warn("Small", "no plug-in serves %s %s", intent.getAction(), intent.getExtras());
    }
}
