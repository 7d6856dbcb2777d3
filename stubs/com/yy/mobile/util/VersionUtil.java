// Replacement for the maker's util library: the app's own version, read from PackageManager.
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.yy.mobile.util.log.MLog;

@SuppressWarnings("deprecation")
public class VersionUtil {

    private static final String TAG = "VersionUtil";
    private static final String SNAPSHOT = "-SNAPSHOT";

    /** The installed version of the context's package; an empty name and code 0 if it cannot be read. */
    public static Ver getLocalVer(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return new Ver("", 0);
        }
        return new Ver(info.versionName == null ? "" : info.versionName, info.versionCode);
    }

    /** The version code of the context's package, or 0 if it cannot be read. */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable t) {
            MLog.error(TAG, "getPackageInfo failed", t);
            return null;
        }
    }

    /** A version name such as "7.2.1" or "7.2.1-SNAPSHOT", with its version code. */
    public static class Ver {
        private final String versionName;
        private final int versionCode;

        Ver(String versionName, int versionCode) {
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        /** The name less a trailing "-SNAPSHOT" (any case): "7.2.1-SNAPSHOT" gives "7.2.1". */
        public String getVersionNameWithoutSnapshot() {
            if (versionName.toUpperCase().endsWith(SNAPSHOT)) {
                return versionName.substring(0, versionName.length() - SNAPSHOT.length());
            }
            return versionName;
        }

        /** The version code, as the user agent's "ClientVerCode" shows it. */
        @Override
        public String toString() {
            return String.valueOf(versionCode);
        }

        /** The version name the backend requests carry: the name less the snapshot mark. */
        public String getVersionNameFor3GReq() {
            return getVersionNameWithoutSnapshot();
        }

        /** The text an "about" line shows: app label, version name and code, e.g. "Demo 7.2.1 (701)". */
        public String aboutDisplayName(Context context) {
            String label = "";
            if (context != null) {
                try {
                    CharSequence cs = context.getApplicationInfo().loadLabel(context.getPackageManager());
                    label = cs == null ? "" : cs.toString();
                } catch (Throwable t) {
                    MLog.error(TAG, "loadLabel failed", t);
                }
            }
            StringBuilder sb = new StringBuilder();
            if (label.length() > 0) {
                sb.append(label).append(' ');
            }
            sb.append(getVersionNameWithoutSnapshot());
            if (!versionName.equals(getVersionNameWithoutSnapshot())) {
                sb.append(" snapshot");
            }
            sb.append(" (").append(versionCode).append(')');
            return sb.toString();
        }
    }
}
