/*
 * Lets page script open the photo picker and later receive the uploaded image URLs through its
 * callback. openCameraOrAlbumForUrl queues the callback, starts PhotoUtils.takePhoto and shows a
 * progress dialog. When the bus delivers an upload-end event, onUploadEnd closes that dialog and
 * hands the URLs to the oldest queued callback. The constructor registers the instance with
 * ICoreManagerBase, and release() removes it again. onEventBind and onEventUnBind attach and
 * detach the generated binder that routes the bus event here.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.main.events.IWebViewClient_onUploadEnd_EventArgs;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yymobile.core.ICoreManagerBase;

import java.util.ArrayList;
import java.util.List;

public class OpenCameraOrAlbumForUrl implements JsLifecycleProvider, EventCompat{

	/**
	 * Created on the first bind and reused on later binds.
	 */
	private EventBinder mOpenCameraOrAlbumForUrlSniperEventBinder;
    /**
     * Pending callbacks, oldest first, created on the first Activity call. Each accepted call adds
     * one, and each upload-end event removes at most one. For example, two calls followed by one
     * event answer the first callback and leave the second waiting.
     */
    private List<IApiModule.IJSCallback> mOnePieceAlbumForUrlCallbacks;

	/**
	 * Registration here must be paired with release(), or the instance stays known to the core
	 * manager.
	 */
	public OpenCameraOrAlbumForUrl() {
        ICoreManagerBase.addClient(this);
    }

	@JsMethod(module = "ui", methodName = "openCameraOrAlbumForUrl", description = "跳转到相册页面")
    public boolean openCameraOrAlbumForUrl(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback, @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context) {
        // Without an Activity context the caller gets false at once and nothing is queued, so no
        // later upload result is routed to this callback.
        if (!(context instanceof Activity)) {
        	if(callback != null){
        		callback.invokeCallback(JsonParser.toJson(false));
        	}
			return false;
        }
        if(mOnePieceAlbumForUrlCallbacks==null){
        	mOnePieceAlbumForUrlCallbacks=new ArrayList<>();
        }
        // callbacks are answered in order, one per finished upload
        mOnePieceAlbumForUrlCallbacks.add(callback);
        // The photo picker is launched for the Activity context, and the progress dialog shown.
        if (context instanceof Activity) {
            PhotoUtils.takePhoto((Activity) context, null, 1010, 3, 2,
                    null);
        }
        // The dialog stays up until an upload-end event dismisses it.
        JsMethodUtil.getDialogLinkManager(context).showDialog(new ProgressDialog("\u6b63\u5728\u4e0a\u4f20\u4e2d...", false, false, 0, null));
        // True only means the picker was started; the URLs reach the callback later and
        // asynchronously.
        return true;
    }

	@BusEvent(sync = true)
    public void onUploadEnd(IWebViewClient_onUploadEnd_EventArgs busEventArgs) {
    	// The dialog is closed before the URLs are forwarded, and only if it is still showing.
    	DialogLinkManager dialogLinkManager = JsMethodUtil.getDialogLinkManager(null);
    	if(dialogLinkManager.isDialogShowing()) {
    		dialogLinkManager.dismissDialog();
    	}
    	List<String> urls = busEventArgs.getUrls();
    	onUploadEnd(urls);
    }

    public void onUploadEnd(List<String> urls) {
    	// An event that arrives with no pending callback is dropped. Calling get(0) before
    	// remove(0) keeps the answers in first-in, first-out order.
    	if(mOnePieceAlbumForUrlCallbacks!=null && mOnePieceAlbumForUrlCallbacks.size()>0){
        	JsMethodUtil.onCallBackWrap(urls, mOnePieceAlbumForUrlCallbacks.get(0));
			mOnePieceAlbumForUrlCallbacks.remove(0);
        }
    }

    @Override
    public void onEventBind() {
        if (mOpenCameraOrAlbumForUrlSniperEventBinder == null) {
        	mOpenCameraOrAlbumForUrlSniperEventBinder = new OpenCameraOrAlbumForUrl$$EventBinder();
        }
        mOpenCameraOrAlbumForUrlSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding is skipped when no bind has happened yet.
        if (mOpenCameraOrAlbumForUrlSniperEventBinder != null) {
        	mOpenCameraOrAlbumForUrlSniperEventBinder.unBindEvent();
        }
    }
    
    @Override
    public void release() {
    	ICoreManagerBase.removeClient(this);
    }

}
