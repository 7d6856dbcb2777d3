// Stand-in for the host's sign-in service: logged out until the host (or a test) logs in as a uid, which posts the
// login-succeeded event; its prompt closed without a login posts the cancel; partner open id and token from the uid.
package com.yy.mobile.bizmodel.login;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.accesstoken.OauthToken;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;

import io.reactivex.Observable;
import android.app.Activity;
import android.app.AlertDialog;

public final class LoginUtil {
    private static volatile long uid;

    private LoginUtil() {
    }

    /** The host's sign-in: what a real login would leave behind. */
    public static void login(long loginUid) {
        uid = loginUid;
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(loginUid));
    }

    public static void logout() {
        uid = 0;
    }

    public static boolean isLogined() {
        return uid > 0;
    }

    public static long getUid() {
        return uid;
    }

    /** The partner platform's open id of the signed-in user; null while logged out. */
    public static String getUnionOpenId() {
        return uid > 0 ? "open" + Long.toHexString(uid * 2654435761L) : null;
    }

    /** The partner platform's access token, made from the uid when asked; not issued while logged out. */
    public static Observable<OauthToken> getUnionToken() {
        return Observable.fromCallable(() -> {
            long current = uid;
            return current > 0 ? new OauthToken(true, "union-" + Long.toHexString(current * 40503L)) : new OauthToken(false, "");
        });
    }

    /** The host's sign-in prompt: closed (button or back) while still logged out, the login is cancelled. */
    public static void showLoginDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Please log in").setPositiveButton("Log in", null)
                .setOnDismissListener(d -> {
                    if (!isLogined()) {
                        RxBus.getDefault().post(new IAuthClient_onLoginCancel_EventArgs());
                    }
                }).show();
    }
}
