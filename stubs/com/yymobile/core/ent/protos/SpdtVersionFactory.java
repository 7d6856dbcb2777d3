// Stand-in for the host's flavour factory of SpdtVersion: every flavour reports the installed app's version name.
package com.yymobile.core.ent.protos;

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory;
import com.teldafen.mobile.spdt.annotation.SpdtIndex;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.VersionUtil;

@SpdtIndex(clsName = "com.yymobile.core.ent.protos.SpdtVersion")
public class SpdtVersionFactory implements SpdtExpectToActualFactory<SpdtVersion> {
    @Override
    public SpdtVersion create() {
        return new SpdtVersion() {
            @Override
            public String getVersion() {
                return VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionNameWithoutSnapshot();
            }
        };
    }
}
