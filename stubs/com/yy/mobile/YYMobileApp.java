// Stand-in for the host application class: holds the global application context the host sets.
package com.yy.mobile;

import android.app.Application;

public class YYMobileApp {
    public static Application gContext;
}
