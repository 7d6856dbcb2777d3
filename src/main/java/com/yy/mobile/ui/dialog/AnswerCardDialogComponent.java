/*
 * Shows a web page in a popup dialog at a size the caller gives, and passes each finished page
 * load to a listener. newInstance stores the url, width and height as fragment arguments.
 * onCreateDialog styles the dialog window and copies those arguments into fields. onCreateView
 * then sizes the web container from the fields and hosts a WebViewFragment as a child fragment, so
 * it relies on onCreateDialog having run first.
 */
package com.yy.mobile.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.sharpgirls.WebViewFragment;

public class AnswerCardDialogComponent extends BasePopupComponent {

    private String url;
    private int width;
    private int height;

    /**
     * The keys "url", "width" and "height" must match the ones onCreateDialog reads back.
     */
    public static AnswerCardDialogComponent newInstance(String url, int w, int h) {
        final Bundle args = new Bundle();
        AnswerCardDialogComponent fragment = new AnswerCardDialogComponent();
        args.putString("url", url);
        args.putInt("width", w);
        args.putInt("height", h);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window gets a transparent background and full width with wrapping height, so the
        // layout's own background and the web container's size decide what shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A missing key leaves its field at the default: a null url, or zero width or height,
        // which gives a zero-size web container.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("url")) {
            url = bundle.getString("url");
        }

        if (bundle != null && bundle.containsKey("width")) {
            width = bundle.getInt("width");
        }

        if (bundle != null && bundle.containsKey("height")) {
            height = bundle.getInt("height");
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.ac_web_popup_dialog, container, false);
        View webLayout = layout.findViewById(R.id.webview_layout);
        // The width and height go straight into the container's layout params, so newInstance(url,
        // 600, 400) gives a 600 by 400 pixel web area.
        webLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        // After recreation the child fragment manager has restored the page; it is kept.
        WebViewFragment webFragment = (WebViewFragment) getChildFragmentManager().findFragmentById(R.id.webview_layout);
        if (webFragment == null) {
            webFragment = WebViewFragment.newInstance(url, true);
        }
        // Pull-to-refresh is turned off on both new and restored fragments.
        webFragment.setEnablePullRefresh(false);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A new fragment is neither detached nor added, so it takes the add branch; a restored
        // one is already added.
        if (webFragment.isDetached()) {
            ft.attach(webFragment);
            // The commit allows state loss, so it still runs if state has already been saved, but
            // this change may not survive a restore.
            ft.commitAllowingStateLoss();
        } else if (!webFragment.isAdded()) {
            ft.add(R.id.webview_layout, webFragment);
            ft.commitAllowingStateLoss();
        }
        // The listener is set again each time the view is created, and it fires on every page
        // finish. The component does not dismiss itself; that is left to the listener.
        webFragment.setOnPageFinishListener(new WebViewFragment.OnPageFinishListener() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mOnAutoDismissListener != null) {
                    mOnAutoDismissListener.onAutoDismiss();
                }

            }
        });

        return layout;
    }

    public void setOnAutoDismissListener(OnAutoDismissListener onAutoDismissListener) {
        mOnAutoDismissListener = onAutoDismissListener;
    }


    public interface OnAutoDismissListener {

        void onAutoDismiss();
    }

    /**
     * This is public, so it can be set directly or through the setter. While it is null, finished
     * page loads are ignored.
     */
    public OnAutoDismissListener mOnAutoDismissListener;
}
