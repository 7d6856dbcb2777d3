/*
 * Signs in user 55, loads a profile for it into the user core and adds the user-info fragment,
 * then checks that the avatar view's tag holds the face URL. A new profile for 55 and a detail
 * event for user 56 follow; the tag must end on 55's new face, never on 56's.
 */
package com.yy.mobile.ui.ylink.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yymobile.core.CoreManager;
import com.yymobile.core.user.UserCoreImpl;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YLUserInfoFragmentTest {

    /**
     * Signs out after the test so the signed-in user does not carry over into other tests.
     */
    @After
    public void tearDown() {
        LoginUtil.logout();
    }

    @Test
    public void showsTheSignedInUsersFaceAndReloadsItOnAProfileUpdate() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        LoginUtil.login(55);
        // Cast to the implementation so profiles can be fed in by hand.
        UserCoreImpl users = (UserCoreImpl) CoreManager.getUserCore();
        // Loaded before the fragment exists, so its first view already has this face.
        users.onUserInfoLoaded(profile(55, "file:///faces/55-old.png"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, YLUserInfoFragment.newInstance()).commitNow();
        // Runs posted work so the avatar is bound before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View avatar = activity.findViewById(R.id.id_avatar);
        assertEquals("file:///faces/55-old.png", avatar.getTag());

        users.onUserInfoLoaded(profile(55, "file:///faces/55-new.png"));
        // An event for user 56, not the signed-in user; its face must not reach the avatar.
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(56, profile(56, "file:///56.png"), false, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///faces/55-new.png", avatar.getTag()); // another user's profile is not shown
    }

    /**
     * Builds a profile with only the uid and the 100x100 icon URL set.
     */
    private static UserInfo profile(long uid, String face) {
        UserInfo info = new UserInfo();
        info.userId = uid;
        info.iconUrl_100_100 = face;
        return info;
    }
}
