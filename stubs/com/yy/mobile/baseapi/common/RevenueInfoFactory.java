// Stand-in for the host's flavour factory of RevenueInfo: the source type is the current flavour's name ("" by default).
package com.yy.mobile.baseapi.common;

import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory;
import com.teldafen.mobile.spdt.annotation.SpdtIndex;

@SpdtIndex(clsName = "com.yy.mobile.baseapi.common.RevenueInfo")
public class RevenueInfoFactory implements SpdtExpectToActualFactory<RevenueInfo> {
    @Override
    public RevenueInfo create() {
        RevenueInfo info = new RevenueInfo();
        // The default flavour is an anonymous object: its simple name is "".
        info.srcType = Spdt.currentFlavor().getClass().getSimpleName().toLowerCase();
        return info;
    }
}
