/*
 * Registers one handler for LiveCenter/Url/<target> that takes the segment after "Url", decodes it
 * with Uri.decode, and opens it in a JavaScript-capable WebView via NavigationUtils. The segment
 * reading and the navigation both happen inside a Runnable posted to the caller's Activity UI
 * thread.
 */
package com.yy.mobile.ui.utils.rest;

import android.net.Uri;
import android.os.Looper;

import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class LiveCenterApiList implements IRestApiList {
	private SafeDispatchHandler mSafeHandler = new SafeDispatchHandler(Looper.getMainLooper());

	@Override
	public List<IRestApiEx> getList() {
		List<IRestApiEx> list = new ArrayList<IRestApiEx>();
		list.add(jumpNewWeb());
		return list;
	}

	private IRestApiEx jumpNewWeb() {
		return new NavRestApi() {
			@Override
			public String getAuthority() {
				return "LiveCenter";
			}

			@Override
			public String getPath() {
				return "Url/*";
			}

			@Override
			public void run() {
				final INavParam param = getParam();
				param.context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Segment 0 is "Url" and segment 1 is the target address. A URI with no
						// segment after "Url" makes get(1) throw, so the else branch below only
						// logs when FP.empty reports a present segment as empty.
						List<String> pathSegments = param.uri.getPathSegments();
						String url = pathSegments.get(1);//yymobile://LiveCenter/Url/xxxx
						if (!FP.empty(url)) {
							// The segment is passed through Uri.decode once more before use,
							// turning percent escapes into their characters before the WebView
							// gets the address.
							url = Uri.decode(url);
							NavigationUtils.toJSSupportedWebView(param.context,url);

						} else {
							MLog.error("LiveCenterApiList", "xuwakao, jumpNewWeb url is NULL");
						}
					}
				});

			}
		};
	}
}
