// Replacement for the host's report core API: screenshot upload (by bus events, or as a Single) and the report request.
package com.yymobile.core.report;

import java.util.Map;

import io.reactivex.Single;

public interface IReportCore {
    void uploadScreenshot(String filepath, int style, String title, String context);

    Single<UploadResult> uploadScreenShotFlowableRx(String filepath, int style, String title);

    void sendReport(int type, long chid, int style, long suid, String content,
                    String extParUrlEncoder, String extProductorParm, Map<String, String> extendInfo);

    /** An uploaded screenshot's URL with the report's title and style. */
    class UploadResult {
        public final String url;
        public final String title;
        public final int style;

        public UploadResult(String url, String title, int style) {
            this.url = url;
            this.title = title;
            this.style = style;
        }
    }
}
