// Stand-in for the statistics SDK: the app key it reports under (setting "hiido.app.key").
package com.yy.mobile.hiido;

public class HiidoStatisticInfo {
    public static String getHiidoAppKey() {
        return System.getProperty("hiido.app.key", "");
    }
}
