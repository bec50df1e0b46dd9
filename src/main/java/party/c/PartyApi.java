package party.c;

import android.content.Context;

import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

/**
 * The party client as the main screen names it; load fetches the party themes at start.
 */
public class PartyApi extends party.api.PartyApi {

    public PartyApi(Context context) {
        super(context);
    }

    public void load(ResultCallback<NetworkResult> listener) {
        getPartyThemeList(listener);
    }
}
