// Replacement for the maker's util library: the device's network state and addresses (Android's own APIs).
package com.yy.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

@SuppressWarnings("deprecation")
public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    /** The active network's address and DNS servers. */
    public static class IpDnsInfo {
        private final String ip;

        IpDnsInfo(String ip) {
            this.ip = ip;
        }

        /** The IPv4 address on the active network, or null when it has none. */
        public String getIp() {
            return ip;
        }
    }

    /** True when there is an active network and it is connected. */
    public static boolean isNetworkStrictlyAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 1 Wi-Fi, 2 2G, 3 3G, 4 another mobile network (4G and later), 5 unknown or none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 5;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return 3;
            default:
                return 4;
        }
    }

    /** True when the active network is a connected Wi-Fi. */
    public static boolean isWifiActive(Context context) {
        return getNetworkType(context) == 1;
    }

    /** The Wi-Fi MAC address Android reports, or "" without Wi-Fi. */
    public static String getWifiMacAddr(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Throwable t) {
            MLog.warn(TAG, "getWifiMacAddr failed: %s", t);
            return "";
        }
    }

    /** The IPv4 address of the active network's link. */
    public static IpDnsInfo getIpDnsInfo() {
        String ip = null;
        Context context = BasicConfig.getInstance().getAppContext();
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network network = cm == null ? null : cm.getActiveNetwork();
                LinkProperties link = network == null ? null : cm.getLinkProperties(network);
                if (link != null) {
                    for (LinkAddress address : link.getLinkAddresses()) {
                        if (address.getAddress() instanceof Inet4Address) {
                            ip = address.getAddress().getHostAddress();
                            break;
                        }
                    }
                }
            } catch (Throwable t) {
                MLog.warn(TAG, "getIpDnsInfo failed: %s", t);
            }
        }
        return new IpDnsInfo(ip);
    }

    /** The first IPv4 address of this machine's network interfaces that is not a loopback, or null. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable t) {
            MLog.warn(TAG, "getLocalIpAddress failed: %s", t);
        }
        return null;
    }
}
