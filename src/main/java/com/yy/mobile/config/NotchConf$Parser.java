/*
 * Builds a NotchConfig from a config map by reading the JSON in its "hasNotch" entry. If the entry
 * is missing or its JSON is bad, the NotchConfig is returned unset.
 */
package com.yy.mobile.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotchConf$Parser implements DataParser<NotchConfig> {

  public NotchConfig parse(Map<String, String> config) {
    Publess.gson();

    NotchConfig data = new NotchConfig();
    String value = config.get("hasNotch");
    if (value != null) {
      try {
        final JSONObject node = new JSONObject(value);
        // Boolean.valueOf gives true only for the text "true", ignoring case, so any other value
        // yields false. A missing "notch" key throws, is logged, and leaves the data unset.
        Boolean notch = Boolean.valueOf(node.getString("notch"));
        data.setData(notch);
      } catch (JSONException e) {
        Publess.logger().e(e);
      }
    }
    return data;
  }

}
