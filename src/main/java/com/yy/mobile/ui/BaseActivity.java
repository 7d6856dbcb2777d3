package com.yy.mobile.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;

/**
 * The base of this module's screens: a support FragmentActivity, so screens host support
 * fragments. Shared screen behaviour goes here.
 */
public class BaseActivity extends FragmentActivity implements EventCompat {

    /**
     * Null until getHandler() first creates it.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection follows super.onCreate, so a subclass's fields are filled once its own
        // super.onCreate call returns.
        super.onCreate(savedInstanceState);
        // A routed screen's @Autowired fields are filled from its extras.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Hooks run after the content is set, so configView can find its views.
        // setContentView(View, LayoutParams) is not overridden here and calls neither hook.
        super.setContentView(layoutResID);
        // The status bar is handled first, then configView.
        handleStatusBar();
        configView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        handleStatusBar();
        configView();
    }

    /** A screen colours its status bar here; true when it did. */
    protected boolean handleStatusBar() {
        return false;
    }

    /** A screen adjusts its views here, once its content is set. */
    protected void configView() {
    }

    /** A handler on the main thread. */
    public Handler getHandler() {
        if (mHandler == null) {
            // Bound to the main looper whichever thread asks, so posted work runs on the UI
            // thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public Context getContext() {
        return this;
    }

    /** True with a network; without one it says so in a toast. */
    public boolean checkNetToast() {
        return checkNetToast(this);
    }

    /**
     * Package-private so BaseLinkFragment shares the same check and toast.
     */
    static boolean checkNetToast(Context context) {
        // Availability is NetworkUtils' strict check. Otherwise the user gets a short toast and
        // the caller gets false.
        if (NetworkUtils.isNetworkStrictlyAvailable(context)) {
            return true;
        }
        Toast.makeText(context, R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Reloads the screen's data (status pages' retry); a screen that loads data gives its own. */
    public View.OnClickListener getLoadListener() {
        // Null means a status view gets no retry action.
        return null;
    }

    /** Loads the next page again (load-more error's retry); a screen with pages gives its own. */
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    /** Asks the user to sign in; yes opens the host's sign-in. */
    public void showLoginDialog() {
        // A finishing screen gets no dialog.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.info_title)
                .setMessage(R.string.str_login_dlg_title)
                .setPositiveButton(R.string.str_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NavigationUtils.toLogin(BaseActivity.this, true, false);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private DialogLinkManager dialogLinkManager;

    /** This screen's dialogs, one after another. */
    public DialogLinkManager getDialogLinkManager() {
        // Created once and kept for the activity's lifetime, so its dialogs share one queue.
        if (dialogLinkManager == null) {
            dialogLinkManager = new DialogLinkManager(this);
        }
        return dialogLinkManager;
    }

    public boolean isNetworkAvailable() {
        // The same strict check as checkNetToast, without the toast.
        return NetworkUtils.isNetworkStrictlyAvailable(this);
    }

    /** Tells the user there is nothing to show. */
    public void showNoData() {
        SingleToastUtil.showToast(this, R.string.no_data);
    }

    /** Bus binding: a subclass with @BusEvent methods binds its own binder (see its X$$EventBinder). */
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
