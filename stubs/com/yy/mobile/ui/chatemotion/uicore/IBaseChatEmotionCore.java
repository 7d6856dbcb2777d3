// Stand-in for the host's chat-emotion core: the signed-in user's moral (RP) points, answered on the bus.
package com.yy.mobile.ui.chatemotion.uicore;

public interface IBaseChatEmotionCore {
    void requestQueryUserMoral();
}
