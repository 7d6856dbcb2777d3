/*
 * Drives deep links through the navigation handler and the router in Robolectric and checks what
 * each one leads to: a toast, a started or started-for-result activity, a dialog, a bus event or a
 * call into a core. setUp points the global contexts at the test application, initialises the
 * plugin entry point, registers a route map and signs out, then builds a resumed host activity.
 * route() navigates from the host and drains the main looper so posted work has run before the
 * asserts. landed() checks that the LaunchInterceptor log saw the path and takes the next started
 * intent from the application's shadow.
 */
package com.yy.mobile.ui.utils.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.YYMobileApp;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IOrderClient_openShopPagerActivity_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.ui.anchorInfoCard.uicore.AnchorInfoCardCoreImpl;
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore;
import com.yy.mobile.ui.sharpgirls.WebViewActivity;
import com.yy.mobile.ui.utils.js.exception.RestAPINotSupportException;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yymobile.core.CoreManager;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.profile.ProfileCoreImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavRestHandlerTest {
    private Application app;
    /**
     * A created, started and resumed activity that links are opened from, so dialogs and
     * for-result starts go through it.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The config singleton and the global context are pointed at the test application before
        // any plugin or router code runs, since that code may read either.
        BasicConfig.getInstance().setAppContext(app);
        YYMobileApp.gContext = app;
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        ARouter.getInstance().addPluginRouteMap(() -> "host"); // the other modules' screens
        // Each test starts signed out; the PersonalCenter links expect the dialog that a
        // signed-out user gets.
        LoginUtil.logout();
        // setup() runs create, start and resume, so the activity can show dialogs and start
        // others.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** A link, as the host opens it. */
    private void route(String uri) {
        ARouter.getInstance().build(uri).navigation(host);
        // Runs what the navigation posted to the main looper; without it, toasts, dialogs and
        // started intents may not exist yet when the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host screen started for the route path (the router's first interceptor saw the path). */
    private Intent landed(String path) {
        boolean seen = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LaunchInterceptor")) {
            // The trailing comma ends the path, so landed("/Me/Home") does not match a log line
            // for a longer path such as "/Me/HomeX"; |= keeps any match among all the lines.
            seen |= item.msg.startsWith("[process] postcard = Postcard{path=" + path + ",");
        }
        assertTrue(path, seen);
        // getNextStartedActivity removes the intent it returns, so a second call sees the launch
        // after it, or null.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void patternsMatchBySegmentWithAnyScheme() throws Exception {
        // The "yymelon" scheme still matches the toast pattern; this call bypasses route(), so the
        // looper is drained by hand.
        NavRestHandler.getInstance().handleNavgationString(host, "yymelon://toast/hi/1/x", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // Each URI must throw RestAPINotSupportException, and fail(uri) names one that went
        // through; "toast/hi/1" is the accepted toast link minus its last segment, so a pattern
        // needs every segment.
        for (String uri : new String[] {"yymobile://Web/Features/x/Url/u", "yymobile://toast/hi/1", "yymobile://No/Such"}) {
            try {
                NavRestHandler.getInstance().handleNavgationString(host, uri, null);
                fail(uri);
            } catch (RestAPINotSupportException expected) {
            }
        }
    }

    @Test
    public void webLinksOpenThePageWithItsRefreshFlags() {
        // The page URL is percent-encoded as one segment, and the started intent must carry it
        // decoded as the url extra.
        route("yymobile://LiveCenter/Url/http%3A%2F%2Fa.example%2Fp");
        assertEquals("http://a.example/p", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        route("yymobile://Web/Features/7/Url/http%3A%2F%2Fa.example%2Fp%3FisReshPart%3D1");
        // This link is started for a result from the host, so it is read from the host's shadow,
        // not the application's.
        ShadowActivity.IntentForResult web = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(7200, web.requestCode);
        // isReshPart=1 sits in the encoded page URL's query, yet must reach the intent as an int
        // extra of 1.
        assertEquals(1, web.intent.getIntExtra("isReshPart", 0));
    }

    @Test
    public void userLinksAskForLoginOrGoToTheUsersPages() {
        route("yymobile://PersonalCenter/0");
        // Signed out, a PersonalCenter link only shows a dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        route("yymobile://UserInfo/Live/UserInfoCard/12345/1/0");
        assertEquals("anchor:12345", ((AnchorInfoCardCoreImpl) CoreManager.getCore(IAnchorInfoCardCore.class)).getShownCard());
        ((ProfileCoreImpl) CoreManager.getCore(IProfileCore.class)).setServerUserType(777, 1);
        // With user 777 given server user type 1 just above, the user page link lands on
        // /PersonPage/Home with the uid as a string.
        route("yymobile://UserInfo/UserInfoPage/777");
        assertEquals("777", landed("/PersonPage/Home").getStringExtra("uid"));
        // Signed in as 5, the PersonalCenter link goes to the Me screen instead of the dialog; the
        // logout afterwards restores the signed-out state.
        LoginUtil.login(5);
        route("yymobile://PersonalCenter/0/2");
        assertEquals(FragmentActivity.class.getName(), landed("/Me/Home").getComponent().getClassName());
        LoginUtil.logout();
    }

    @Test
    public void nonNumericLinkValuesFallBackInsteadOfCrashing() {
        route("yymobile://PersonalCenter/abc");
        // A non-numeric value where a number goes still ends at the dialog rather than throwing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Dismissed so the next assert checks a dialog shown by the next link, not this one still
        // open.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        route("yymobile://PersonalCenter/tieba/abc/0/0/0");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // With no width in the query, the popup still opens and its width extra is 0, not the -1
        // default the test reads with.
        route("yymobile://PopWeb/ShowPopWeb?url=http%253A%252F%252Fa.example");
        assertEquals(0, landed("/PaoSao/WebPopup").getIntExtra("width", -1));
    }

    @Test
    public void aProfileAnswerForAnotherUserDoesNotStopTheWaitForTheRequestedOne() {
        INavParam param = new INavParam();
        param.context = host;
        UserInfoApiList list = new UserInfoApiList();
        // ProfileAnswerClient is an inner class, so it is made on a list instance; it waits for
        // the profile of uid 888 and is added as a client so the posted profile events reach it.
        UserInfoApiList.ProfileAnswerClient client = list.new ProfileAnswerClient(param, 888, host);
        CoreManager.addClient(client);
        EntUserInfo other = new EntUserInfo();
        other.uid = 5;
        // An answer for uid 5 comes first; the client must pass over it and keep waiting.
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(other));
        EntUserInfo requested = new EntUserInfo();
        requested.uid = 888;
        requested.userType = 1;
        // The answer for 888, with user type 1, must then open the user page for 888.
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(requested));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("888", landed("/PersonPage/Home").getStringExtra("uid"));
    }

    @Test
    public void commonAndShopLinksReachTheirTargets() throws Exception {
        final List<Object> events = new ArrayList<>();
        // Records the uid of each shop event posted on the bus.
        RxBus.getDefault().register(IOrderClient_openShopPagerActivity_EventArgs.class).subscribe(e -> events.add(e.uid));
        route("yymobile://OnePiece/Shop/99");
        // Exactly one event, carrying the 99 from the link.
        assertEquals("[99]", events.toString());
        route("yymobile://Common/MainTab/2");
        assertEquals(2, landed("/Main/Tab").getIntExtra("index", 0));
        // The url parameter is encoded twice (%253A is an encoded %3A), and the popup must get it
        // fully decoded.
        route("yymobile://PopWeb/ShowPopWeb?width=3&height=2&gravity=17&url=http%253A%252F%252Fa.example");
        assertEquals("http://a.example", landed("/PaoSao/WebPopup").getStringExtra("url"));
        // Sent to the handler rather than the router, yet it must still land on
        // /AggregationPage/Game with the link as given in the RAW_URI extra.
        NavRestHandler.getInstance().handleNavgationString(host, "yymobile://AggregationPage/Game", null); // routes itself
        assertEquals("yymobile://AggregationPage/Game", landed("/AggregationPage/Game").getStringExtra(ARouter.RAW_URI));
        route("yymobile://Login/Login");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
