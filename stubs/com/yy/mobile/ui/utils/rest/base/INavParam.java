// Replacement for the maker's REST navigation library: what a handler gets for one URI.
package com.yy.mobile.ui.utils.rest.base;

import android.app.Activity;
import android.net.Uri;

public class INavParam {
    public Activity context;
    public Uri uri;
    public Object custom;
}
