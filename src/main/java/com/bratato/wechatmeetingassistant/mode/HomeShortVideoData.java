/*
 * Holds a search count under search_num and a list of TaskListData under the key list, both mapped
 * by Gson annotations.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeShortVideoData implements Serializable {
    @Expose
    @SerializedName("search_num")
    private String searchNum;
    /**
     * Java serialization of this object only succeeds if every element in the list is itself
     * serializable; a missing key leaves the list null, not empty.
     */
    @Expose
    @SerializedName("list")
    private List<TaskListData> shortVideoList;

    public String getSearchNum() {
        return searchNum;
    }

    public void setSearchNum(String searchNum) {
        this.searchNum = searchNum;
    }

    public List<TaskListData> getShortVideoList() {
        return shortVideoList;
    }

    public void setShortVideoList(List<TaskListData> shortVideoList) {
        this.shortVideoList = shortVideoList;
    }
}
