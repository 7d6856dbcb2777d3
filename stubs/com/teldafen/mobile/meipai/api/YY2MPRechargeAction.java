// Replacement for the Meipai partner API: the partner app's recharge dialog.
package com.teldafen.mobile.meipai.api;

import android.content.Context;

public interface YY2MPRechargeAction {
    void showRechargeDialog(Context context);
}
