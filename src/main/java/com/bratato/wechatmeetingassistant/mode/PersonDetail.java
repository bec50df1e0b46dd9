/*
 * Groups a person's info, account info and a guard top list, parsed from person_info, account_info
 * and guard_top_list.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also needs PersonInfo, AccountInfo and GuardTopAvator to be
 * serializable, since they are held in its fields.
 */
public class PersonDetail implements Serializable{

    @Expose
    @SerializedName("person_info")
    private PersonInfo personInfo;
    @Expose
    @SerializedName("account_info")
    private AccountInfo accountInfo;
    /**
     * Starts null, not empty, and stays null when the key is absent, so callers must check for
     * null before iterating.
     */
    @Expose
    @SerializedName("guard_top_list")
    private List<GuardTopAvator> guardTopList = null;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public List<GuardTopAvator> getGuardTopList() {
        return guardTopList;
    }

    public void setGuardTopList(List<GuardTopAvator> guardTopList) {
        this.guardTopList = guardTopList;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }
}
