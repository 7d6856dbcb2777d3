/*
 * Registers one route, authority "VoiceRoom" with path "Home", that opens the voice room screen.
 * getList returns a new single-element list, and run takes the activity from the route's
 * parameters and posts the navigation to its UI thread.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;

import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomApiList implements IRestApiList {

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx > apiList = new ArrayList<>();
        apiList.add(gotoVoiceRoomHome());
        return apiList;
    }

    public IRestApiEx gotoVoiceRoomHome() {
        return new NavRestApi() {
            public void run() {

                final INavParam param = getParam();
                final Activity context = param.context;
                param.context.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        NavigationUtils.toVoiceRoom(context);

                    }
                });
            }


            // getAuthority and getPath have no @Override, but they still override NavRestApi's
            // methods because the signatures match.
            public String getAuthority() {
                return "VoiceRoom";
            }


            public String getPath() {
                return "Home";
            }

        };

    }



}
