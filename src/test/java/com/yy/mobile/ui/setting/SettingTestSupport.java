/*
 * Shared helpers for the settings tests. start sets the application context, the global context
 * and the plug-in entry point, then signs out. idle runs pending main-looper work, and row and
 * switchOf find a settings row by its title through a recursive view search.
 */
package com.yy.mobile.ui.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.YYMobileApp;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.setting.widget.SettingItemView;
import com.yy.mobile.ui.setting.widget.SwitchButton;

import org.robolectric.RuntimeEnvironment;

/** What the settings tests share: the host's start, and finding a row by its title. */
final class SettingTestSupport {
    private SettingTestSupport() {
    }

    static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        YYMobileApp.gContext = app;
        // The plug-in entry point is initialized with an anonymous IPluginManager that overrides
        // nothing.
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        // Signing out here means every test begins with no user, whatever an earlier test left
        // behind.
        LoginUtil.logout();
        return app;
    }

    static void idle() {
        // Runs every task queued on Robolectric's paused main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row under root whose title is title, or null. */
    static SettingItemView<?> row(View root, String title) {
        if (root instanceof SettingItemView) {
            // Rows carry their title under one of two ids; the second is tried only when the first
            // is absent.
            TextView t = ((SettingItemView<?>) root).findViewById(R.id.setting_item_title);
            if (t == null) t = ((SettingItemView<?>) root).findViewById(R.id.tv_setting_title);
            // A SettingItemView's children are never searched: a title mismatch returns null for
            // that whole branch.
            return title.equals(t.getText().toString()) ? (SettingItemView<?>) root : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The first match in child order wins, so a duplicate title further on is never
                // returned.
                SettingItemView<?> found = row(((ViewGroup) root).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    static SwitchButton switchOf(View root, String title) {
        // The row must exist; its switch is looked up inside it by the mobpush_switch id.
        return row(root, title).findViewById(R.id.mobpush_switch);
    }
}
