// Replacement for the host's report core API: screenshot upload and the report request.
package com.yymobile.core.report;

import java.util.Map;

public interface IReportCore {
    void uploadScreenshot(String filepath, int style, String title, String context);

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
