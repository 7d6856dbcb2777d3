/*
 * Gson model for the redirect reply, whose inherited data payload holds a cmd string that getCmd
 * returns, or null when data is absent.
 */
package com.yy.mobile.router.info;

import com.google.gson.annotations.SerializedName;
import com.yymobile.core.BaseNetResponse;

public class RedirectResponse extends BaseNetResponse<RedirectResponse.Data>{

    static class Data{
        @SerializedName("cmd")
        public String cmd;
    }

    public String getCmd(){
        if(data != null){
            return data.cmd;
        }
        return null;
    }
}
