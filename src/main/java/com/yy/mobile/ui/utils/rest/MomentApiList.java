/*
 * Registers two handlers under authority "Moment". Detail/<id> opens a single moment through
 * ARouter, and DynamicList opens the mixed moment list through NavigationUtils. Both read the
 * Activity from getParam and post the actual navigation to its UI thread. The detail handler
 * validates the id before posting.
 */
package com.yy.mobile.ui.utils.rest;

import android.net.Uri;

import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yymobile.core.moment.MomentCategory;
import com.yymobile.core.moment.request.MomentFrom;

import java.util.ArrayList;
import java.util.List;

public class MomentApiList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<IRestApiEx>();
        list.add(gotoMomentDetail());
        list.add(gotoMomentDynamicList());
        return list;
    }

    public IRestApiEx gotoMomentDetail() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "Moment";
            }

            @Override
            public String getPath() {
                return "Detail/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                Uri uri = param.uri;
                List<String> pathSegments = uri.getPathSegments();
                final String mid = pathSegments.get(1);
                MLog.info("gotoMomentDetail", "run()-->uri=" + uri + ", mid=" + mid);
                // A blank id returns before anything is posted, so no page opens for that link.
                if (BlankUtil.isBlank(mid)) {
                    return;
                }
                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The route "/Moment/Detail" is fixed. The id travels as the string extra
                        // "moment_id", and "from" is set to the InteractiveMessage statistic code
                        // for every open made through this handler.
                        ARouter.getInstance().build("/Moment/Detail")
                            .withString("moment_id", mid)
                            .withInt("from", MomentFrom.InteractiveMessage.getStatistic())
                            .navigation(param.context);
                    }
                });
            }
        };
    }

    public IRestApiEx gotoMomentDynamicList() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "Moment";
            }

            @Override
            public String getPath() {
                return "DynamicList";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No URI data is used; the category always comes from
                        // MomentCategory.MOMENT_MIX_LIST().
                        NavigationUtils.toMomentListActivity(param.context, MomentCategory.MOMENT_MIX_LIST());
                    }
                });
            }
        };
    }
}
