// Stand-in for the host's answer-card core: logs each shared page it is told of (the report goes nowhere here).
package com.yymobile.core.pullperson;

import com.yy.mobile.util.log.MLog;

public class AnswerCardMainCoreImpl implements IAnswerCardMainCore {
    @Override
    public void requestShareSuccessReport(String shareUrl) {
        MLog.info("AnswerCardMainCore", "share reported %s", shareUrl);
    }
}
