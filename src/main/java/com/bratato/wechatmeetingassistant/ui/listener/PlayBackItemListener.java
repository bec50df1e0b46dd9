package com.bratato.wechatmeetingassistant.ui.listener;

import party.model.PartyVideoPlayBackModel;

/**
 * Click callbacks: the PartyVideoPlayBackModel of the chosen item, or the host's user id for the header card.
 */
public interface PlayBackItemListener {

    void onPlayBackItemClickListener(PartyVideoPlayBackModel playbackModel);

    void onPlayBackHeaderViewItemClickListener(String userid);

}
