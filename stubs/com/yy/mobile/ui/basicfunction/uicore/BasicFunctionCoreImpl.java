// Stand-in for the host's basic-function core: a report goes out through the report core (IReportCore.sendReport);
// an IM report belongs to no channel (chid 0), and the sub type has no field in that request.
package com.yy.mobile.ui.basicfunction.uicore;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.report.IReportCore;

import java.util.Map;

public class BasicFunctionCoreImpl implements IBasicFunctionCore {
    @Override
    public void sendReportBasic(int mainType, int subType, int style, long uid, String content,
                                String anchorExtParUrlEncoder, String extProductParam, Map<String, String> extendInfo) {
        ICoreManagerBase.getCore(IReportCore.class).sendReport(mainType, 0, style, uid, content,
                anchorExtParUrlEncoder, extProductParam, extendInfo);
    }
}
