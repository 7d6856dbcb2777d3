/*
 * Routes each upload end event from RxBus to onUploadEnd of the stored OpenCameraOrAlbumForUrl,
 * after bindEvent has stored it and subscribed the shared consumer.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onUploadEnd_EventArgs;

/**
 * Forwards upload results from the bus to one OpenCameraOrAlbumForUrl while bound.
 */
public class OpenCameraOrAlbumForUrl$$EventBinder extends EventProxy<OpenCameraOrAlbumForUrl> {

    @Override
    public void projectEventConsume(Object event) {
        // Nothing reaches the target before binding or once the invoke flag is false.
        if (invoke.get() && event instanceof IWebViewClient_onUploadEnd_EventArgs) {
            target.onUploadEnd((IWebViewClient_onUploadEnd_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(OpenCameraOrAlbumForUrl target) {
        // A repeat bind while bound does nothing, so there is one subscription per binding.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_onUploadEnd_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

}
