// Replacement for the host's bus events: a page puts a message in the public chat.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_showPublicChatMessage_EventArgs {
    private final long uid;
    private final String nick;
    private final String content;

    public IWebViewClient_showPublicChatMessage_EventArgs(long uid, String nick, String content) {
        this.uid = uid;
        this.nick = nick;
        this.content = content;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }
}
