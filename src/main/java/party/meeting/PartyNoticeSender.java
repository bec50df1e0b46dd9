/*
 * Sends a one-to-one meeting invitation as a custom message. The party image, info, id, password,
 * chat room id and theme go into a PartyNoticAttachment with party type "1". The message text is
 * fixed and history is turned off in the message config. The app-wide latitude and longitude ride
 * along as a remote extension before the message is handed to the SDK's message service.
 */
package party.meeting;

import com.bratato.wechatmeetingassistant.app.App;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import party.module.PartyNoticAttachment;

public class PartyNoticeSender {

    public static void sendPartyNotice(String toAccount, String message, String partyid, String mUrl, String password, String nimId, String title){ PartyNoticAttachment attachment = new PartyNoticAttachment();
        attachment.setPartyImg(mUrl);
        attachment.setPartyInfo(message);
        attachment.setPartyId(partyid);
        attachment.setPartySecret(password);
        attachment.setChatRoomId(nimId);
        attachment.setPartyType("1");
        attachment.setMeetingTheme(title);
        // 构造自定义消息，指定接收者
        String content = "会议邀请";
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        IMMessage message2 = MessageBuilder.createCustomMessage(toAccount, SessionTypeEnum.P2P, content, attachment, config);

        Map<String, Object> body = new HashMap<>();
        // The coordinates are read from App statics at send time, so the message carries whatever
        // values they last held.
        body.put("latitude",App.latitude);
        body.put("longitude",App.longitude);
        message2.setRemoteExtension(body);

        // 发送自定义消息
        NIMClient.getService(MsgService.class).sendMessage(message2, false);
    }
}
