// Replacement for the host's report protocol: the report request and its response (code 0 accepted, 1 a repeat;
// the request's extend info comes back with it).
package com.yymobile.core.report;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class ReportProtocol {
    public static class MsgMaxType {
        public static final Uint32 ACTIVITY_MAX = new Uint32(1);
    }

    public static void registerProtocols() {
        IEntProtocol.TYPES.put(MsgMaxType.ACTIVITY_MAX + "/" + ReportResp.sMinType, ReportResp.class);
    }

    /** A message of the activity max type. */
    abstract static class ActivityProtocol implements IEntProtocol {
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.ACTIVITY_MAX;
        }
    }

    public static class ReportReq extends ActivityProtocol {
        public static final Uint32 sMinType = new Uint32(1);
        public Uint32 type = new Uint32(0);
        public Uint32 chid = new Uint32(0);
        public Uint32 style = new Uint32(0);
        public Uint32 suid = new Uint32(0);
        public String content = "";
        public String extParUrlEncoder = "";
        public String extProductorParm = "";
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }

        @Override
        public String toString() {
            return "ReportReq{type=" + type + ", chid=" + chid + ", style=" + style + ", suid=" + suid + ", extendInfo=" + extendInfo + "}";
        }
    }

    public static class ReportResp extends ActivityProtocol {
        public static final Uint32 sMinType = new Uint32(2);
        public int code;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMinType() {
            return sMinType;
        }
    }
}
