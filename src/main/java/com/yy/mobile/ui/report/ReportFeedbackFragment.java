/*
 * Shows the final thanks page of the report flow. A close button asks the activity, through the
 * page listener, to end the flow. From onCreate until onDestroy it listens on RxBus for blacklist
 * results on the main thread, and shows the second description line only when the result is for
 * the reported user with resCode 200; otherwise it hides that line.
 */
package com.yy.mobile.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.report.listener.ReportViewPageChangedListener;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.im.event.AddToBlackListEventArgs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交举报完成到反馈页
 *
 */
public class ReportFeedbackFragment extends ReportPagerFragment {
    /**
     * The user id is stored in the arguments under "report_user_id" and read back in onCreateView,
     * so it survives fragment recreation.
     */
    public static ReportFeedbackFragment newInstance(long userId) {
        ReportFeedbackFragment feedbackFragment = new ReportFeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("report_user_id", userId);
        feedbackFragment.setArguments(bundle);
        return feedbackFragment;
    }

    private View mFeedbackDesc2;
    public ReportViewPageChangedListener mListener;
    private View mRootView;
    private long mUserId;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription starts before any view exists; events that arrive earlier are dropped
        // by the null check in onMoveBuddyToBackListNotify.
        Disposable d = RxBus.getDefault().register(AddToBlackListEventArgs.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddToBlackListEventArgs>() {
                    @Override
                    public void accept(@NonNull AddToBlackListEventArgs args) throws Exception {
                        onMoveBuddyToBackListNotify(args.getUid(), args.getResCode());
                    }
                }, RxUtils.errorConsumer("ReportFeedbackFragment"));
        // Kept in mEventDisposable, which the field initializer has already created by now, so
        // onDestroy can dispose it.
        mEventDisposable.add(d);
    }

    List<Disposable> mEventDisposable = new ArrayList<>();

    /**
     * Disposes every live subscription and empties the list; a second call finds the list empty
     * and does nothing.
     */
    private void unregisterEvent() {
        if (mEventDisposable != null) {
            for (Disposable disposable:mEventDisposable) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mEventDisposable.clear();
        }
    }

    @Override
    public void setReportViewPageChangedListener(ReportViewPageChangedListener listener) {
        // Set by the activity's adapter or its onAttachFragment; the close button depends on it
        // being set before a click.
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Defaults to 0 when the argument is absent, and then no blacklist event can match
            // unless its uid is also 0.
            mUserId = getArguments().getLong("report_user_id", 0);
        }
        mRootView = inflater.inflate(R.layout.fragment_report_feedback, container, false);
        mFeedbackDesc2 = this.mRootView.findViewById(R.id.icon_feedback_success_desc2);
        this.mRootView.findViewById(R.id.report_close_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                mListener.onReportViewPageClosed();
            }
        });
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvent();
    }

    public void onMoveBuddyToBackListNotify(long uid, int resCode) {
        if (mFeedbackDesc2 == null) {
            return;
        }

        // For example, uid equal to mUserId with resCode 200 makes the line visible; any other uid
        // or code hides it and logs the mismatch.
        if (mUserId == uid && resCode == 200) {
            mFeedbackDesc2.setVisibility(View.VISIBLE);
        } else {
            mFeedbackDesc2.setVisibility(View.GONE);
            MLog.error("ReportFeedbackFragment", "checkActivityValid = " + checkActivityValid() + ", mUserId = " + mUserId);
        }
    }

}
