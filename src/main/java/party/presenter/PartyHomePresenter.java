/*
 * Loads the party home screen's data by forwarding each call to a PartyApiImpl made from the given
 * context, with results returned through the caller's ResultCallback. Both list calls turn a
 * boolean into a paging mode string: true sends FRFRESH_NEW ("refresh") and false sends LOAD_MORE
 * ("next").
 */
package party.presenter;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

import party.biz.PartyApiImpl;

/**
 * 派对主页的数据调用
 */
public class PartyHomePresenter {
    private static final String TAG = "PartyHomePresenter";
    private final PartyApiImpl partyImpl;
    public static final String LOAD_MORE = "next";
    public static final String FRFRESH_NEW = "refresh";
    private Context mContext;

    public PartyHomePresenter(Context activity) {
        this.mContext = activity;
        partyImpl = new PartyApiImpl(activity);
    }

    public void getPartyList(boolean isRefresh, ResultCallback<NetworkResult> listener) {
        partyImpl.getPartyList(isRefresh ? FRFRESH_NEW : LOAD_MORE, listener);
    }

    public void getPartyThemeList(ResultCallback<NetworkResult> listener) {
        partyImpl.getPartyThemeList(listener);
    }

    public void getLiveStateList(boolean isRefresh,ResultCallback<NetworkResult> listener){
        partyImpl.getLiveStateList(isRefresh?FRFRESH_NEW:LOAD_MORE,listener);
    }
    public void getAnchorUserInfo(String uid,String user_id,ResultCallback<NetworkResult> listener){
        partyImpl.getAnchorUserInfo(uid,user_id,listener);
    }

    /**
     * Sends the banner id on to the API; the reply goes only to the caller's listener.
     */
    public void putBannerClick(String id,ResultCallback<NetworkResult> listener){
        partyImpl.putBannerClick(id,listener);
    }

}
