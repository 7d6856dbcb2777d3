package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_showTreasureBoxRedPoint_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * JS bridge method "ui.showTreasureBoxRedPoint": tells the host to show or hide the treasure box's red dot; the
 * page's JSON goes along, there is no callback.
 */
public class ShowTreasureBoxRedPoint {
    @JsMethod(module = "ui", methodName = "showTreasureBoxRedPoint", description = "显示宝箱红点")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param) {
        MLog.info("ShowTreasureBoxRedPoint", "invoke showTreasureBoxRedPoint " + param);
        // The page's JSON is posted unparsed. The answer is always code 0, whether or not the JSON
        // is valid or anyone handles the event.
        RxBus.getDefault().post(new IWebViewClient_showTreasureBoxRedPoint_EventArgs(param));
        return JsonParser.toJson(new ResultData());
    }
}
