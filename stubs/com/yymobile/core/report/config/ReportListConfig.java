// Stand-in for the host's report-reason config: config "ReportListConfig" of the config centre,
// {"<type id>": "<reason>", ...}, in type id order.
package com.yymobile.core.report.config;

import com.example.configcenter.DataParser;
import com.example.configcenterannotation.BssConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

@BssConfig(name = "ReportListConfig")
public class ReportListConfig {
    final LinkedHashMap<Integer, String> types = new LinkedHashMap<>();

    public static class Parser implements DataParser<ReportListConfig> {
        @Override
        public ReportListConfig parse(Map<String, String> config) {
            ReportListConfig data = new ReportListConfig();
            for (Map.Entry<String, String> e : new TreeMap<>(config).entrySet()) {
                data.types.put(Integer.valueOf(e.getKey()), e.getValue());
            }
            return data;
        }
    }
}
