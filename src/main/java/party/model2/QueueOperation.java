/*
 * Queue and mic operations, each carrying a fixed int code from 1 to 6, which getValue returns.
 */
package party.model2;

/**
 * 队列操作类型
 */
public enum QueueOperation {
    JOIN_QUEUE(1),      // 加入用户列表
    EXIT_QUEUE(2),      // 退出用户列表
    CONNECTING_MIC(3),  // 连接麦
    DISCONNECT_MIC(4),  // 断开麦
    REJECT_CONNECTING(5), // 拒绝用户连线
    JOIN_PRIVATE_QUEUE(6);// 加入私聊队列

    private int value;

    QueueOperation(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
