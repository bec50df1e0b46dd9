package com.bratato.wechatmeetingassistant.ui.listener;

import party.model.PartyVideoPlayBackModel;

/**
 * Click callback receiving the PartyVideoPlayBackModel of the chosen item.
 */
public interface PlayBackItemListener {

    void onPlayBackItemClickListener(PartyVideoPlayBackModel playbackModel);

}
