// Replacement for the host's basic-function core API: sends a report.
package com.yy.mobile.ui.basicfunction.uicore;

import java.util.Map;

public interface IBasicFunctionCore {
    void sendReportBasic(int mainType, int subType, int style, long uid, String content,
                         String anchorExtParUrlEncoder, String extProductParam, Map<String, String> extendInfo);
}
