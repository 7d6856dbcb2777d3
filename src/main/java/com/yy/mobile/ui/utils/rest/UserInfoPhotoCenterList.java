/*
 * Registers one route whose authority and path are both "UserInfoPhotoCenter", returned in a new
 * one-element list by getList. Its run posts a runnable with an empty body to the calling
 * activity's UI thread, so matching this route changes nothing on screen.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

public class UserInfoPhotoCenterList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> apiList = new ArrayList<>();
        apiList.add(gotoPhotoCenter());
        return apiList;
    }

    public IRestApiEx gotoPhotoCenter() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "UserInfoPhotoCenter";
            }

            @Override
            public String getPath() {
                return "UserInfoPhotoCenter";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                // param.context is read directly, so the route's parameters must carry a non-null
                // activity.
                param.context.runOnUiThread(new Runnable() {
                    @Override public void run() {
                    }
                });
            }
        };
    }
}
