/*
 * Handles "ui.onCompetitionAction" by reading the integer "action" from the JSON parameter and
 * posting it on the default RxBus as a game competition action event. A missing or non-numeric
 * action is posted as -1, and only invalid JSON stops the post. The result is returned as a JSON
 * string, and the callback gets the same text in single quotes.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.GameCompetitionActionEventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class GameCompetitionAction {

    @JsMethod(module = "ui", methodName = "onCompetitionAction", description = "游戏模板赛事H5页面动作回调")
    public String invoke(@Param(type = ParamType.JSON_PARAM)String param,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        MLog.info("GameCompetitionAction", "onCompetitionAction: param=%s", param);
        int action = -1;
        try {
            JSONObject jsonObject = new JSONObject(param);
            action = jsonObject.optInt("action", -1);
            RxBus.getDefault().post(new GameCompetitionActionEventArgs(action));
        } catch (Throwable th){
            MLog.error("GameCompetitionAction", th);
        }
        ResultData resultData = new ResultData();

        if(callback != null){
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");   // 前后加单引号
        }

        return JsonParser.toJson(resultData);
    }
}
