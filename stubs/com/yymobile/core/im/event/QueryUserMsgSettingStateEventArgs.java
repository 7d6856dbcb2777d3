// Replacement for the host's IM events: the answer to a message-settings query (resCode 0 = ok; 1 = on, 0 = off).
package com.yymobile.core.im.event;

import java.util.Map;

public class QueryUserMsgSettingStateEventArgs {
    private final int taskId;
    private final long uid;
    private final int resCode;
    private final Map<String, Byte> msgSettings;

    public QueryUserMsgSettingStateEventArgs(int taskId, long uid, int resCode, Map<String, Byte> msgSettings) {
        this.taskId = taskId;
        this.uid = uid;
        this.resCode = resCode;
        this.msgSettings = msgSettings;
    }

    public int getTaskId() {
        return taskId;
    }

    public long getUid() {
        return uid;
    }

    public int getResCode() {
        return resCode;
    }

    public Map<String, Byte> getMsgSettings() {
        return msgSettings;
    }
}
