// Replacement for the maker's util library: telephony details of the device.
package com.yy.mobile.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.yy.mobile.util.log.MLog;

public class TelephonyUtils {

    private static final String TAG = "TelephonyUtils";

    /** The device's IMEI from TelephonyManager, or "" when there is none or it may not be read. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String imei;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
            } else {
                imei = tm.getDeviceId();
            }
            return imei == null ? "" : imei;
        } catch (Throwable t) {
            // Without READ_PHONE_STATE (or from API 29 on, for any ordinary app) this throws.
            MLog.warn(TAG, "getImei failed: %s", t);
            return "";
        }
    }

    /** The SIM's subscriber id (IMSI) from TelephonyManager, or "" when there is none or it may not be read. */
    public static String getIMSI(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable t) {
            MLog.warn(TAG, "getIMSI failed: %s", t);
            return "";
        }
    }
}
