/*
 * Screen that shows whether parents mode is on and lets the user toggle it through a web
 * verification page. onCreate reads the initial state from the intent, builds every view in code
 * inside one RelativeLayout, and binds to the event bus. Tapping the bottom button opens a web
 * view at the URL from createVerifyUrl. Results come back as ParentsModeEvent: a web callback URL
 * is parsed into a UrlEntity and passed on as JSON, and a later query result updates the button
 * and state labels.
 */
package com.yy.mobile.ui.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.ParentsModeEvent;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.ILivePluginProxy;
import com.yymobile.core.UriProvider;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentsModeActivity extends BaseActivity implements EventCompat{

    /**
     * Pixel sizes are converted from dp once, using the application context, when the activity
     * object is constructed.
     */
    private int titleBarHeight = (int) ResolutionUtils.convertDpToPixel(48,
            BasicConfig.getInstance().getAppContext());
    private int iconSizeW = (int) ResolutionUtils.convertDpToPixel(94,
            BasicConfig.getInstance().getAppContext());
    private int iconSizeH = (int) ResolutionUtils.convertDpToPixel(90,
            BasicConfig.getInstance().getAppContext());

    private int btnH = (int) ResolutionUtils.convertDpToPixel(44,
            BasicConfig.getInstance().getAppContext());

    private int btnMargin = (int) ResolutionUtils.convertDpToPixel(30,
            BasicConfig.getInstance().getAppContext());

    private RelativeLayout parentContainer;
    private SimpleTitleBar simpleTitleBar;

    private boolean isParentsModeOpen = false;
    /**
     * Matches one query parameter of the form key=value, where neither side contains whitespace;
     * used by parserUrlConfig to filter callback parameters.
     */
    private String reg = "[^\\s]*=[^\\s]*";
    private Pattern pattern;

    private TextView parentsModeBtn;
    private TextView parentModeStateTv;

    /**
     * Holds the description text; initContentInfo fills it and initContainer reads it once, so the
     * append must happen first.
     */
    StringBuilder sb = new StringBuilder();

    private EventBinder mParentsModeActivitySniperEventBinder;

    /**
     * 注册对象
     */
    public void onEventBind() {
        // The binder is created lazily and kept, so repeated bind calls reuse the same instance.
        if (mParentsModeActivitySniperEventBinder == null) {
            mParentsModeActivitySniperEventBinder = new ParentsModeActivity$$EventBinder();
        }
        mParentsModeActivitySniperEventBinder.bindEvent(this);
    }

    /**
     * 解除注册对象
     */
    public void onEventUnBind() {
        // Safe to call before onEventBind; nothing happens when no binder was created.
        if (mParentsModeActivitySniperEventBinder != null) {
            mParentsModeActivitySniperEventBinder.unBindEvent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here and unbinding in onDestroy limits delivery of @BusEvent callbacks to the
        // activity's lifetime.
        onEventBind();

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Defaults to false when the extra is absent, so the screen starts in the closed
            // state.
            isParentsModeOpen = bundle.getBoolean("IsParentsModeOpen",false);
        }
        parentContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(parentContainer, lp);

        // The pattern is compiled before any callback URL can be parsed in parserUrlConfig.
        pattern = Pattern.compile(reg);
        // initContentInfo must run before initContainer, because the content view copies sb's text
        // at creation time.
        initContentInfo();
        initTitileBar();
        initContainer();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        onEventUnBind();
    }

    private void initTitileBar() {
        simpleTitleBar = new SimpleTitleBar(getContext(), null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                titleBarHeight);
        // The title text is fixed; the left button only closes this screen.
        simpleTitleBar.setTitlte("家长模式");

        simpleTitleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParentsModeActivity.this.finish();
            }
        });

        parentContainer.addView(simpleTitleBar, lp);
    }

    private void initContainer() {
        RecycleImageView recycleImageView = new RecycleImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                iconSizeW,
                iconSizeH);
        recycleImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.parents_mode_icon));
        lp.topMargin = (int) ResolutionUtils.convertDpToPixel(108,
                BasicConfig.getInstance().getAppContext());
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parentContainer.addView(recycleImageView, lp);

        parentModeStateTv = new TextView(getContext());
        RelativeLayout.LayoutParams lpPmts = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Font size 20 is in sp, the default unit of setTextSize(float).
        parentModeStateTv.setTextSize(20);

        parentModeStateTv.setTextColor(Color.parseColor("#1d1d1d"));

        TextPaint paint = parentModeStateTv.getPaint();
        paint.setFakeBoldText(true);

        // The initial label reflects the intent extra; onVerifyPwsResult later replaces it from
        // the query result.
        String stateText = isParentsModeOpen ? "家长模式已开启":"家长模式未开启";
        parentModeStateTv.setText(stateText);
        lpPmts.topMargin = (int) ResolutionUtils.convertDpToPixel(232,
                BasicConfig.getInstance().getAppContext());
        lpPmts.addRule(RelativeLayout.CENTER_HORIZONTAL);

        parentModeStateTv.setSingleLine();
        parentContainer.addView(parentModeStateTv, lpPmts);

        TextView parentModeContentTv = new TextView(getContext());
        RelativeLayout.LayoutParams lpPmct = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentModeContentTv.setTextSize(13);
        parentModeContentTv.setTextColor(Color.parseColor("#1d1d1d"));

        parentModeContentTv.setText(stateText);
        lpPmct.topMargin = (int) ResolutionUtils.convertDpToPixel(292,
                BasicConfig.getInstance().getAppContext());
        lpPmct.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Four lines match the four appended parts of the description text.
        parentModeContentTv.setLines(4);
        parentModeContentTv.setText(sb.toString());
        parentContainer.addView(parentModeContentTv, lpPmct);

        parentsModeBtn = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                btnH);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(60,
                BasicConfig.getInstance().getAppContext());
        layoutParams.leftMargin = btnMargin;
        layoutParams.rightMargin = btnMargin;
        // The button spans the width minus btnMargin on each side and sits 60dp above the bottom.
        parentsModeBtn.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_parents_mode_btn));

        String btnTxt = isParentsModeOpen ? "关闭家长模式":"打开家长模式";
        parentsModeBtn.setText(btnTxt);

        parentsModeBtn.setGravity(Gravity.CENTER);
        parentsModeBtn.setTextColor(Color.WHITE);
        parentsModeBtn.setTextSize(15);
        TextPaint textPaint = parentsModeBtn.getPaint();
        textPaint.setFakeBoldText(true);
        parentsModeBtn.setLayoutParams(layoutParams);

        parentsModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is rebuilt on every tap, so the uid, one-time ticket and device data are
                // current at the moment of the tap.
                String url = createVerifyUrl();
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).
                        toJSSupportedWebView(ParentsModeActivity.this,url);
            }
        });
        parentContainer.addView(parentsModeBtn, layoutParams);
    }

    /**
     * The text is split into four pieces ending with explicit newlines, so the line breaks are
     * fixed rather than left to wrapping.
     */
    private void initContentInfo(){
        sb.append("该模式用于指引未成年人正确使用直播工具，形成正\n");
        sb.append("确价值观。在家长模式开启后，无法使用消费相关的\n");
        sb.append("服务，如送礼物、充值、提现、兑换、借贷等相关操\n");
        sb.append("作。");
    }


    /**
     * Builds the verification page URL as a query string of fixed parameters plus the login uid, a
     * one-time ticket from LoginProtocol, device data and the callback URL; the last parameter has
     * no trailing '&'.
     */
    public  String createVerifyUrl() {

        StringBuilder sb = new StringBuilder();
        sb.append(UriProvider.PARENTSMODE_VERIFY_PSW_URL).append("?");
        sb.append("appid=").append(6055).append("&");
        sb.append("ticketType=").append(1).append("&");
        sb.append("methods=").append(536870912).append("&");
        sb.append("purpose=").append("parentmode").append("&");
        sb.append("endType=").append("android").append("&");
        sb.append("yyuid=").append(LoginUtil.getUid()).append("&");
        sb.append("ticket=").append(LoginProtocol.Factory.get().getOTP("yymand")).append("&");
        sb.append("ticketAppid=").append("yymand").append("&");
        sb.append("devid=").append(LoginProtocol.Factory.get().getDeviceData()).append("&");
        sb.append("state=").append(LoginProtocol.Factory.get().getDeviceData()).append("&");
        sb.append("callbackUrl=").append(UriProvider.PARENTSMODE_VERIFY_PSW_CALLBACK);
        return sb.toString();
    }

    @BusEvent
    public void onVerifyPwsResult(ParentsModeEvent parentsModeEvent){
        if(parentsModeEvent == null)
            return;

        // A web callback carries the redirect URL; a resCode of 0 forwards the parsed result as
        // JSON through the plugin command, and anything else shows resMsg, or the default message
        // from UrlEntity, as a toast.
        if(parentsModeEvent.getState() == ParentsModeEvent.WebCallBackType){
            UrlEntity entity =  parserUrlConfig(parentsModeEvent.getUrlCallbackInfo());
            // safeParseInt is given the default "-1" when resCode is absent, so a URL with no
            // query part lands in the toast branch.
            if(StringUtils.safeParseInt(entity.code) == 0){
                ICoreManagerBase.getCore(ILivePluginProxy.class).operatorByCmd("cmdQueryParentsModeState", new Object[]{entity.toString()});
            }else{
                Toast.makeText(getContext(),entity.msg,Toast.LENGTH_SHORT).show();
            }
        }else if(parentsModeEvent.getState() == ParentsModeEvent.QueryModeStateType){
            int result = parentsModeEvent.getModeResult();
            // A query result of 0 means the mode is now on: a different statistic code is sent,
            // and the labels switch to the open state with a button offering to close it.
            if(result == 0){
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"51412","0002");
            }else{
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"51412","0003");
            }

            String btnTxt = result==0 ? "关闭家长模式":"打开家长模式";
            String tipTxt = result==0 ? "家长模式已开启":"家长模式未开启";

            // Null checks cover events that arrive before initContainer has created the views.
            if(parentsModeBtn != null){
                parentsModeBtn.setText(btnTxt);
            }

            if(parentModeStateTv !=null){
                parentModeStateTv.setText(tipTxt);
            }
        }
    }

   /**
    * Splits the callback URL at '?' and reads resCode, resMsg and token from the second part; any
    * further '?' part is ignored. For example, "cb?resCode=0&resMsg=ok&token=abc" yields code "0",
    * msg "ok" and token "abc". The url must not be null.
    */
   private UrlEntity parserUrlConfig(String url){
       UrlEntity entity = new UrlEntity();
       String[] infos = url.split("[?]");

       if(infos != null && infos.length >0){
           // With no '?' the array has one element and the entity keeps its defaults.
           if(1 < infos.length){
               String[] extendsInfo = infos[1].split("&");
               for(String extInfo : extendsInfo){
                   Matcher matcher = pattern.matcher(extInfo);
                   // Parameters containing whitespace, or without '=', fail the match and are
                   // skipped.
                   if(matcher.matches()){
                       String[] keyValue = extInfo.split("=");
                       // a parameter with an empty value has no second element
                       if(keyValue.length < 2)
                           continue;
                       // For "a=b=c" the split gives three parts and only "b" is kept as the
                       // value; unknown keys are ignored.
                       if(keyValue[0].equals("resCode"))
                           entity.code = keyValue[1];
                       else if(keyValue[0].equals("resMsg"))
                           entity.msg = keyValue[1];
                       else if(keyValue[0].equals("token"))
                           entity.token = keyValue[1];
                   }
               }
           }
       }
       return entity;
   }

    /**
     * Parsed callback result; the defaults stand for a failed setting when the URL carries no
     * result parameters.
     */
    private static class UrlEntity {
        public String code = "-1";
        public String msg = "设置失败";
        public String token;

        @Override
        public String toString() {
            String ret = "";
            try {
                JSONObject object = new JSONObject();
                object.put("code", code);
                object.put("msg", msg);
                object.put("token", token);
                ret = object.toString();
            }catch (JSONException e){
                MLog.info(this , "create jsonString error!");
            }
            return ret;
        }
    }
}
