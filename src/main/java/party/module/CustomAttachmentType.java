package party.module;

/**
 * Type codes identify an attachment in its JSON payload, so each must stay unique.
 */
public interface CustomAttachmentType {
    int ERROR_CODE_MEMBER_IN_MUTE_LIST=13004;
        // 自定义消息
        int chargeTime = 101;    // 更新房间计费时间
        int sendGift = 102;    // 赠送礼物
        int anchorLeaved = 103;    // 主持人离开主播间

        //通知消息
        int PartyNotic = 301;    // 聚会通知
        int connectedMic = 302;    // 连线麦
        int disconnectMic = 303;    // 下线麦

}
