package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.homeapi.GetMainActivityAction;
import com.yy.mobile.ui.sharpgirls.WebViewActivity;
import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

/**
 * Opens the plug-in's and the host's screens.
 */
public class NavigationUtils {

    /** Opens the page in the plug-in's web screen; a context that is not an activity starts it in a new task. */
    public static void toJSSupportedWebViewByApplication(Context context, String url) {
        if (context == null) {
            MLog.warn("NavigationUtils", "no context to open %s", url);
            return;
        }
        Intent intent = webIntent(context, url);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toJSSupportedWebView(Activity activity, String url) {
        // An activity needs no new task, so the plain path is used.
        toJSSupportedWebViewByApplication(activity, url);
    }

    /**
     * Opens the page for a result: when the web screen closes, the caller's onActivityResult gets
     * requestCode with the isRefresh / isReshPart flags, to refresh its own page (whole or part).
     */
    public static void toJSSupportedWebView(Activity activity, String url, int requestCode, int isRefresh, int isReshPart) {
        // A null activity opens nothing.
        if (activity == null) {
            return;
        }
        // The flags go to the web screen, which is expected to hand them back in its result.
        activity.startActivityForResult(webIntent(activity, url)
                .putExtra("isRefresh", isRefresh)
                .putExtra("isReshPart", isReshPart), requestCode);
    }

    private static Intent webIntent(Context context, String url) {
        MLog.info("NavigationUtils", "web page %s", url);
        return new Intent(context, WebViewActivity.class).putExtra("url", url);
    }

    /** The host's sign-in: its login prompt. */
    public static void toLogin(Activity activity, boolean isPopLogin, boolean isForce) {
        // isPopLogin and isForce are only logged; the same dialog is shown for every value.
        MLog.info("NavigationUtils", "toLogin pop=%s force=%s", isPopLogin, isForce);
        LoginUtil.showLoginDialog(activity);
    }

    /** The host's bind-phone screen (its route "/Bind/PhoneNumber"). */
    public static void toBindPhoneNumberNewActivity(Activity activity) {
        ARouter.getInstance().build("/Bind/PhoneNumber").navigation(activity);
    }

    /** Opens the URL outside the app (the browser). */
    public static void toUrl(Activity activity, String url) {
        MLog.info("NavigationUtils", "browser %s", url);
        // The URL is parsed as given, with no check of its scheme.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Back to the host's main screen, closing the screens above it. */
    public static void toMain(final Activity activity) {
        // Asynchronous: the main screen's class comes from the store, and the screen starts when
        // the answer arrives.
        YYStore.INSTANCE.dispatch(new GetMainActivityAction()).subscribe(new Consumer<FragmentActivity>() {
            @Override
            public void accept(FragmentActivity main) {
                activity.startActivity(new Intent(activity, main.getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    // The screens below belong to the host and to other plug-ins: they are asked of the router by their paths,
    // and their own modules' route tables hold them.

    public static void toMainTab(Context context, int index) {
        ARouter.getInstance().build("/Main/Tab").withInt("index", index).navigation(context);
    }

    /**
     * tabPath is itself the route path.
     */
    public static void toMainTab(Context context, String tabPath) {
        ARouter.getInstance().build(tabPath).navigation(context);
    }

    public static void toFeedBack(Activity activity, String from) {
        ARouter.getInstance().build("/Feedback/Home").withString("from", from).navigation(activity);
    }

    public static void toPersonPage(Context context, long uid) {
        toPersonPage(context, uid, 0);
    }

    public static void toPersonPage(Context context, long uid, int tab) {
        // The uid travels as a string; tab 0 is used when none is given.
        ARouter.getInstance().build("/PersonPage/Home").withString("uid", String.valueOf(uid)).withInt("tab", tab).navigation(context);
    }

    public static void toUserInfo(Context context, long uid) {
        ARouter.getInstance().build("/UserInfo/Home").withString("uid", String.valueOf(uid)).navigation(context);
    }

    public static void toProfile(Context context, long uid) {
        ARouter.getInstance().build("/Profile/Home").withString("uid", String.valueOf(uid)).navigation(context);
    }

    public static void toMomentListActivity(Context context, int category) {
        ARouter.getInstance().build("/Moment/List").withInt("category", category).navigation(context);
    }

    public static void toVoiceRoom(Context context) {
        ARouter.getInstance().build("/VoiceRoom/Home").navigation(context);
    }

    public static void toMyMessage(Context context) {
        ARouter.getInstance().build("/Message/Home").navigation(context);
    }

    public static void toPhotoCenterActivity(Context context) {
        ARouter.getInstance().build("/PhotoCenter/Home").navigation(context);
    }
}
