/*
 * Handles the "PopWeb"/"ShowPopWeb" route by reading popup size, gravity, background, cancel
 * options and an encoded page URL from the incoming URI's query string, then showing a web popup
 * over the calling activity. getList returns a new one-element list. run parses the query values
 * on the calling thread, then builds and shows the popup on the activity's UI thread. urlDecoded
 * is a static helper that turns the query value into a plain URL. It returns an empty string on
 * empty input or on failure, and the UI step then shows nothing.
 */
package com.yy.mobile.ui.utils.rest;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.paosao.WHWebPopupComponent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PopwebApiList implements IRestApiList{

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> apiList = new ArrayList<IRestApiEx>();
        apiList.add(gotoPopWebWithWH());
        return apiList;
    }

    private IRestApiEx gotoPopWebWithWH() {
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                return "PopWeb";
            }

            @Override
            public String getPath() {
                return "ShowPopWeb";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                final Uri uri = param.uri;

                String widthStr=uri.getQueryParameter("width");
                String heightStr=uri.getQueryParameter("height");
                String gra=uri.getQueryParameter("gravity");
                String trans=uri.getQueryParameter("webBkgTrans");
                String grey=uri.getQueryParameter("outWebBkgGray");
                String can=uri.getQueryParameter("cancelable");

                // Uri.getQueryParameter already percent-decodes the value once, and urlDecoded
                // decodes it a second time. For example, an embedded "%253D" becomes "%3D" here
                // and "=" after urlDecoded.
                String encodedUrl=uri.getQueryParameter("url");

                String url=urlDecoded(encodedUrl);
                MLog.info("devuser", " w:"+widthStr+" h="+heightStr+" gravity="+gra+" webBkgTrans="+trans+" outWebBkgGray="+grey+" cancelable="+can+" url="+url);


                int w=StringUtils.safeParseInt(widthStr);
                int h= StringUtils.safeParseInt(heightStr);
                int g=StringUtils.safeParseInt(gra);
                // Boolean.valueOf(String) is true only for "true", ignoring case; a missing
                // parameter (null) or any other text gives false.
                boolean webTrab=Boolean.valueOf(trans);
                boolean webBkgGray=Boolean.valueOf(grey);
                boolean cancel=Boolean.valueOf(can);

                param.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The popup appears only when decoding produced a non-empty URL, so a
                        // missing or undecodable "url" parameter shows nothing.
                        if (param.context!=null&&!StringUtils.isEmpty(url)) {
                            WHWebPopupComponent mCruisePopupComponent = new WHWebPopupComponent();
                            // The calling activity must be a FragmentActivity, because the popup
                            // is shown through its support fragment manager.
                            mCruisePopupComponent.setUrl(url)
                                    .setWidth(w).setHeight(h).setGravity(g).setBackgroundGray(webBkgGray).setBackgroundTransparent(webTrab).setCanceledOnTouchOutside(cancel).setWebViewEventListener(null)
                                    .show(  ((FragmentActivity)param.context).getSupportFragmentManager(), "CruiseWebPopupComponnent");

                        }


                    }
                });

            }
        };
    }
    /**
     * Null or "" is logged and gives "". Otherwise URLDecoder turns "+" into a space and %xx
     * escapes into UTF-8 characters, so "a%20b+c" becomes "a b c". A malformed escape such as
     * "%zz" throws, and the exception is caught, logged, and answered with "".
     */
    public static String urlDecoded(String paramString) {
        if (paramString==null||paramString.equals("")) {
            MLog.error("PopwebApiList","urlDecoded error:"+paramString);
            return "";
        }
        String ret = "";
        try {
            // On Android the default charset is UTF-8, so this getBytes/new String round trip
            // leaves the text unchanged.
            ret = new String(paramString.getBytes(), "UTF-8");
            ret = URLDecoder.decode(ret, "UTF-8");
            return ret;
        } catch (Exception localException) {
            MLog.error("PopwebApiList","urlDecoded error:"+paramString,localException);
        }
        return "";
    }



}
