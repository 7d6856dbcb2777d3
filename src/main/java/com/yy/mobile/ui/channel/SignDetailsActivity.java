/*
 * Shows one month of sign-in history as a seven-column calendar, with a streak title, a month
 * label and rule text. onCreate sets up the views, requests the history and shows a progress
 * dialog, then binds the event binder so the bus delivers onSignHistoryResp. That handler hides
 * the dialog and passes a successful response to updateView. updateView fills the labels, turns
 * the response into a list of cells with caculateCalendar and sizes the grid to fit every row. The
 * binder is released in onDestroy.
 */
package com.yy.mobile.ui.channel;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ISignInClient_onSignHistoryResp_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.signin.info.SignHistoryRespInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the sign-in history of the current month.
 */
public class SignDetailsActivity extends BaseActivity {

    private View mRootView;
    private TextView mTvHistoryTitle;
    private TextView mTvHistoryMonth;
    private TextView mTvHistoryDetail;
    private GridView mGridDayOfMonth;
    private DayOfMonthGridAdapter mAdapter;
    private TextView mTvHistoryRuleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_details);

        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte(getString(R.string.title_sign_details));
        titleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must run first, because updateView and caculateCalendar use mAdapter;
        // updateView also needs mRootView, which is found on the next line.
        initView();
        mRootView = findViewById(R.id.root);

        reqSignHistory();

        // The progress dialog stays up until onSignHistoryResp hides it. It is not shown when
        // reqSignHistory returned early because the network is down.
        if (isNetworkAvailable()) {
            getDialogLinkManager().showDialog(new ProgressDialog("", true, true, 0, null));
        }

        // The binder is created once, bound here and unbound in onDestroy; while it is bound,
        // onSignHistoryResp receives the bus event.
        if (mSignDetailsActivitySniperEventBinder == null) {
            mSignDetailsActivitySniperEventBinder = new SignDetailsActivity$$EventBinder();
        }
        mSignDetailsActivitySniperEventBinder.bindEvent(this);
    }

    @BusEvent(sync = true)
    public void onSignHistoryResp(ISignInClient_onSignHistoryResp_EventArgs busEventArgs) {
        boolean result = busEventArgs.getResult();
        SignHistoryRespInfo resp = busEventArgs.getResp();

        // The dialog is hidden for every response, failed or not, and a failed result changes
        // nothing else on screen.
        getDialogLinkManager().hideProgressDialog();

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("SignDetailsActivity", "onSignHistoryResp result:" + result + "resp:" + resp);
        }

        if (result) {
            if (resp != null) {
                updateView(resp);
            } else {
                // A successful result without a body goes to showNoData instead of building the
                // calendar.
                showNoData();
            }
        }
    }

    private void initView() {
        mTvHistoryTitle = (TextView) findViewById(R.id.tv_history_title);
        mTvHistoryMonth = (TextView) findViewById(R.id.tv_history_month);
        mTvHistoryDetail = (TextView) findViewById(R.id.tv_history_rule_details);
        mTvHistoryRuleTitle = (TextView) findViewById(R.id.tv_history_rule_title);
        mGridDayOfMonth = (GridView) findViewById(R.id.grid_day_of_month);

        mAdapter = new DayOfMonthGridAdapter(this);
        mGridDayOfMonth.setAdapter(mAdapter);
    }

    private void updateView(SignHistoryRespInfo resp) {
        if (!mRootView.isShown()) {
            mRootView.setVisibility(View.VISIBLE);
        }

        // 更新标题
        String displaySignDay = String.format("本轮已连签<font color='#ff8900' size='26px'>%d</font><font color='#333333'/>天",
                resp.signLongTimesInThisTurn);
        // The streak count is inserted as HTML and rendered by Html.fromHtml so the number is
        // coloured.
        mTvHistoryTitle.setText(Html.fromHtml(displaySignDay));

        // 更新月份
        String displayMonth = String.format("%s年%s月", resp.year, resp.month);
        mTvHistoryMonth.setText(displayMonth);
        // 更新细节
        mTvHistoryDetail.setText(Html.fromHtml(resp.ruleDetail));

        mTvHistoryRuleTitle.setText(Html.fromHtml(resp.ruleTitle));
        // 更新gridview
        List<DayOfMonthGridAdapter.SignDayInfo> calendarData = caculateCalendar(resp);
        mAdapter.setData(calendarData);

        // 设置gridview高度
        int count = mAdapter.getCount();
        // Rows are rounded up.
        int row = count / 7;
        // caculateCalendar pads its list to whole weeks, so for example 35 cells give 5 rows here.
        int modValue = count % 7;
        if (modValue > 0) {
            row += 1;
        }
        ViewGroup.LayoutParams params = mGridDayOfMonth.getLayoutParams();
        // Each row is the item height plus one divider. The grid is sized to show every row at
        // once rather than scroll.
        params.height = (getResources().getDimensionPixelSize(R.dimen.item_height_sign_day) +
                getResources().getDimensionPixelSize(R.dimen.divider_hight)) * row;
        mGridDayOfMonth.setLayoutParams(params);
    }

    public void reqSignHistory() {
        // When offline it shows a network error toast and sends nothing, so no response follows;
        // onCreate checks the network again to decide whether to show the dialog.
        if (!isNetworkAvailable()) {
            SingleToastUtil.showToast(BasicConfig.getInstance().getAppContext(), R.string.network_error);
            return;
        }

        // The request is sent only when the live plugin core is available, and it carries the
        // logged-in uid from LoginUtil.
        if (ICoreManagerBase.getCore(ILivePluginCore.class) != null) {
            ICoreManagerBase.getCore(ILivePluginCore.class).reqSignHistory(getUid());
        }
    }

    private long getUid() {
        return LoginUtil.getUid();
    }

    /**
     * 计算月历的显示数据
     */
    private List<DayOfMonthGridAdapter.SignDayInfo> caculateCalendar(SignHistoryRespInfo resp) {
        Calendar calendar = Calendar.getInstance();
        List<DayOfMonthGridAdapter.SignDayInfo> data = new ArrayList<DayOfMonthGridAdapter.SignDayInfo>();
        // 找到月份第一天是星期几
        calendar = Calendar.getInstance();
        // 默认以当前年月为准
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Falls back to the current year and month when the response leaves them at 0 or below.
        // resp.month is 1-based while Calendar.MONTH counts from 0, hence the minus one, so a
        // month of 3 selects March.
        if (resp.year > 0) {
            year = resp.year;
        }
        if (resp.month > 0) {
            month = resp.month - 1;
        }
        calendar.set(year, month, 1);
        // DAY_OF_WEEK runs Sunday=1…Saturday=7, so this gives 0–6 leading blanks for a
        // Sunday-first grid.
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // 先补充空的没有显示的
        for (int i = 0; i < firstDayOfWeek; i++) {
            // For a month starting on a Wednesday, DAY_OF_WEEK is 4, so three blanks go before day
            // 1.
            data.add(mAdapter.getEmptyInfo());
        }

        // getActualMaximum gives the real length of the chosen month, for example 29 for February
        // in a leap year.
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        List<Integer> signDays = resp.signDays;

        for (int i = 1; i <= dayCount; i++) {
            DayOfMonthGridAdapter.SignDayInfo info = new DayOfMonthGridAdapter.SignDayInfo();
            info.displayType = DayOfMonthGridAdapter.DISPLAY_TYPE_DAY_OF_MONTH;
            info.isSign = false;
            // today
            if (resp.today > 0 && i == resp.today) {
                info.dayOfMonth = getString(R.string.display_today);
            } else {
                info.dayOfMonth = String.valueOf(i);
            }

            // Each day scans the whole signDays list, and the comparison unboxes each Integer.
            // Repeated entries change nothing, since the first match breaks out of the loop.
            for (int j = 0; j < signDays.size(); j++) {
                Integer slotDay = signDays.get(j);
                if (i == slotDay) {
                    info.isSign = true;
                    break;
                }
            }

            data.add(info);
        }

        // 补充空的没有显示的
        int count = data.size();
        // Pads the tail to a full week.
        int modValue = count % 7;
        if (modValue > 0) {
            // Continuing the Wednesday example for a 31-day month: 3 + 31 = 34 cells and 34 % 7 =
            // 6, so one blank is added to reach 35, which is five full rows.
            int offset = 7 - modValue;
            for (int i = 0; i < offset; i++) {
                data.add(mAdapter.getEmptyInfo());
            }
        }

        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        if (mSignDetailsActivitySniperEventBinder != null) {
            mSignDetailsActivitySniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mSignDetailsActivitySniperEventBinder;
}
