// Replacement for the host's moment types: where a moment was opened from, with its statistics code.
package com.yymobile.core.moment.request;

public enum MomentFrom {
    InteractiveMessage(4);

    private final int statistic;

    MomentFrom(int statistic) {
        this.statistic = statistic;
    }

    public int getStatistic() {
        return statistic;
    }
}
