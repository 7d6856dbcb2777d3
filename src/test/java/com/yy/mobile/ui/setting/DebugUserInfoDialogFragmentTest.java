/*
 * Shows the debug user-info dialog over a bare FragmentActivity after SettingTestSupport.start and
 * a login as uid 1009. It checks the dialog prints the uid, the Hiido device id and the auth token
 * for "yymand". It then checks that a long press on the ticket row copies that token to the
 * clipboard, toasts and dismisses the dialog.
 */
package com.yy.mobile.ui.setting;

import static com.yy.mobile.ui.setting.SettingTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.udbauth.AuthSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebugUserInfoDialogFragmentTest {

    @Test
    public void showsTheIdsAndALongPressCopiesOne() {
        Application app = SettingTestSupport.start();
        LoginUtil.login(1009);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DebugUserInfoDialogFragment dialog = new DebugUserInfoDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "debug");
        // show only queues a transaction; running it now creates the view, so getView is not null
        // below.
        host.getSupportFragmentManager().executePendingTransactions();
        idle();

        assertEquals("uid: 1009", ((TextView) dialog.getView().findViewById(R.id.tv_uid)).getText().toString());
        assertEquals("deviceId: " + HiidoSDK.instance().getDeviceId(host),
                ((TextView) dialog.getView().findViewById(R.id.tv_device_id)).getText().toString());
        TextView ticket = dialog.getView().findViewById(R.id.tv_ticket);
        assertEquals("ticket: " + AuthSDK.getToken("yymand"), ticket.getText().toString());

        // After the long press, idle lets the copy, the toast and the dismissal run before they
        // are checked.
        ticket.performLongClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AuthSDK.getToken("yymand"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已拷贝", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
    }
}
