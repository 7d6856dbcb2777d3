/*
 * Shows a toast for URIs under the "toast" authority whose path carries the message and a duration
 * in seconds. getList returns a one-element list. run captures the activity and the path segments,
 * then posts the toast to the main thread through YYTaskExecutor, where parsing errors are caught
 * and logged.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;

import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class ToastApiList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> apiList = new ArrayList<>();
        apiList.add(toast());
        return apiList;
    }

    private IRestApiEx toast() {
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                return "toast";
            }

            @Override
            public String getPath() {
                return "*/*/*";
            }

            @Override
            public void run() {

                final Activity activity = getParam().context;
                final List<String> params = getParam().uri.getPathSegments();
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Paths with fewer than three segments show nothing, and the third
                            // segment is never read. For example, "hello/5/x" gives a long toast
                            // reading "hello" because 5 >= 4, while "hello/2/x" gives a short one.
                            if (params.size()>=3)
                            {
                              // A non-numeric second segment throws NumberFormatException, which
                              // the catch below logs, so no toast appears.
                              int second = Integer.valueOf(params.get(1));

                              if (second>=4)
                              Toast.makeText(activity,params.get(0), android.widget.Toast.LENGTH_LONG).show();
                              else
                              Toast.makeText(activity,params.get(0), android.widget.Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Throwable t)
                        {
                            MLog.error("toast","error="+t);
                        }

                    }
                });

            }
        };
    }
}
