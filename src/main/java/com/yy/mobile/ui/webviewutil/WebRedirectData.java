/*
 * Takes the remote "Web_Redirect_Config" value from the config center and copies its
 * "WebBlackListConfig" array into WebConfig, with element i going to index i.
 */
package com.yy.mobile.ui.webviewutil;

import com.example.configcenterannotation.BssConfig;
import com.example.configcenterannotation.BssValue;
import com.yy.mobile.util.log.MLog;

import org.json.JSONArray;
import org.json.JSONObject;

@BssConfig(name = "WebRedirectBaseConfig", bssCode = "mobyy-base")
public class WebRedirectData {
    @BssValue(property = "Web_Redirect_Config")
    public void parse(String infos) {
        try {
            JSONObject object = new JSONObject(infos);
            JSONArray webBlackListConfig = object.optJSONArray("WebBlackListConfig");
            // If the array is missing, optJSONArray returns null, so the loop throws and the catch
            // only logs. Entries from an earlier parse at indices past the new array's end stay in
            // WebConfig.
            for (int idx = 0; idx < webBlackListConfig.length(); idx++) {
                WebConfig.getInstance().setBlackNameListItem(idx, webBlackListConfig.get(idx).toString());
            }
        } catch (Exception e) {
            MLog.info("WebRedirectBaseConfig", "parser error!");
        }
    }
}
