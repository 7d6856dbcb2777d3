// Replacement for the Meipai partner API: what the Meipai app tells about itself.
package com.teldafen.mobile.meipai.api;

public interface YY2MPInfoAction {
    MPInfo getMpInfo();
}
