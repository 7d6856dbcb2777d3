// Stand-in for the host's report-reason config core: pulls ReportListConfig from the config centre and posts it
// later on the main thread, as an answer from the config server would come.
package com.yymobile.core.report.config;

import com.example.configcenter.Publess;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_updateReportTypeList_EventArgs;
import com.yy.mobile.util.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ReportListConfigCoreImpl implements IReportListConfigCore {
    private Disposable pull;

    @Override
    public void getReportListConfig(boolean force) {
        pull = Publess.of(ReportListConfig.class).pull().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ReportListConfig>() {
            @Override
            public void accept(ReportListConfig config) {
                RxBus.getDefault().post(new IReportClient_updateReportTypeList_EventArgs(config.types));
            }
        }, RxUtils.errorConsumer("ReportListConfigCore"));
    }

    @Override
    public void onDestory() {
        if (pull != null) {
            pull.dispose();
        }
    }
}
