/*
 * Runs a three-page report flow in a ReportViewPager (page 0 picks the report type, page 1 takes
 * the reason and submits, page 2 thanks the user), and the title bar follows the current page.
 * Pages call back through mReportViewPageChangedListener. Picking a type stores mStyle and moves
 * to page 1. Submitting stores mReportContent and calls submitReport. Closing deletes the evidence
 * file and finishes. submitReport validates its inputs and passes style, content and file path to
 * ReportModule, whose listener either moves to page 2 or shows a toast for the error code.
 */
package com.yy.mobile.ui.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.report.listener.ReportViewPageChangedListener;
import com.yy.mobile.ui.report.module.ReportModule;
import com.yy.mobile.ui.report.module.ReportModuleListener;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.im.request.AddToBlackListAction;

import java.util.ArrayList;
import java.util.List;

/**
 * IM举报活动类
 * 打开举报页面需要参数：mMineUid mUserUid mReportFilePath
 *
 */
public class ReportActivity extends BaseActivity {

    /**
     * Built in onCreate from the two uids once they have been read, and destroyed in onDestroy.
     */
    private ReportModule mReportModule;

    /**
     * Index order is page order (0 type, 1 submit, 2 feedback), because the adapter hands out
     * pages by index and changeReportViewPage uses the same numbers.
     */
    public List<ReportPagerFragment> mPageFragmentList = new ArrayList<ReportPagerFragment>();

    private ImReportAdapter mReportAdapter;

    public ReportViewPager mReportPager;

    private SimpleTitleBar mTitleBar;

    //需要回显
    public int mStyle;

    private long mMineUid;

    public long mUserUid;

    public String mReportContent;

    public String mReportFilePath;

    /**
     * Set only when a submit passes validation; the success callback reads it to decide whether to
     * dispatch the blacklist action.
     */
    public boolean mIsShielding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read first; on a recreation the saved state then also brings back
        // mStyle and mReportContent.
        if (getIntent() != null) {
            mMineUid = getIntent().getLongExtra("report_mine_uid", 0);
            mUserUid = getIntent().getLongExtra("report_user_uid", 0);
            mReportFilePath = getIntent().getStringExtra("report_file_path");
        }
        if(savedInstanceState != null){
            mMineUid = savedInstanceState.getLong("report_mine_uid");
            mUserUid = savedInstanceState.getLong("report_user_uid");
            mStyle = savedInstanceState.getInt("report_style");
            mReportContent = savedInstanceState.getString("report_content");
            mReportFilePath = savedInstanceState.getString("report_file_path");
        }
        setContentView(R.layout.activity_report);
        mTitleBar = ((SimpleTitleBar) findViewById(R.id.im_report_title_bar));
        mTitleBar.setTitlte(getString(R.string.str_report_type));
        // On page 1 back returns to the type page; on page 0 or 2 it deletes the evidence file and
        // leaves the report flow.
        mTitleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mReportPager != null && mReportPager.getCurrentItem() == 1) {
                    changeReportViewPage(0);//举报理由到举报类型
                } else {
                    FileUtil.delete(mReportFilePath);
                    finish();
                }
            }
        });
        //注册pagerFragment
        registerPagerFragment();
        mReportPager = (ReportViewPager) findViewById(R.id.im_report_fragment_pager);
        // The adapter serves fragments from mPageFragmentList, so registerPagerFragment must
        // already have filled it, and it must run after mUserUid is read because the submit and
        // feedback pages receive that uid.
        mReportAdapter = new ImReportAdapter(getSupportFragmentManager());
        mReportPager.setAdapter(mReportAdapter);
        mReportPager.setPageTransformer(true, new ReportPageTransformer());
        mReportModule = new ReportModule(mMineUid, mUserUid);
        mReportModule.setImReportModuleListener(new ReportModuleListener() {
            @Override
            public void reportSuccessed() {
                // mIsShielding holds the checkbox value from the submit that produced this
                // success, so the user is blacklisted only if they asked for it.
                if (mIsShielding) {
                    YYStore.INSTANCE.dispatch(new AddToBlackListAction(mUserUid));
                }
                changeReportViewPage(2);//举报理由进入感谢的页面
            }

            @Override
            public void reportFailed(int errCode) {//服务器返回请求(举报)结果 0: 成功 1: 多次重复举报 -1: 举报失败
                // Only -1, -2 and 1 produce a toast; any other code shows nothing and leaves the
                // pager on the reason page.
                if (errCode == -1) {
                    Toast.makeText(getContext(), R.string.str_report_fail, Toast.LENGTH_SHORT).show();
                } else if (errCode == -2) {
                    Toast.makeText(getContext(), R.string.str_report_exception, Toast.LENGTH_SHORT).show();
                } else if (errCode == 1) {
                    Toast.makeText(getContext(), R.string.str_report_repeat, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that onCreate reads back, so the uids, style, content and file
        // path all survive recreation.
        outState.putInt("report_style", mStyle);
        outState.putLong("report_mine_uid", mMineUid);
        outState.putLong("report_user_uid", mUserUid);
        outState.putString("report_content", mReportContent);
        outState.putString("report_file_path", mReportFilePath);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Pages brought back on a recreation skip getItem, so they get the listener here.
        if (fragment instanceof ReportPagerFragment) {
            ((ReportPagerFragment) fragment).setReportViewPageChangedListener(mReportViewPageChangedListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNetToast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReportModule != null) {
            mReportModule.destroy();
        }
    }

    /**
     * 注册举报pager页面
     */
    private void registerPagerFragment() {
        // Cleared first so the list always holds exactly these three new instances in page order.
        mPageFragmentList.clear();
        mPageFragmentList.add(ReportTypeFragment.newInstance());
        mPageFragmentList.add(ReportSubmitFragment.newInstance(mUserUid));
        mPageFragmentList.add(ReportFeedbackFragment.newInstance(mUserUid));
    }

    /**
     * 切换举报PagerView
     *
     * @param page
     */
    public void changeReportViewPage(int page) {
        // The pager moves first, then the title is picked; a page outside 0 to 2 keeps the type
        // title. For example, a successful submit calls this with 2, which shows the thanks title.
        if (mReportPager != null) {
            mReportPager.setCurrentItem(page, true);
        }
        String strTitle = getString(R.string.str_report_type);
        if (page == 0) {//选择举报类型
            strTitle = getString(R.string.str_report_type);
        } else if (page == 1) {//举报理由
            strTitle = getString(R.string.str_report_cause);
        } else if (page == 2) {//感谢举报，坐等处理
            strTitle = getString(R.string.str_report_title);
        }
        if (mTitleBar != null) {
            mTitleBar.setTitlte(strTitle);
        }
    }

    public void submitReport(boolean isShielding) {
        if (mReportModule != null) {
            // Checks run in order: file path, then empty content, then length. The first one that
            // fails shows a toast and returns, so nothing is sent and mIsShielding is left
            // unchanged. A 200-character description passes; 201 is rejected.
            if (StringUtils.isEmptyString(mReportFilePath)) {
                Toast.makeText(getContext(), R.string.str_report_submit_photo_path_null, Toast.LENGTH_SHORT).show();
                return;
            } else if (StringUtils.isEmptyString(mReportContent)) {
                Toast.makeText(getContext(), R.string.str_report_submit_desc_null, Toast.LENGTH_SHORT).show();
                return;
            } else if (mReportContent.length() > 200) {//举报描述在200字以内
                Toast.makeText(getContext(), R.string.str_report_submit_desc_nums_limit, Toast.LENGTH_SHORT).show();
                return;
            }
            mIsShielding = isShielding;//将屏蔽回显到反馈页
            mReportModule.submitReport(mStyle, mReportContent, mReportFilePath);
        }
    }

    /**
     * Fixed three-page adapter whose fragments come from mPageFragmentList rather than being
     * created on demand.
     */
    public class ImReportAdapter extends FragmentStatePagerAdapter {
        //举报类型/举报理由/举报反馈(感谢举报)
        private final int count = 3;

        public ImReportAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseLinkFragment getItem(int i) {
            ReportPagerFragment pagerFragment = null;
            if (mPageFragmentList != null && mPageFragmentList.size() > i) {
                pagerFragment = mPageFragmentList.get(i);
                if (pagerFragment != null) {
                    pagerFragment.setReportViewPageChangedListener(mReportViewPageChangedListener);
                } else {
                    MLog.error("ReportActivity", "ReportPagerFragment is null!");
                }
            }
            return pagerFragment;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager to treat every existing item as changed whenever the
            // data set is reported as changed.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不调用父类实现
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Shared by all three pages; the adapter or onAttachFragment hands it to each page.
     */
    public ReportViewPageChangedListener mReportViewPageChangedListener = new ReportViewPageChangedListener() {
        @Override
        public void onReportViewPageChanged(int toPager, int style) {
            // Style is stored before moving on, so a later submitReport sends the type chosen on
            // page 0.
            mStyle = style;
            changeReportViewPage(toPager);
        }

        @Override
        public void onReportViewPageSubmited(int toPager, boolean isShieldingChecked, String reportDesc) {
            // submitReport reads mReportContent, so the description must be stored before the
            // call.
            mReportContent = reportDesc;
            submitReport(isShieldingChecked);
        }

        @Override
        public void onReportViewPageClosed() {
            FileUtil.delete(mReportFilePath);
            finish();
        }
    };

}
