/*
 * Bridges WebView chrome events to an optional IAppearanceCallback. Title changes, file-chooser
 * requests and full-screen custom views are each passed on after the default WebChromeClient
 * handling, with verbose tracing. When no callback has been set through setAppearanceCallack, each
 * event gets only the default handling and logging. The callback can be replaced at any time and
 * is used from the next event on.
 */
package com.yy.mobile.ui.webviewutil;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yy.mobile.ui.webview.purewebview.IAppearanceCallback;
import com.yy.mobile.util.log.MLog;

public class BaseWebChromeClient extends WebChromeClient {

	/**
	 * Receiver for forwarded events; it is null until setAppearanceCallack is called, so every use
	 * checks it first.
	 */
	private IAppearanceCallback mAppearanceCallack;

	public BaseWebChromeClient() {
		super();
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		super.onConsoleMessage(message, lineNumber, sourceID);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// The level check avoids building the message string when verbose logging is off; the
		// result from super is still returned, so console handling is unchanged.
		if (!MLog.isLogLevelAboveVerbose())
			MLog.verbose("BaseWebChromeClient", "javascript console:" + consoleMessage.message() + ",lineNumber="
				+ consoleMessage.lineNumber() + ",messageLevel=" + consoleMessage.messageLevel());
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {

		if (!MLog.isLogLevelAboveVerbose())
			MLog.verbose("BaseWebChromeClient", "webtrace, title = " + title + ", mAppearanceCallack = " + mAppearanceCallack);
		super.onReceivedTitle(view, title);

		if (mAppearanceCallack != null) {
			mAppearanceCallack.onReceivedTitle(view, title);
		}

	}

	/**
	 * These three overloads are not overrides of public WebChromeClient methods. Each one only
	 * logs which variant was reached and forwards the upload callback, dropping acceptType and
	 * capture.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
		MLog.info("BaseWebChromeClient", "call openFileChooser GTE JellyBean.");
		doOpenFileChooser(uploadFile);
	}

	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
		MLog.info("BaseWebChromeClient", "call openFileChooser GTE HoneyComb.");
		doOpenFileChooser(uploadFile);
	}

	public void openFileChooser(ValueCallback<Uri> uploadFile) {
		MLog.info("BaseWebChromeClient", "call openFileChooser LT HoneyComb.");
		doOpenFileChooser(uploadFile);
	}

	private void doOpenFileChooser(ValueCallback<Uri> uploadFile) {

		if (!MLog.isLogLevelAboveVerbose())
			MLog.verbose("BaseWebChromeClient", "webtrace, uploadFile = " + uploadFile);
		// With no appearance callback set, nothing here invokes uploadFile.
		if (mAppearanceCallack != null) {
			mAppearanceCallack.doOpenFileChooser(uploadFile);
		}

	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

		super.onShowCustomView(view, callback);

		if (!MLog.isLogLevelAboveVerbose())
			MLog.verbose("BaseWebChromeClient", "webtrace, onShowCustomView1 view = " + view);
		if (mAppearanceCallack != null) {

			mAppearanceCallack.onShowCustomView(view, callback);
			
		}

	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
		// Below ICE_CREAM_SANDWICH nothing happens, not even the default handling. The orientation
		// goes to super but not to the callback, which gets the same two arguments as from the
		// other overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onShowCustomView(view, requestedOrientation, callback);

			if (mAppearanceCallack != null) {
				mAppearanceCallack.onShowCustomView(view, callback);
			}
			if (!MLog.isLogLevelAboveVerbose())
				MLog.verbose("BaseWebChromeClient", "webtrace, onShowCustomView2 view = " + view);
		}
	}

	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
		if (!MLog.isLogLevelAboveVerbose())
			MLog.verbose("BaseWebChromeClient", "webtrace, onHideCustomView");
		if (mAppearanceCallack != null) {
			mAppearanceCallack.onHideCustomView();
		}
	}

	public void setAppearanceCallack(IAppearanceCallback appearanceCallack) {
		mAppearanceCallack = appearanceCallack;
	}
}
