// Stand-in for the host's user-card core: records the card last asked for ("anchor:UID" or "personal:UID").
package com.yy.mobile.ui.anchorInfoCard.uicore;

import android.support.v4.app.FragmentManager;

import com.yy.mobile.util.log.MLog;

public class AnchorInfoCardCoreImpl implements IAnchorInfoCardCore {
    private String shownCard;

    @Override
    public void showAnchorInfoCard(FragmentManager manager, long uid, boolean fromChannel) {
        shown("anchor:" + uid);
    }

    @Override
    public void showPersonalInfoCard(FragmentManager manager, long uid, boolean fromChannel) {
        shown("personal:" + uid);
    }

    private void shown(String card) {
        shownCard = card;
        MLog.info("AnchorInfoCardCore", "card %s", card);
    }

    public String getShownCard() {
        return shownCard;
    }
}
