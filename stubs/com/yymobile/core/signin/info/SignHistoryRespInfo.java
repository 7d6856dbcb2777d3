// Replacement for the host's check-in types: a uid's check-in history of one month (the server's answer).
package com.yymobile.core.signin.info;

import java.util.ArrayList;
import java.util.List;

public class SignHistoryRespInfo {
    public int year;
    /** 1-based. */
    public int month;
    /** Today's day of the month, 0 when the month is not the current one. */
    public int today;
    /** The days of the month checked in. */
    public List<Integer> signDays = new ArrayList<>();
    /** The current run of consecutive check-in days. */
    public int signLongTimesInThisTurn;
    public String ruleTitle;
    public String ruleDetail;

    @Override
    public String toString() {
        return year + "-" + month + " today=" + today + " days=" + signDays + " run=" + signLongTimesInThisTurn;
    }
}
