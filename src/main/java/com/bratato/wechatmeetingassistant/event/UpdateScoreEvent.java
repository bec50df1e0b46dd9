/*
 * Holds a score amount and a boolean. The constructor stores score as addScore and isHas as
 * isHasNotGet, and both can be replaced through setters.
 */
package com.bratato.wechatmeetingassistant.event;

public class UpdateScoreEvent {
    private int addScore;
    private boolean isHasNotGet;

    public UpdateScoreEvent(int score, boolean isHas) {
        addScore = score;
        isHasNotGet = isHas;
    }

    public int getAddScore() {
        return addScore;
    }

    public void setAddScore(int addScore) {
        this.addScore = addScore;
    }

    public boolean isHasNotGet() {
        return isHasNotGet;
    }

    public void setHasNotGet(boolean hasNotGet) {
        isHasNotGet = hasNotGet;
    }
}
