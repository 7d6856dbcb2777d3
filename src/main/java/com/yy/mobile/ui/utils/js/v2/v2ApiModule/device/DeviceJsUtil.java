/*
 * Reports the device's connection kind and SIM carrier as small integer codes, plus a carrier
 * display name. getNetState reads the active network from ConnectivityManager and hands mobile
 * links to mobileGeneration. getIsType matches the code from simOperator, and getIsTypeName builds
 * on getIsType. Each reads the application context from BasicConfig and falls back to NET_NONE,
 * CARRIER_UNKNOWN or an empty string when the context or a service is missing.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

/**
 * Network and carrier facts of the device for the "device" module, read from Android's own
 * services.
 */
public class DeviceJsUtil {

    /**
     * Values returned by getNetState; each mobile value equals its generation number, so NET_4G is
     * 4.
     */
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_2G = 2;
    public static final int NET_3G = 3;
    public static final int NET_4G = 4;
    public static final int NET_5G = 5;

    public static final int CARRIER_UNKNOWN = 0;
    public static final int CARRIER_CHINA_MOBILE = 1;
    public static final int CARRIER_CHINA_UNICOM = 2;
    public static final int CARRIER_CHINA_TELECOM = 3;

    private static Context context() {
        return BasicConfig.getInstance().getAppContext();
    }

    /**
     * The active network: NET_NONE, NET_WIFI (also for cable), or the generation of a mobile
     * network (NET_2G to NET_5G; an unknown mobile type counts as NET_2G).
     */
    @SuppressWarnings("deprecation")
    public static int getNetState() {
        Context context = context();
        // Without an application context there is nothing to query, so the state counts as
        // offline.
        if (context == null) {
            return NET_NONE;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected, such as one still connecting, is also
            // reported as NET_NONE.
            if (info == null || !info.isConnected()) {
                return NET_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return NET_WIFI;
            }
            // Any other connected type is treated as mobile and classified by subtype; for example
            // NETWORK_TYPE_HSPAP gives NET_3G.
            return mobileGeneration(info.getSubtype());
        } catch (Throwable t) {
            MLog.error("DeviceJsUtil", "getNetState", t);
            return NET_NONE;
        }
    }

    private static int mobileGeneration(int subtype) {
        // IWLAN is grouped with LTE as NET_4G. Every subtype not listed, for instance GPRS or
        // EDGE, reaches the default.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_5G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NET_4G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NET_3G;
            default:
                return NET_2G;
        }
    }

    /** The SIM's operator (MCC+MNC), "" without a SIM. */
    private static String simOperator() {
        Context context = context();
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        // A null operator becomes empty because switching on a null String in getIsType would
        // throw NullPointerException.
        return op == null ? "" : op;
    }

    /** The SIM's carrier: CARRIER_CHINA_MOBILE, _UNICOM, _TELECOM, or CARRIER_UNKNOWN for any other or none. */
    public static int getIsType() {
        String op = simOperator();
        // Several operator codes belong to each carrier, so each case group lists all codes mapped
        // to it; matching is exact, with no prefix test.
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return CARRIER_CHINA_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return CARRIER_CHINA_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return CARRIER_CHINA_TELECOM;
            default:
                return CARRIER_UNKNOWN;
        }
    }

    /** The carrier's name: the three Chinese carriers by name, any other as the SIM names it, "" without a SIM. */
    public static String getIsTypeName() {
        // Known carriers get a fixed name without reading the SIM's own name; only CARRIER_UNKNOWN
        // asks TelephonyManager, and a null name from it becomes empty.
        switch (getIsType()) {
            case CARRIER_CHINA_MOBILE:
                return "中国移动";
            case CARRIER_CHINA_UNICOM:
                return "中国联通";
            case CARRIER_CHINA_TELECOM:
                return "中国电信";
            default:
                Context context = context();
                TelephonyManager tm = context == null ? null
                        : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String name = tm == null ? null : tm.getSimOperatorName();
                return name == null ? "" : name;
        }
    }
}
