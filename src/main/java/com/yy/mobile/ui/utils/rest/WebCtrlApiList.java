/*
 * Registers two "Web" routes that open a URL, carried percent-encoded in one path segment, in the
 * JS-supported web view. Both routes parse an integer feature value and the encoded URL from the
 * path and pass them to handleWeb. handleWeb decodes the URL on the UI thread and reads its
 * isRefresh and isReshPart query parameters through parseUrlToGetRefresh. It then chooses which
 * web view call to make.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.net.Uri;

import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class WebCtrlApiList implements IRestApiList {
    private static final String TAG = "WebCtrlApiList";
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> apis = new ArrayList<>();
        apis.add(gotoWeb());
        apis.add(gotoAsynWeb());
        return apis;
    }

    private IRestApiEx gotoAsynWeb() {
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                return "Web";
            }

            @Override
            public String getPath() {
                // Segments are "AsynWebView", "Features", the number, "Url" and the encoded URL,
                // so the values are read at indexes 2 and 4. For example,
                // AsynWebView/Features/3/Url/http%3A%2F%2Fa.com gives 3.
                return "AsynWebView/Features/#/Url/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                Uri uri = param.uri;
                List<String> paths = uri.getPathSegments();
                // A non-numeric segment makes Integer.valueOf throw NumberFormatException, which
                // is not caught in this method.
                int features = Integer.valueOf(paths.get(2));// 标识位
                String encodeUrl = String.valueOf(paths.get(4));
              
                handleWeb(param, features, encodeUrl);
            }
        };
    }

    private IRestApiEx gotoWeb() {
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                return "Web";
            }

            @Override
            public String getPath() {
                return "Features/#/Url/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                Uri uri = param.uri;
                List<String> paths = uri.getPathSegments();
                // This path has no "AsynWebView" prefix, so the same values sit one index lower,
                // at 1 and 3.
                int features = Integer.valueOf(paths.get(1));//标识位
                String encodeUrl = String.valueOf(paths.get(3));
                
                handleWeb(param, features, encodeUrl);
            }
        };
    }
    
    public void handleWeb(final INavParam param, final int features,
    		final String encodeUrl) {
    	final Activity act = param.context;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	String url = "";
                // An empty encoded URL leaves url as "", so both flags come back 0 and the plain
                // web view call receives "".
                if (!FP.empty(encodeUrl))   	
                   url = Uri.decode(encodeUrl);
                
                int isRefresh = parseUrlToGetRefresh(url, "isRefresh");
                int isReshPart = parseUrlToGetRefresh(url, "isReshPart");
                MLog.info(TAG, " toJSSupportedWebView...");
                // Either flag equal to 1 selects the extended call. That call gets 7200 when
                // isReshPart is 1 and 7100 otherwise, along with both flags.
                if (isRefresh == 1 || isReshPart == 1) {
                	NavigationUtils.toJSSupportedWebView(act, url, isReshPart == 1 ? 7200 : 7100, isRefresh, isReshPart);
                } else {
                	NavigationUtils.toJSSupportedWebView(act, url);
                }
                
            }
        });
    }
    
    /**
     * Parses the URL's query with Apache URLEncodedUtils in UTF-8 and returns the first parameter
     * named paramName, parsed by safeParseInt. It returns 0 when the name is absent or the URL
     * cannot be parsed, since the exception is caught and logged.
     */
    public int parseUrlToGetRefresh(String url, String paramName) {
    	int ret = 0;
    	try {
    		URI uri = new URI(url);
    		List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
            for (NameValuePair param : params) {
               if (paramName.equals(param.getName())) {
                  ret = StringUtils.safeParseInt(param.getValue());
                  // Stopping at the first match means "?isRefresh=1&isRefresh=0" yields 1.
                  break; 
               }
            }
    	} catch(Exception e) {
    		MLog.info(TAG, e.getMessage());
    	}
    	
    	return ret;
    }

}
