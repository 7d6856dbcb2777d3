// Stand-in for the host's user-card core: the cards are the host's dialogs.
package com.yy.mobile.ui.anchorInfoCard.uicore;

import android.support.v4.app.FragmentManager;

public interface IAnchorInfoCardCore {
    void showAnchorInfoCard(FragmentManager manager, long uid, boolean fromChannel);

    void showPersonalInfoCard(FragmentManager manager, long uid, boolean fromChannel);
}
