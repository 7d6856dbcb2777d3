/*
 * bindEvent takes effect only on its first call, when the invoke flag flips from false to true. It
 * keeps the target and adds two plug-in bus subscriptions to the disposable list, one for each
 * event type. projectEventConsume passes the query-status answer to onQueryDontDisturbStatus and
 * the set-result answer to onSetDontDisturbResult. It drops every event while the flag is false.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onQueryDontDisturbStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IDontDisturbClient_onSetDontDisturbResult_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.PluginBus;

/**
 * Forwards do-not-disturb answers from the plug-in bus to one DisturbSetting while bound.
 */
public class DisturbSetting$$EventBinder extends EventProxy<DisturbSetting> {

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IDontDisturbClient_onQueryDontDisturbStatus_EventArgs) {
                target.onQueryDontDisturbStatus((IDontDisturbClient_onQueryDontDisturbStatus_EventArgs) event);
            }
            // A separate if rather than an else, so each of the two types is checked on its own.
            if (event instanceof IDontDisturbClient_onSetDontDisturbResult_EventArgs) {
                target.onSetDontDisturbResult((IDontDisturbClient_onSetDontDisturbResult_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(DisturbSetting target) {
        // A second bind while already bound does nothing, so the subscriptions are never doubled
        // and the first target stays.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(PluginBus.get().register(IDontDisturbClient_onQueryDontDisturbStatus_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(PluginBus.get().register(IDontDisturbClient_onSetDontDisturbResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
