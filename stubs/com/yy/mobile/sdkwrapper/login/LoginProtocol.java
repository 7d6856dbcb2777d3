// Stand-in for the sign-in service's protocol: one-time tickets made from the uid, and the device data.
package com.yy.mobile.sdkwrapper.login;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;

import java.util.concurrent.atomic.AtomicInteger;

public interface LoginProtocol {
    /** A one-time ticket for appId (empty while logged out); each call gives a new one. */
    String getOTP(String appId);

    String getDeviceData();

    /** The web token of the signed-in user (empty while logged out). */
    String getWebToken();

    class Factory {
        private static final LoginProtocol INSTANCE = new LoginProtocol() {
            private final AtomicInteger sequence = new AtomicInteger();

            @Override
            public String getOTP(String appId) {
                long uid = LoginUtil.getUid();
                return uid > 0 ? appId + "." + uid + "." + sequence.incrementAndGet() : "";
            }

            @Override
            public String getWebToken() {
                long uid = LoginUtil.getUid();
                return uid > 0 ? "web." + uid : "";
            }

            @Override
            public String getDeviceData() {
                return HiidoSDK.instance().getDeviceId(BasicConfig.getInstance().getAppContext());
            }
        };

        public static LoginProtocol get() {
            return INSTANCE;
        }
    }
}
