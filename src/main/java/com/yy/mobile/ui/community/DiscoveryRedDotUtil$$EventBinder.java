/*
 * Event proxy that, once bound, subscribes to red-dot info events on PluginBus rather than RxBus,
 * and passes each to the bound DiscoveryRedDotUtil's showRedDotInfo.
 */
package com.yy.mobile.ui.community;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.plugin.main.events.IDiscoveryRedDotClient_showRedDotInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.PluginBus;

/**
 * Forwards discovery red-dot answers from the plug-in bus to the DiscoveryRedDotUtil while bound.
 */
public class DiscoveryRedDotUtil$$EventBinder extends EventProxy<DiscoveryRedDotUtil> {

    @Override
    public void projectEventConsume(Object event) {
        // Nothing is forwarded unless invoke is true, and other event types are ignored.
        if (invoke.get()) {
            if (event instanceof IDiscoveryRedDotClient_showRedDotInfo_EventArgs) {
                target.showRedDotInfo((IDiscoveryRedDotClient_showRedDotInfo_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(DiscoveryRedDotUtil target) {
        // Only the first bind while invoke is false sets the target and subscribes; later binds
        // change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The first register flag is false here, where the sign-in binder passes true.
            mSniperDisposableList.add(PluginBus.get().register(IDiscoveryRedDotClient_showRedDotInfo_EventArgs.class, false, true).subscribe(mProjectConsumer));
        }
    }
}
