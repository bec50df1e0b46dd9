/*
 * Serializable profile details, mapped from JSON keys and only readable afterwards, since there
 * are no setters. Being Serializable, the whole object can be put into an Intent extra or a Bundle
 * as one value.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonInfo implements Serializable {

    /**
     * The Java name hometown differs from the JSON key home_town, and only the annotation ties
     * them: renaming the field keeps parsing working, but changing the key text breaks it.
     */
    @SerializedName("home_town")
    private String hometown;
    @SerializedName("constellation")
    private String constellation;
    @SerializedName("affective_state")
    private String affectiveState;
    @SerializedName("profession")
    private String profession;
    @SerializedName("job_position")
    private String jobPosition;
    @SerializedName("school")
    private String school;
    @SerializedName("signature")
    private String signature;

    public String getHometown() {
        return hometown;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getAffectiveState() {
        return affectiveState;
    }

    public String getProfession() {
        return profession;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public String getSchool() {
        return school;
    }

    public String getSignature() {
        return signature;
    }
}
