package com.bratato.wechatmeetingassistant.mode;

/**
 * One score change (moves). created is in epoch seconds; move is a JSON string of a Move.
 */
public class ScoreHistory {

    private String created;
    private String date;
    private String move;
    private String total;

    public String getCreated() {
        return created;
    }

    public String getDate() {
        return date;
    }

    public String getMove() {
        return move;
    }

    public String getTotal() {
        return total;
    }

    /**
     * name "normal" is a plain change; otherwise v holds a code to copy.
     */
    public static class Move {
        private String name;
        private String title;
        private String v;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getV() {
            return v;
        }
    }
}
