// Replacement for the maker's web-page framework: what a page's handlers ask of the screen that shows the page.
package com.yy.mobile.ui.utils.js.delegate;

import com.yymobile.core.download.DownLoadFileInfo;

import org.json.JSONObject;

public interface UIDelegate {
    void delegateProgress(JSONObject param);

    void delegateLoginDialog(JSONObject param);

    void delegateToast(JSONObject param);

    void delegateSetWebHeight(JSONObject param);

    void delegatePlayAnim(JSONObject param);

    void delegateDownLoadFile(DownLoadFileInfo info);

    void delegateRefreshEable(Boolean enable);

    void delegateCloseWebDialog();
}
