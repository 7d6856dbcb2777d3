package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.api.YY2MPRechargeAction;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.UriProvider;

public class OpenCharePage {

	@JsMethod(module="ui", methodName="openChargePage", description="仅美拍渠道有，显示美拍充值弹窗")
	public String invoke(@Param(type=ParamType.CROSS_PROCESS_CONTEXT)Context context,
						 @Param(type=ParamType.JS_CALLBACK)IApiModule.IJSCallback callback){
		// Returns "1" only when logged in, after opening a page, and "0" otherwise. The JS
		// callback is never invoked.
		if(LoginUtil.isLogined()) {
			// A flag value of 0, which is also the default when unset, shows the recharge dialog.
			// Any other value opens the wallet web page: the host's from an Activity, else the
			// plug-in's own web screen in a new task.
			if(CommonPref.instance().getInt("isShowDiamondAndroid", 0)==0){
				ApiBridge.INSTANCE.getApi(YY2MPRechargeAction.class).showRechargeDialog(context);
			} else if (context instanceof Activity) {
				CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
						.toJSSupportedWebView((Activity) context, UriProvider.MP_WALLET_LIST);
			} else {
				NavigationUtils.toJSSupportedWebViewByApplication(context, UriProvider.MP_WALLET_LIST);
			}
			return "1";
		} else {
			return "0";
		}
	}
}
