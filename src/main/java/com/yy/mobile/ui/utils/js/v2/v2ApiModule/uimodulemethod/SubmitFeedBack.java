/*
 * Validates the page's feedback JSON and passes content plus an optional contact to the feedback
 * repository, returning code -1 for bad or empty input.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.feedback.repo.UnionReportRepository;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * JS bridge method "ui.submitFeedBack": hands the page's feedback {"content", "contact"} to the feedback
 * repository. No content: code -1.
 */
public class SubmitFeedBack {
    @JsMethod(module = "ui", methodName = "submitFeedBack", description = "提交反馈")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CONTEXT) Context context) {
        ResultData resultData = new ResultData();
        try {
            // A null or malformed param makes the JSONObject constructor throw, which the catch
            // below turns into code -1.
            JSONObject json = new JSONObject(param);
            // optString gives "" for a missing key, so a missing content and an empty one are both
            // rejected.
            String content = json.optString("content");
            if (content.isEmpty()) {
                resultData.code = -1;
            } else {
                // A missing contact is passed on as "".
                UnionReportRepository.submitFeedback(content, json.optString("contact"));
            }
        } catch (Exception e) {
            MLog.error("SubmitFeedBack", "stop invoke submitFeedBack, " + e);
            resultData.code = -1;
        }
        return JsonParser.toJson(resultData);
    }
}
