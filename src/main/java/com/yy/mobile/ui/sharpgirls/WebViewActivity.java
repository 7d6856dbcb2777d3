/*
 * onCreate makes the title and page fragments, or after recreation finds them by tag. It then
 * wires the title's back button, the page's title updates and the default result. The web-API
 * methods act on the title field, so they rely on onCreate having set it. onActivityResult gathers
 * the file paths from either picker, uploads them one after another through the report core and
 * posts the collected URLs on the bus.
 */
package com.yy.mobile.ui.sharpgirls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.RxBus;
import com.yy.mobile.pay.PayComponentDelegation;
import com.yy.mobile.plugin.main.events.IWebViewClient_onUploadEnd_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ChooseWebImageHelper;
import com.yy.mobile.ui.webviewutil.SimpleAppearanceCallback;
import com.yy.mobile.ui.widget.CommonTitleFragment;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.live.gson.RightBtnInfo;
import com.yymobile.core.report.IReportCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

/**
 * The plug-in's web screen: the flavour's title bar over the page of the "url" extra in a
 * WebViewFragment. The title is the page's; back goes back in the page's history first. Started
 * for a result, it answers RESULT_OK with the extras it was given. It is the page's web API: the
 * page's "ui" calls set the title text, show or hide the back button, put the page's right button
 * on the title bar and show the short-cut pay dialog. Pictures picked for the
 * page (openCameraOrAlbumForUrl, openCameraOrAlbum) are uploaded, and their URLs, or none when the
 * pick is cancelled or an upload fails, go to the page as an upload-end event.
 */
public class WebViewActivity extends BaseActivity implements IJsSupportWebApi {
    /** The request code of openCameraOrAlbumForUrl's picture taker. */
    private static final int PICK_FOR_URL_REQUEST_CODE = 1010;

    /**
     * Set in onCreate, either found under the tag "web_title" or made new; every title-bar method
     * of the web API uses it.
     */
    private CommonTitleFragment title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // After recreation the fragment manager has restored both fragments, so they are found by
        // tag; on first creation both lookups give null and are replaced below.
        title = (CommonTitleFragment) getSupportFragmentManager().findFragmentByTag("web_title");
        WebViewFragment page = (WebViewFragment) getSupportFragmentManager().findFragmentByTag("web_content");
        // Only on first creation: adding the fragments again after a restore would put a second
        // title and page into the containers.
        if (savedInstanceState == null) {
            title = Spdt.of(SpdtWebViewFragment.class).createTitleFragment(true);
            page = WebViewFragment.newInstance(getIntent().getStringExtra("url"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.web_title, title, "web_title")
                    .add(R.id.web_content, page, "web_content")
                    .commit();
        }
        // Wired on every onCreate, restored or not, since the page fragment keeps its appearance
        // callback only in a plain field of the instance.
        title.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the title's back button also steps back through
                // the page's history before it leaves the screen.
                onBackPressed();
            }
        });
        page.setAppearanceCallback(new SimpleAppearanceCallback(this) {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setTitleText(text);
            }
        });
        // Set up front, so leaving by any path, back included, returns RESULT_OK with the starting
        // intent's extras.
        setResult(Activity.RESULT_OK, new Intent().putExtras(getIntent()));
    }

    @Override
    public void onBackPressed() {
        WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag("web_content");
        // The fragment may be missing, or its view released (getWebView then gives null); in both
        // cases back acts as usual.
        WebView webView = fragment == null ? null : fragment.getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is left to the superclass.
        if (requestCode != PICK_FOR_URL_REQUEST_CODE && requestCode != ChooseWebImageHelper.REQUEST_CODE) {
            return;
        }
        List<String> files = new ArrayList<>();
        // A cancelled or empty result leaves files empty; the chain below then yields an empty
        // list, so the page still gets an upload-end event.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PICK_FOR_URL_REQUEST_CODE) {
                // The extra holds either a String[] or a single String, and a single one is
                // wrapped into a one-element array.
                Object picked = data.getSerializableExtra("portrait_clip_key"); // one path, or several
                files.addAll(Arrays.asList(picked instanceof String[] ? (String[]) picked : new String[]{(String) picked}));
            } else {
                // The gallery answer is a content URI, which is turned into a file path.
                files.add(YYFileUtils.getImageFilePathFromUri(this, data.getData()));
            }
        }
        final IReportCore uploader = ICoreManagerBase.getCore(IReportCore.class);
        // concatMapSingle uploads one file at a time, in order, so the URLs come out in the same
        // order as the files, and toList gathers them into one list. If any upload fails, the
        // whole list fails: with two files where the second fails, the page gets an empty list,
        // not the first URL.
        Observable.fromIterable(files)
                .concatMapSingle(new Function<String, Single<IReportCore.UploadResult>>() {
                    @Override
                    public Single<IReportCore.UploadResult> apply(String file) {
                        return uploader.uploadScreenShotFlowableRx(file, 0, null);
                    }
                })
                .map(new Function<IReportCore.UploadResult, String>() {
                    @Override
                    public String apply(IReportCore.UploadResult uploaded) {
                        return uploaded.url;
                    }
                })
                .toList()
                .subscribe(new BiConsumer<List<String>, Throwable>() {
                    @Override
                    public void accept(List<String> urls, Throwable error) {
                        if (error != null) {
                            MLog.error("WebViewActivity", "upload of the page's pictures failed", error);
                        }
                        // A Single hands the BiConsumer either a list or an error, so urls is null
                        // exactly when error is set, and an empty list is posted then.
                        RxBus.getDefault().post(new IWebViewClient_onUploadEnd_EventArgs(urls != null ? urls : new ArrayList<String>()));
                    }
                });
    }

    @Override
    public void setNavigationBarTitle(String text) {
        // Relies on title having been set in onCreate, as do the back-button methods below.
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
    public void setNavigationRightButton(String json, final IApiModule.IJSCallback callback) {
        title.clearTitle();
        title.addNewRightBtn(JsonParser.parseJsonObject(json, RightBtnInfo.class), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Runs on each tap of the page's button: the callback gets a new ResultData as
                    // JSON, put between single quotes.
                    callback.invokeCallback("'" + JsonParser.toJson(new ResultData()) + "'");
                }
            }
        });
    }

    @Override
    public void onShortCutPayDialog(String param, IApiModule.IJSCallback callback) {
        try {
            JSONObject json = new JSONObject(param);
            // Missing keys give a balance of 0 and no tip dialog; a param that is not a JSON
            // object is logged, and no dialog is shown.
            PayComponentDelegation.getInstances().showPayDialog(this, json.optInt("balance", 0),
                    json.optBoolean("balanceTipDialog", false));
        } catch (JSONException e) {
            MLog.error("WebViewActivity", e);
        }
    }
}
