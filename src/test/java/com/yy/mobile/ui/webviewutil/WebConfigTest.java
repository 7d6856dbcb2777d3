/*
 * Writes a config file for the config centre, points the publess.config.file property at it, loads
 * the redirect config and checks which URLs count as blacklisted.
 */
package com.yy.mobile.ui.webviewutil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class WebConfigTest {

    @After
    public void tearDown() {
        // Cleared so later tests in the same JVM read no config file.
        System.clearProperty("publess.config.file");
    }

    @Test
    public void blacklistFromTheRedirectConfigMatchesSchemesEvenAfterASkippedEntry() throws Exception {
        File config = File.createTempFile("publess", ".json");
        try (FileWriter w = new FileWriter(config)) {
            // Web_Redirect_Config holds a JSON string, not an object; its blacklist starts with an
            // empty entry before weixin and alipays.
            w.write("{\"WebRedirectBaseConfig\":{\"Web_Redirect_Config\":"
                    + "\"{\\\"WebBlackListConfig\\\":[\\\"\\\",\\\"weixin\\\",\\\"alipays\\\"]}\"}}");
        }
        System.setProperty("publess.config.file", config.getPath());
        WebConfig.getInstance().getWebRedirectInfoList();

        assertTrue(WebConfig.getInstance().urlHostInBlackNameList("weixin://wap/pay?prepayid=1"));
        assertTrue(WebConfig.getInstance().urlHostInBlackNameList("alipays://platformapi/startapp"));
        // weixin in the path of an https URL is no match; only the scheme counts.
        assertFalse(WebConfig.getInstance().urlHostInBlackNameList("https://example.com/weixin"));
    }
}
