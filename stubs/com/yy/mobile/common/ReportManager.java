// Replacement for the host's report library: its report dialog lists the report reasons of the config centre
// (ReportListConfig, as the report screen gets them); the reason picked is sent as the report's style through the
// report core.
package com.yy.mobile.common;

import android.app.Activity;
import android.app.AlertDialog;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_updateReportTypeList_EventArgs;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.report.IReportCore;
import com.yymobile.core.report.config.IReportListConfigCore;

import java.util.Map;

public class ReportManager {
    public static void showReportDialog(Activity activity, int type, long chid, long suid, String content,
                                        String extParUrlEncoder, String extProductParam, Map<String, String> ext,
                                        Object listener, Object extra) {
        RxBus.getDefault().register(IReportClient_updateReportTypeList_EventArgs.class).take(1).subscribe(e -> {
            Integer[] styles = e.getTypes().keySet().toArray(new Integer[0]);
            new AlertDialog.Builder(activity)
                    .setTitle("举报")
                    .setItems(e.getTypes().values().toArray(new String[0]), (d, which) ->
                            ICoreManagerBase.getCore(IReportCore.class).sendReport(type, chid, styles[which], suid,
                                    content, extParUrlEncoder, extProductParam, ext))
                    .setNegativeButton("取消", null)
                    .show();
        });
        ICoreManagerBase.getCore(IReportListConfigCore.class).getReportListConfig(false);
    }
}
