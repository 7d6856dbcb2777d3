/*
 * Routes WebView navigation. Payment-app URLs become intents started from the current foreground
 * activity. Other non-mp4 URLs are reloaded into the same WebView through a task posted to the
 * main thread. Load errors swap in a bundled failure page, and SSL errors either proceed directly
 * or ask the user first. The WebView is held weakly so this client does not keep it alive, and
 * destory drops that reference. The public ignoreSslError flag is read on every SSL error and is
 * reset when the user cancels the dialog.
 */
package com.yy.mobile.ui.webviewutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebviewClient extends WebViewClient{
	/**
	 * URL of the last finished page, updated in onPageFinished; it starts empty.
	 */
	private String mCurrentURLString = "";

	private WeakReference<WebView> mWebViewHolder;

	public BaseWebviewClient(WebView webView){
		if(webView != null){
			mWebViewHolder = new WeakReference<>(webView);
		}else{
			MLog.error("BaseWebviewClient", "WVJSBridgeClient must create with a webview not nullable.");
			return;
		}
	}

	public void destory(){
		WebView view = mWebViewHolder.get();
		if (view != null){
			mWebViewHolder.clear();
		}
	}

	/**
	 * Uses whichever activity GlobalActivityManager reports as current. With none, the intent is
	 * dropped; any exception, such as no matching app, is logged instead of thrown.
	 */
	private void startActivity(Intent intent) {
		try {
			Activity activity = GlobalActivityManager.INSTANCE.getCurrentActivity();
			MLog.info("BaseWebviewClient", "startActivity, current: %s, intent: %s", activity, intent);
			if (activity != null) {
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			MLog.error("BaseWebviewClient", "start activity error", e);
		}
	}

	/**
	 * When true, SSL errors proceed without showing a dialog.
	 */
	public boolean ignoreSslError = false;

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!MLog.isLogLevelAboveVerbose())
			MLog.verbose("BaseWebviewClient", "urltrace load web url = " + url);

		// Every path returns true, so the WebView never loads a URL by itself; it loads only what
		// safetyLoadUrl posts.
		if (url.startsWith("weixin://wap/pay?appid")) {
			Intent weixinIntent = new Intent(Intent.ACTION_VIEW);
			weixinIntent.setData(Uri.parse(url));
			startActivity(weixinIntent);
			return true;
		} else if (url.startsWith("intent://platformapi/startapp?")) {
			try {
				Intent alipayIntent = null;
				try {
					alipayIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					alipayIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					// Clearing the explicit component and selector and adding BROWSABLE makes the
					// system resolve the intent by its data and category rather than by a target
					// named in the URL.
					alipayIntent.setComponent(null);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						alipayIntent.setSelector(null);
					}
				} catch (URISyntaxException e) {
					MLog.error("BaseWebviewClient", e.getMessage());
				}

				startActivity(alipayIntent);
			} catch (Exception e) {
				MLog.error("BaseWebviewClient", e.getMessage());
			}
			return true;
		}

		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String extension = mime.getFileExtensionFromUrl(url);
		if ("mp4".equalsIgnoreCase(extension)) {
				if (!MLog.isLogLevelAboveVerbose())
				MLog.verbose("BaseWebviewClient", "mp4 url " + url);
		} else {
				safetyLoadUrl(view, url);
		}
		return true;
	}

	private void safetyLoadUrl(WebView view, String url) {
		if (view == null) {
			return;
		}

		if (url == null) {
			return;
		}

		// The load runs as a task posted to the main thread rather than inline, and any exception
		// from loadUrl is logged.
		YYTaskExecutor.postToMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					view.loadUrl(url);
				} catch (Exception e) {
					MLog.error("BaseWebviewClient", e);
				}
			}
		});
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);

		if (!MLog.isLogLevelAboveVerbose())
			MLog.verbose("BaseWebviewClient", "onLoadResource url = " + url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		MLog.error("BaseWebviewClient", "onReceivedError errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
		// Clears the failed content, then shows the bundled asset page in its place.
		view.clearView();
		safetyLoadUrl(view, "file:///android_asset/load_page_fail.html");
	}

	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
		String errorMsg = "";
		if(error != null){
			errorMsg = error.toString();
		}
		MLog.info("WVJSBridgeClient", "onReceivedSslError=%s,%s", errorMsg, ignoreSslError);

		// Without the flag, a confirm dialog opens on the current activity. Confirming proceeds
		// for this error only, since the flag stays false. Cancelling cancels the load and clears
		// the flag.
		if (ignoreSslError) {
			handler.proceed();
		} else {
			Activity currentActivity = GlobalActivityManager.INSTANCE.getCurrentActivity();
			if (currentActivity != null) {
				DialogLinkManager dialogLinkManager = new DialogLinkManager(currentActivity);
				dialogLinkManager.showDialog(new OkCancelDialog("当前网站证书非法或包含错误，是否信任并继续访问", "继续访问", "取消", false, new OkCancelDialogListener() {
					@Override
					public void onCancel() {
						ignoreSslError = false;
						MLog.info("WVJSBridgeClient", "onReceivedSslError onCancel");
						handler.cancel();
					}

					@Override
					public void onOk() {
						MLog.info("WVJSBridgeClient", "onReceivedSslError onOk");
						handler.proceed();
					}
				}));
			}
		}
	}

	@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (!MLog.isLogLevelAboveVerbose())
				MLog.verbose("BaseWebviewClient", "web onPageFinished url = " + url);
			// The comparison ignores case, so a URL that differs only in letter case keeps the
			// stored value.
			if (!mCurrentURLString.equalsIgnoreCase(url)) {
				mCurrentURLString = url;
			}
		}
}
