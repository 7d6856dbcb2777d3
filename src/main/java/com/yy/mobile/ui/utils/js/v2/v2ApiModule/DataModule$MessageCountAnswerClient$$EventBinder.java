/*
 * Routes each single message notify centre count event to
 * onQuerySingleMessageNotifyCenterStatusNum of the stored MessageCountAnswerClient. Unlike the
 * other binders here, the subscription is made on PluginBus.get() rather than RxBus.getDefault().
 * bindEvent must run before projectEventConsume forwards anything.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.PluginBus;

/**
 * Forwards message centre counts from the plug-in's own bus (busType 1, "plugin_pluginunionmain")
 * to one MessageCountAnswerClient while bound.
 */
public class DataModule$MessageCountAnswerClient$$EventBinder extends EventProxy<DataModule.MessageCountAnswerClient> {

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get() && event instanceof IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs) {
            target.onQuerySingleMessageNotifyCenterStatusNum((IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(DataModule.MessageCountAnswerClient target) {
        // The atomic check-and-set binds once; later calls while bound are ignored and the first
        // target is kept.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(PluginBus.get().register(IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

}
