/*
 * Supplies five navigation handlers under the "Common" authority, returned by getList in a new
 * list each call. Each handler pairs a path pattern with a run method that reads the caller's
 * Activity, and sometimes the URI, from getParam. The recharge handlers open the pay dialog, while
 * FeedBack and MainTab delegate to NavigationUtils. All four of these post their work to the
 * Activity's UI thread. In MainTab, the part matched by "*" is read back by position from the
 * URI's path segments.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.mobile.pay.PayComponentDelegation;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class CommonApiList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<>();
        // Both the plain and the one-extra-segment recharge patterns are registered. Their run
        // bodies are identical, so either URI form ends at the same pay dialog.
        list.add(gotoRechargeCenter());
        list.add(gotoRechargeCenterExtendInfo());
        list.add(gotoFeedBack());
        list.add(gotoMainTab());
        list.add(showBannerRedpacket());
        return list;
    }

    /**
     * Matches "RechargeCenter" followed by one more segment. That segment is not read, so the
     * behaviour equals gotoRechargeCenter.
     */
    public IRestApiEx gotoRechargeCenterExtendInfo() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "Common";
            }

            @Override
            public String getPath() {
                return "RechargeCenter/*";
            }

            @Override
            public void run() {
                // The Activity is kept in a final local so the Runnable can capture it. getParam
                // must already hold a non-null parameter with a non-null context, or this line or
                // the next throws NullPointerException.
                final Activity context = getParam().context;
                // showPayDialog works with UI, so it is posted to the Activity's main thread. If
                // run is already on that thread, Android's runOnUiThread executes it at once
                // instead of queueing it.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayComponentDelegation.getInstances().showPayDialog(context);
                        MLog.info("CommonApiList", "shobal toRechargeActivity");
                    }
                });
            }
        };
    }

    public IRestApiEx gotoRechargeCenter() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "Common";
            }

            @Override
            public String getPath() {
                return "RechargeCenter";
            }

            @Override
            public void run() {
                final Activity context = getParam().context;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayComponentDelegation.getInstances().showPayDialog(context);
                        MLog.info("CommonApiList", "shobal toRechargeActivity");
                    }
                });
            }
        };
    }

    public IRestApiEx gotoFeedBack() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "Common";
            }

            @Override
            public String getPath() {
                return "FeedBack";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                // Same pattern as the recharge handlers: the parameter is captured once and the
                // navigation is posted to the UI thread of its Activity.
                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NavigationUtils.toFeedBack(param.context,null);
                        MLog.info("CommonApiList", "hsj toFeedBack");
                    }
                });
            }
        };
    }

    public IRestApiEx gotoMainTab() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "Common";
            }

            @Override
            public String getPath() {
                return "MainTab/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = StringUtils.safeParseInt(param.uri.getPathSegments().get(1));
                        NavigationUtils.toMainTab(param.context,index);
                    }
                });
            }
        };
    }

    public IRestApiEx showBannerRedpacket() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "Common";
            }

            @Override
            public String getPath() {
                return "bannerRedPacket";
            }

            @Override
            public void run() {
                MLog.info("CommonApiList","showBannerRedpacket");
                INavParam param = getParam();
                // Returns early, with nothing further done, when no parameter was set or when the
                // packetId query value is missing or empty.
                if (null == param) {
                    return;
                }
                Uri uri = param.uri;
               String packetIdString =  uri.getQueryParameter("packetId");
                if (TextUtils.isEmpty(packetIdString)) {
                    return;
                }
               Long.parseLong(packetIdString);
            }
        };
    }
}
