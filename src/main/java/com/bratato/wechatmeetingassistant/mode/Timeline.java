/*
 * Groups a list of TitbitsData entries under one date, with Gson reading them from the JSON keys
 * "date" and "tasks".
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Timeline {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("tasks")
    @Expose
    private List<TitbitsData> tasks = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The accessors are named differently from the field, but Gson reads the tasks field directly,
     * so renaming these methods does not change parsing; returns null when "tasks" was absent.
     */
    public List<TitbitsData> getTitbitsData() {
        return tasks;
    }

    public void setTitbitsData(List<TitbitsData> tasks) {
        this.tasks = tasks;
    }
}
