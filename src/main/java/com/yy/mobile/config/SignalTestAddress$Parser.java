/*
 * Builds a SignalTestConfig from the JSON in the "signal" entry of a config map. It copies the
 * "config.txt" field into the config; a missing entry leaves the result empty, and bad JSON is
 * logged.
 */
package com.yy.mobile.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalTestAddress$Parser implements DataParser<SignalTestConfig> {

  public SignalTestConfig parse(Map<String, String> config) {
    Publess.gson();

    SignalTestConfig data = new SignalTestConfig();
    String value = config.get("signal");
    if (value != null) {
      try {
        final JSONObject node = new JSONObject(value);
        // "config.txt" is one literal key of the JSON object, not a nested path.
        String signalAddressIp = node.getString("config.txt");
        data.setConfigTxt(signalAddressIp);
      } catch (JSONException e) {
        Publess.logger().e(e);
      }
    }
    return data;
  }

}
