/*
 * Base activity for settings screens. onCreate inflates a shared template and sets up the title
 * bar, using title() for its text and a back button that finishes the activity. It then stores the
 * content container and calls initContent so subclasses can fill it.
 */
package com.yy.mobile.ui.setting.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;

public class BaseSettingActivity extends BaseActivity {

    private SimpleTitleBar mTitleBar;

    protected LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_template);
        initTitleBar();
        // content is assigned before initContent runs, so subclasses can add their rows to it
        // there.
        content = (LinearLayout) findViewById(R.id.setting_content);
        initContent();

    }

    protected void initContent() {

    }

    private void initTitleBar() {
        mTitleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitlte(title());
        mTitleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    protected String title() {
        return "设置";
    }

}
