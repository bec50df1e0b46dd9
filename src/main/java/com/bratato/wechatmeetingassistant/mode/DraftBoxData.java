/*
 * Holds a draft list under draft_list and a single draft under draft_detail; a response that
 * carries only one of the keys leaves the other field null.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DraftBoxData {
    @Expose
    @SerializedName("draft_list")
    private List<DraftBean> draftBox;
    @Expose
    @SerializedName("draft_detail")
    private DraftBean draftDetail;

    public List<DraftBean> getDraftBox() {
        return draftBox;
    }

    public void setDraftBox(List<DraftBean> draftBox) {
        this.draftBox = draftBox;
    }

    public DraftBean getDraftDetail() {
        return draftDetail;
    }

    public void setDraftDetail(DraftBean draftDetail) {
        this.draftDetail = draftDetail;
    }
}
