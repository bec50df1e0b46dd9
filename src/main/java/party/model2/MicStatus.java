package party.model2;

/**
 * 麦位状态
 * <p>
 * value: 状态码
 */
public enum MicStatus {
    NONE(0),            // 无状态
    WAITING(1),         // 排队中
    CONNECTING(2),      // 麦连接中
    CONNECTED(3),       // 麦连接成功
    LEAVING(4);         // 离开麦

    private int value;

    MicStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 根据状态码返回状态，无匹配时返回 NONE
     * @param value 状态码
     * @return MicStatus
     */
    public static MicStatus fromValue(int value) {
        // Codes are unique, so the first match is the only match. Any unknown code falls back to
        // NONE rather than null.
        for (MicStatus status : MicStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return MicStatus.NONE;
    }
}
