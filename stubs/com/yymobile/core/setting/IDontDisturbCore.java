// Stand-in for the host's do-not-disturb core: queries and updates answered on the plug-in bus.
package com.yymobile.core.setting;

public interface IDontDisturbCore {
    void queryDontDisturbStatus(long uid);

    /** 1 on, 0 off, for the signed-in user. */
    void updateDontDisturbSetting(int enable);
}
