/*
 * Forwards live online-list requests to a PartyApi built from the given context: paging the list
 * by index, removing a member from a channel, and attentionUser or cancelAttentionUser, with every
 * result delivered to the caller's ResultCallback.
 */
package party.presenter;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

import party.biz.api.PartyApi;

public class PartyOnlineListPresenter {
    private Context mContext;
    private PartyApi iParty;

    public PartyOnlineListPresenter(Context $context){
        mContext=$context;
        iParty=new party.biz.PartyApiImpl($context);
    }
    /**
     * index is passed unchanged, so its paging base is whatever the API uses.
     */
    public void getLiveOnlineList(String uid, String cid, int index, ResultCallback<NetworkResult> $listener){
        iParty.getLiveOnlineList(uid,cid,index,$listener);
    }
    public void removeLiveMember(String user_id, String cid, ResultCallback<NetworkResult> $listener){
        iParty.removeLiveMember(user_id,cid,$listener);
    }
    public void attentionUser(String focusUser,ResultCallback<NetworkResult> $listener){
        iParty.attentionUser(focusUser,$listener);
    }
    public void cancelAttentionUser(String focusUser,ResultCallback<NetworkResult> $listener){
        iParty.cancelAttentionUser(focusUser,$listener);
    }
}
