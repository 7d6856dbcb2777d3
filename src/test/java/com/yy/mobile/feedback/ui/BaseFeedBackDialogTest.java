/*
 * Robolectric tests of the feedback dialog's submit button. Length checks must stop a report
 * before any request is sent. A valid report must reach a local server carrying the channel's top
 * sid, and its description must have the chosen problem time appended. setUp starts LocalServer
 * and shows a fresh dialog in a new activity; tearDown leaves any joined channel and stops the
 * server.
 */
package com.yy.mobile.feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.server.Answers;
import com.yy.mobile.server.LocalServer;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.IChannelLinkCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseFeedBackDialogTest {

    private BaseFeedBackDialog dialog;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        LocalServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog = new BaseFeedBackDialog();
        dialog.show(activity.getSupportFragmentManager(), "feedback");
        // Without this, show() stays pending and requireView would find no view.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @After
    public void tearDown() {
        CoreFactory.getCore(IChannelLinkCore.class).leaveChannel();
        LocalServer.stop();
    }

    /**
     * Fills both fields, taps submit and returns the latest toast, which is how the dialog reports
     * both errors and progress.
     */
    private String submit(String description, String contact) {
        ((TextView) dialog.requireView().findViewById(R.id.dialog_feedback_describe)).setText(description);
        ((TextView) dialog.requireView().findViewById(R.id.dialog_feedback_contact_info)).setText(contact);
        dialog.requireView().findViewById(R.id.dialog_feedback_submit_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksTheLengthsOfDescriptionAndContact() {
        // Each case breaks one limit: 3 characters is below the minimum of 5, 201 is above 200,
        // and a 41-character contact is above 40; new String(new char[n]).replace builds n copies
        // of one character.
        assertEquals("请至少用5个字简要描述问题", submit("卡住了", ""));
        assertEquals("反馈内容不能超过200个字", submit(new String(new char[201]).replace('\0', '卡'), ""));
        assertEquals("联系方式不能超过40个字", submit("画面一直卡住不动", new String(new char[41]).replace('\0', '1')));
        // None of the rejected submissions may have sent a request.
        assertTrue(LocalServer.requests().isEmpty());
    }

    @Test
    public void sendsAValidReportWithTheProblemDateAndTime() throws InterruptedException {
        // Joining channel 88 is what makes the report carry topSid "88".
        CoreFactory.getCore(IChannelLinkCore.class).joinChannel(88, 89, "tpl", null);
        assertEquals("正在提交反馈", submit("画面一直卡住不动", "qq 12345"));
        // The button is disabled while the report is in flight, so a second tap can't send it
        // twice.
        assertFalse(dialog.requireView().findViewById(R.id.dialog_feedback_submit_btn).isEnabled());
        // Waits here so the server's recorded requests are complete before they are read.
        Answers.await();

        Map<String, String> sent = LocalServer.requests().get(0).params();
        assertEquals("/feedback/report", LocalServer.requests().get(0).path);
        assertEquals("88", sent.get("topSid"));
        // The expected text is built from the dialog's own date and time getters; getMonth gets
        // one added, so it counts months from zero.
        assertEquals("画面一直卡住不动 ｜用户填写的问题时间：" + dialog.getYear() + "年" + (dialog.getMonth() + 1) + "月" + dialog.getDay() + "日"
                + dialog.getHour() + "时" + dialog.getMinute() + "分", sent.get("desc"));
        assertEquals("qq 12345", sent.get("contact"));
        // After a successful report the dialog dismisses itself.
        assertFalse(dialog.isAdded());
    }
}
