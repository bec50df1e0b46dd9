/*
 * Tracks the single active player so that starting one video stops whichever other player was
 * active.
 */
package com.pili.pldroid.xingxing;

public class PlayerManager {

    private static PlayerManager instance;

    private PLVideoTexturePlayer currentPlayer;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        if (null == instance) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void setCurrentPlayer(PLVideoTexturePlayer currentPlayer) {
        // Null clears the record without stopping; the same player again is left playing.
        if (currentPlayer != null && this.currentPlayer != null && this.currentPlayer != currentPlayer) {
            this.currentPlayer.stop();
        }
        this.currentPlayer = currentPlayer;
    }
}
