// Stand-in for the host's entertainment-protocol core: answers the requests this plug-in sends from state in
// memory per uid (the moment-publish push switch: a query answers what was stored, an add stores it).
package com.yymobile.core.ent;

import com.yymobile.core.setting.PublishMomentPushConfig;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;

public class EntCoreImpl implements IEntCore {
    private final Map<Long, Boolean> momentPush = new ConcurrentHashMap<>();

    @Override
    public <T> Flowable<T> sendAsFlowable(final Class<T> responseType, final Object request) {
        return Flowable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return responseType.cast(answer(request));
            }
        });
    }

    private Object answer(Object request) {
        if (request instanceof PublishMomentPushConfig.PQueryMomentPushNoticeStatusReq) {
            Boolean on = momentPush.get(((PublishMomentPushConfig.PQueryMomentPushNoticeStatusReq) request).uid.longValue());
            PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes res = new PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes();
            res.status = on != null && on;
            return res;
        }
        if (request instanceof PublishMomentPushConfig.PAddMomentPushNoticeStatusReq) {
            PublishMomentPushConfig.PAddMomentPushNoticeStatusReq req = (PublishMomentPushConfig.PAddMomentPushNoticeStatusReq) request;
            momentPush.put(req.uid.longValue(), req.status);
            return new PublishMomentPushConfig.PAddMomentPushNoticeStatusRsp();
        }
        throw new IllegalArgumentException("no answer for " + request);
    }
}
