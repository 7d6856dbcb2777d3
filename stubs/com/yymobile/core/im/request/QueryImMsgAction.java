// Stand-in for the host's IM store action: the latest count chat lines with uid, answered on the bus as
// ReportQueryImMsgEventArgs.
package com.yymobile.core.im.request;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.StoreAction;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.ui.report.event.ReportQueryImMsgEventArgs;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class QueryImMsgAction implements StoreAction<List<String>> {
    private final long uid;
    private final long count;

    public QueryImMsgAction(long uid, long count) {
        this.uid = uid;
        this.count = count;
    }

    @Override
    public Observable<List<String>> apply(YYStore store) {
        List<String> all = store.imMessages(uid);
        List<String> lines = new ArrayList<>(all.subList((int) Math.max(0, all.size() - count), all.size()));
        RxBus.getDefault().post(new ReportQueryImMsgEventArgs(uid, lines));
        return Observable.just(lines);
    }
}
