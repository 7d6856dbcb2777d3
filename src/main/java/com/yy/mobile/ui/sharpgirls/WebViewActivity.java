package com.yy.mobile.ui.sharpgirls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.webviewutil.SimpleAppearanceCallback;
import com.yy.mobile.ui.widget.CommonTitleFragment;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * The plug-in's web screen: the flavour's title bar over the page of the "url" extra in a
 * WebViewFragment. The title is the page's; back goes back in the page's history first. Started
 * for a result, it answers RESULT_OK with the extras it was given. It is the page's web API: the
 * page's "ui" calls set the title text and show or hide the back button.
 */
public class WebViewActivity extends BaseActivity implements IJsSupportWebApi {
    private CommonTitleFragment title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        title = (CommonTitleFragment) getSupportFragmentManager().findFragmentByTag("web_title");
        WebViewFragment page = (WebViewFragment) getSupportFragmentManager().findFragmentByTag("web_content");
        if (savedInstanceState == null) {
            title = Spdt.of(SpdtWebViewFragment.class).createTitleFragment(true);
            page = WebViewFragment.newInstance(getIntent().getStringExtra("url"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.web_title, title, "web_title")
                    .add(R.id.web_content, page, "web_content")
                    .commit();
        }
        title.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        page.setAppearanceCallback(new SimpleAppearanceCallback(this) {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setTitleText(text);
            }
        });
        setResult(Activity.RESULT_OK, new Intent().putExtras(getIntent()));
    }

    @Override
    public void onBackPressed() {
        WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag("web_content");
        WebView webView = fragment == null ? null : fragment.getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setNavigationBarTitle(String text) {
        title.setTitleText(text);
    }

    @Override
    public void showBackBtn() {
        title.setBackBtnState(View.VISIBLE);
    }

    @Override
    public void hideBackBtn() {
        title.setBackBtnState(View.GONE);
    }

    @Override
    public void setTitleWithBackground(String json, IApiModule.IJSCallback callback) {
    }

    @Override
    public void setNavigationBar(String json, IApiModule.IJSCallback callback) {
    }

    @Override
    public void setNavigationBarAppearance(String json, IApiModule.IJSCallback callback) {
    }

    @Override
    public void setNavigationRightButton(String json, IApiModule.IJSCallback callback) {
    }

    @Override
    public void onShortCutPayDialog(String payType, IApiModule.IJSCallback callback) {
    }
}
