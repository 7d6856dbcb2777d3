// Replacement for the host's bus events: an action of the game-match page (-1 when it named none).
package com.yy.mobile.event;

public class GameCompetitionActionEventArgs {
    private final int action;

    public GameCompetitionActionEventArgs(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
