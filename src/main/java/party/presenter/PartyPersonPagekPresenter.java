/*
 * Forwards a user info lookup and attentionUser or cancelAttentionUser requests to a PartyApi
 * built from the given context, returning each reply through the caller's ResultCallback.
 */
package party.presenter;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

import party.biz.api.PartyApi;

public class PartyPersonPagekPresenter {
    private Context mContext;
    private PartyApi iParty;

    public PartyPersonPagekPresenter(Context $context){
        mContext = $context;
        iParty=new party.biz.PartyApiImpl($context);
    }
    /**
     * uid and user_id reach the API as two separate ids, in this order.
     */
    public void getAnchorUserInfo(String uid, String user_id, ResultCallback<NetworkResult> $listener){
        iParty.getAnchorUserInfo(uid,user_id,$listener);
    }
    public void attentionUser(String focusUser,ResultCallback<NetworkResult> $listener){
        iParty.attentionUser(focusUser,$listener);
    }
    public void cancelAttentionUser(String focusUser,ResultCallback<NetworkResult> $listener){
        iParty.cancelAttentionUser(focusUser,$listener);
    }
}
