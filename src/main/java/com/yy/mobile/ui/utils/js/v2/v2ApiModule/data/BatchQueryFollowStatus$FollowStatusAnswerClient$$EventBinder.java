/*
 * Bridges the RxBus and a FollowStatusAnswerClient: bindEvent subscribes once and records the
 * subscription, and projectEventConsume delivers matching events while the inherited invoke flag
 * is set.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.data;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;

/**
 * Forwards batch follow results from the bus to one FollowStatusAnswerClient while bound.
 */
public class BatchQueryFollowStatus$FollowStatusAnswerClient$$EventBinder extends EventProxy<BatchQueryFollowStatus.FollowStatusAnswerClient> {

    @Override
    public void projectEventConsume(Object event) {
        // Events of any other type, or any arriving while invoke is false, are dropped.
        if (invoke.get() && event instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
            target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(BatchQueryFollowStatus.FollowStatusAnswerClient target) {
        // compareAndSet makes a repeated bind a no-op, so one listener never gets two
        // subscriptions and duplicate answers.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

}
