/*
 * Robolectric tests of start-up configuration pieces: the AB-test initializer hearing a login
 * posted on RxBus, a config value pulled from a JSON file named by a system property, the profile
 * pusher writing fields to the user core, and the feedback app id chosen by flavour. Before each
 * test, setUp points BasicConfig, YYMobileApp.gContext and the plug-in entry point at the test
 * application, so code reading those statics finds a context.
 */
package com.yy.mobile.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.configcenter.Publess;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.YYMobileApp;
import com.yy.mobile.abtest.ABTestConfigInitializer;
import com.yy.mobile.base.profile.YYProfilePusher;
import com.yy.mobile.base.profile.YYWebDbUserInfo;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.ui.feedback.SpdtFeedbackAppId;
import com.yy.mobile.ui.feedback.VivoFeedbackAppId;
import com.yymobile.core.CoreManager;
import com.yymobile.core.user.Gender;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCoreImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartupConfigsTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        YYMobileApp.gContext = app;
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
    }

    @Test
    public void abTestInitializerStartsTheSdkAndHearsTheLogin() {
        ABTestConfigInitializer.INSTANCE.setupABTest();
        // The uid 4242 has no meaning of its own; the check below looks for this same number
        // echoed in the log line.
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(4242));
        boolean heard = false;
        // Every entry under the tag is scanned because other lines may share it; the |= keeps true
        // once any entry matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ABTestConfigInitializer")) {
            heard |= item.msg.equals("[onLoginSucceed] uid = 4242");
        }
        assertTrue(heard);
        boolean sdkStarted = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YYABTestSDK")) {
            sdkStarted |= item.msg.startsWith("init appid=yymand");
        }
        assertTrue(sdkStarted);
        // Unbinding stops the initializer listening on the bus before the next test runs in the
        // same process.
        ABTestConfigInitializer.INSTANCE.onEventUnBind();
    }

    @Test
    public void notchConfigIsPulledFromTheConfigCentre() throws Exception {
        File config = File.createTempFile("publess", ".json");
        // The inner value is itself a JSON string, hence the double escaping; the test expects it
        // to come out as Boolean.TRUE.
        Files.write(config.toPath(), "{\"NotchConf\":{\"hasNotch\":\"{\\\"notch\\\":\\\"TRUE\\\"}\"}}".getBytes());
        // The property points the config centre at the temp file; it is cleared afterwards so
        // later tests don't read it.
        System.setProperty("publess.config.file", config.getPath());
        assertEquals(Boolean.TRUE, Publess.of(NotchConfig.class).pull().blockingFirst().getData());
        System.clearProperty("publess.config.file");
    }

    @Test
    public void profilePusherSendsOnlyChangedProfiles() {
        YYProfilePusher pusher = new YYProfilePusher();
        UserCoreImpl server = (UserCoreImpl) CoreManager.getCore(IUserCore.class);
        // After the first push, fields 2, 5 and 54 should hold "nick", "0" for the female gender
        // and "hello".
        pusher.pushUserInfo(new YYWebDbUserInfo(61, null, "nick", Gender.Female, "hello"));
        assertEquals("nick", server.getServerField(2));
        assertEquals("0", server.getServerField(5));
        assertEquals("hello", server.getServerField(54));
        // Only the nickname differs in the second push, and field 2 must show the new value.
        pusher.pushUserInfo(new YYWebDbUserInfo(61, null, "nick2", Gender.Female, "hello"));
        assertEquals("nick2", server.getServerField(2));
    }

    @Test
    public void feedbackAppIdFollowsTheFlavour() {
        // The flavour property decides which implementation Spdt returns; it is cleared so other
        // tests get the default.
        System.setProperty("spdt.flavor", "VIVO");
        assertTrue(Spdt.of(SpdtFeedbackAppId.class) instanceof VivoFeedbackAppId);
        System.clearProperty("spdt.flavor");
    }
}
