/*
 * Collects the reporter's free-text description and an optional blacklist choice, then hands both
 * to the listener. onCreate subscribes to the blacklist reply and onResume dispatches the query.
 * The two share mRequested, so the query is sent once and only a matching reply shows or hides the
 * blacklist row. The submit button reads the text and checkbox, sends a statistics event, and
 * forwards page index 2 when checkNetToast() allows it.
 */
package com.yy.mobile.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.report.listener.ReportViewPageChangedListener;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.im.event.IsInBlackListByServerEventArgs;
import com.yymobile.core.im.request.IsInBalckByServerAction;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报第三页输入说明
 *
 */
public class ReportSubmitFragment extends ReportPagerFragment {
    /**
     * Second page of the report flow: free-text description plus an optional blacklist checkbox,
     * whose row is shown only after the server confirms the user is not already blacklisted.
     */
    private View mRootView;

    public EditText mEditText;
    public View mBlackListlayout;
    public CheckBox mCheckBox;

    public ReportViewPageChangedListener mListener;
    /**
     * Set true when the blacklist query is sent and cleared by a matching 200 reply. A reply with
     * any other code leaves it true, so later resumes do not send the query again.
     */
    public boolean mRequested = false;//请求是否在黑名单里
    /**
     * Follows the checkbox, but the submit click recomputes it from the row's visibility before
     * using it.
     */
    public boolean mIsShielding = false;//是否拉入黑名单

    public long mUserId;

    private List<Disposable> mEventDisposable = new ArrayList<>();

    /**
     * Stores the reported user's id under "report_user_id"; onCreateView reads it back, with a
     * default of 0 when it is absent.
     */
    public static ReportSubmitFragment newInstance(long uid) {
        ReportSubmitFragment f = new ReportSubmitFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("report_user_id", uid);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void setReportViewPageChangedListener(ReportViewPageChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here means the subscription already exists when onResume dispatches the
        // query.
        registerEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (getArguments() != null) {
            mUserId = getArguments().getLong("report_user_id", 0);
        }

        mRootView = inflater.inflate(R.layout.fragment_report_submit, container, false);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideImeKeyboard();
            }
        });

        mEditText = (EditText) mRootView.findViewById(R.id.report_submit_edit);
        mBlackListlayout = mRootView.findViewById(R.id.report_submit_radio_layout);
        mCheckBox = (CheckBox)mRootView.findViewById(R.id.report_submit_check);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsShielding = isChecked;
                hideImeKeyboard();
            }
        });

        mRootView.findViewById(R.id.report_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the click does nothing, not even the statistics event.
                if (mListener != null) {
                    hideImeKeyboard();
                    String strDesc = "";
                    if (mEditText != null && mEditText.getText() != null) {
                        strDesc = mEditText.getText().toString();
                    }

                    // A hidden row means the box could not be chosen, so any checked state left
                    // from earlier is ignored and shielding is forced off.
                    if (mBlackListlayout.getVisibility() == View.VISIBLE) {
                        mIsShielding = mCheckBox.isChecked();
                    } else {
                        mIsShielding = false;
                    }

                    Property property = new Property();
                    // key1 carries the reported user id, and key2 is "1" when blacklisting was
                    // chosen and "0" otherwise. For example, uid 123 with the box unchecked sends
                    // key1 "123" and key2 "0".
                    property.putString("key1", String.valueOf(mUserId));
                    if (mIsShielding) {
                        property.putString("key2", "1");
                    } else {
                        property.putString("key2", "0");
                    }
                    // The statistics event is sent before the network check, so it is logged even
                    // when the submission is then blocked.
                    CoreFactory.getCore(IHiidoStatisticCore.class).
                            sendEventStatistic(LoginUtil.getUid(), "52601", "0003", property);
                    // The listener receives page index 2, the shielding flag and the description,
                    // which is an empty string when the text could not be read.
                    if (checkNetToast())
                        mListener.onReportViewPageSubmited(2, mIsShielding, strDesc);
                }
            }
        });
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mRequested guard keeps repeated resumes from sending the query again while one is
        // outstanding.
        if (!mRequested) {
            mRequested = true;
            YYStore.INSTANCE.dispatch(new IsInBalckByServerAction(mUserId));
        }
    }

    @Override
    public void onDestroy() {
        unregisterEvent();
        super.onDestroy();
    }

    /**
     * 注册事件
     */
    private void registerEvent() {

        Disposable disposable = RxBus.getDefault().register(IsInBlackListByServerEventArgs.class, this).subscribe(new Consumer<IsInBlackListByServerEventArgs>() {
            @Override
            public void accept(@NonNull final IsInBlackListByServerEventArgs eventArgs) throws Exception {
                MLog.info("ReportSubmitFragment", "IsInBlackListByServerEventArgs bid = " + eventArgs.getUid() + " mUserId = " + mUserId + " isBlack:" + eventArgs.isBlack());
                // A reply is applied only when a query is outstanding, the reply has code 200 and
                // it is about this fragment's user. For example, a reply for uid 5 while mUserId
                // is 7 is logged and dropped.
                if (mRequested && eventArgs.getResCode() == 200
                        && eventArgs.getUid() == mUserId) {
                    mRequested = false;
                    // mBlackListlayout is null until onCreateView runs. An already blacklisted
                    // user gets the row hidden with GONE, and any other user gets it shown.
                    if (mBlackListlayout != null)
                        mBlackListlayout.setVisibility(eventArgs.isBlack() ? View.GONE : View.VISIBLE);
                }
            }
        }, RxUtils.errorConsumer("ReportSubmitFragment"));
        mEventDisposable.add(disposable);
    }

    /**
     * Disposes each live subscription and then empties the list, so calling it twice is harmless.
     */
    private void unregisterEvent() {
        if (mEventDisposable != null) {
            for (Disposable disposable : mEventDisposable) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mEventDisposable.clear();
        }
    }

    /**
     * Clears the edit text's focus and hides the soft keyboard; does nothing until onCreateView
     * has set mEditText.
     */
    public void hideImeKeyboard(){
        if(mEditText != null) {
            mEditText.clearFocus();
            ImeUtil.hideIME(getActivity(), mEditText);
        }
    }
}
