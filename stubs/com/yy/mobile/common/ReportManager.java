// Stand-in for the host's report library: its report dialog names what is reported (type, channel, user, content).
package com.yy.mobile.common;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Map;

public class ReportManager {
    public static void showReportDialog(Activity activity, int type, long chid, long suid, String content,
                                        String extParUrlEncoder, String extProductParam, Map<String, String> ext,
                                        Object listener, Object extra) {
        new AlertDialog.Builder(activity)
                .setTitle("举报")
                .setMessage("type " + type + " chid " + chid + " suid " + suid + ": " + content)
                .setNegativeButton("取消", null)
                .show();
    }
}
