/*
 * Forwards authentication and party-room requests from the screen to a PartyApi built on the given
 * context, passing each caller's ResultCallback straight through so results arrive there rather
 * than here. No state is kept between calls beyond the context and the API object created once in
 * the constructor.
 */
package party.presenter;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

import party.biz.api.PartyApi;

public class AuthenticatePresenter {
    private Context mContext;
    private PartyApi iParty;

    public AuthenticatePresenter(Context $context){
        mContext=$context;
        iParty=new party.biz.PartyApiImpl($context);
    }
    public void getAuthenticateUrl(String name, String cardCode, ResultCallback<NetworkResult> $listener){
        iParty.getAuthenticateUrl(name,cardCode,$listener);
    }
    public void getAuthenticateState(ResultCallback<NetworkResult> $listener){
        iParty.getAuthenticateState($listener);
    }
    public void getPartyCover(String user_id, ResultCallback<NetworkResult> $listener){
        iParty.getPartyCover(user_id,$listener);
    }
    /**
     * All room settings, including isPrivate and notify, travel to the API as strings in this
     * order, so callers must format them as strings before calling.
     */
    public void createRoom(String name,String user_id,String isPrivate,String description,
                           String party_theme_id,String city,String notify,ResultCallback<NetworkResult> $listener){
        iParty.createRoom(name, user_id, isPrivate, description, party_theme_id, city,notify,$listener);
    }
    public void setPartyCover(String user_id,String cover,ResultCallback<NetworkResult> $listener){
        iParty.setPartyCover(user_id,cover,$listener);
    }
}
