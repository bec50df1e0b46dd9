package com.bratato.wechatmeetingassistant.utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The two columns of the job picker: the fields (R.array.job_fields) and, for each field, its jobs
 * (R.array.job_positions, one comma-separated entry per field).
 */
public class JobUtils {
    public ArrayList<String> getJobTitles() {
        return new ArrayList<>(Arrays.asList(App.getAppContext().getResources().getStringArray(R.array.job_fields)));
    }

    public ArrayList<ArrayList<String>> getJobCategories() {
        ArrayList<ArrayList<String>> jobs = new ArrayList<>();
        for (String row : App.getAppContext().getResources().getStringArray(R.array.job_positions)) {
            jobs.add(new ArrayList<>(Arrays.asList(row.split(","))));
        }
        return jobs;
    }
}
