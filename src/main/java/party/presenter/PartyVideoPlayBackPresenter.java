/*
 * Forwards a paged request for a channel's video playback list, plus attentionUser and
 * cancelAttentionUser requests, to a PartyApi built from the given context, each reply going to
 * the caller's ResultCallback.
 */
package party.presenter;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

import party.biz.api.PartyApi;

public class PartyVideoPlayBackPresenter {
    private Context mContext;
    private PartyApi iParty;

    public PartyVideoPlayBackPresenter(Context $context){
        mContext=$context;
        iParty=new party.biz.PartyApiImpl($context);
    }
    /**
     * index and channel_id go to the API unchanged; paging is left to it.
     */
    public void getPartyVideoPlayBackList(int index, String channel_id,ResultCallback<NetworkResult> $listener){
        iParty.getPartyVideoPlayBackList(index,channel_id,$listener);
    }
    public void attentionUser(String focusUser,ResultCallback<NetworkResult> $listener){
        iParty.attentionUser(focusUser,$listener);
    }
    public void cancelAttentionUser(String focusUser,ResultCallback<NetworkResult> $listener){
        iParty.cancelAttentionUser(focusUser,$listener);
    }
}
