package party.api;

import android.content.Context;

import party.biz.PartyApiImpl;

/**
 * The party client as the live room screens name it; the calls are PartyApiImpl's.
 */
public class PartyApi extends PartyApiImpl {

    public PartyApi(Context context) {
        super(context);
    }
}
