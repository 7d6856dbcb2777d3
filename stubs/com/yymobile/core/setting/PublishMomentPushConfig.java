// Replacement for the host's protocol messages of the moment-publish push setting (sent through the ent core).
package com.yymobile.core.setting;

import com.yy.mobile.yyprotocol.core.Uint32;

public class PublishMomentPushConfig {
    public static class PQueryMomentPushNoticeStatusReq {
        public Uint32 uid;
    }

    public static class PQueryMomentPushNoticeStatusRes {
        public Uint32 result = new Uint32(0);
        public boolean status;
    }

    public static class PAddMomentPushNoticeStatusReq {
        public Uint32 uid;
        public boolean status;
    }

    public static class PAddMomentPushNoticeStatusRsp {
        public Uint32 result = new Uint32(0);
    }
}
