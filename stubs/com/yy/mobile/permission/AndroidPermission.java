// Stand-in for the host's permission core: asks Android whether every permission is granted, then runs granted or denied.
package com.yy.mobile.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AndroidPermission {
    public void checkPermission(Context context, List<String> permissions, Function0<Unit> granted, Function0<Unit> denied) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.invoke();
                return;
            }
        }
        granted.invoke();
    }
}
