/*
 * Describes one account profile that arrives as JSON through Gson, can be saved to the local
 * database through LitePal's DataSupport base class, and can be passed between Android components
 * as a Parcelable. The three routes cover different fields. Gson maps every field marked Expose.
 * The Parcel pair writes and reads a fixed sequence of 36 strings that leaves out fileList,
 * deviceList, constellation and totalScore. Values are all Strings, and accessors are plain except
 * getIsMembership, which also logs, and getFileList, which never returns null.
 */
package com.bratato.wechatmeetingassistant.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class User extends DataSupport implements Parcelable {
    @Expose
    @SerializedName("id")
    private String userId;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("nick_name")
    private String nickName;
    /**
     * The JSON key is spelled avator, and that exact spelling must stay in the annotation for Gson
     * to fill avatar.
     */
    @Expose
    @SerializedName("avator")
    private String avatar;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("gold")
    private String gold;
    @Expose
    @SerializedName("hot_degree")
    private String hotDegree;
    @Expose
    @SerializedName("fans_num")
    private String fansNum;
    @Expose
    @SerializedName("focus_num")
    private String focusNum;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("wy_user")
    private String wyUser;
    /**
     * Written to the Parcel right after wyUser and read back in the same slot.
     */
    @Expose
    @SerializedName("wy_password")
    private String wyPwd;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("signature")
    private String signature;
    @Expose
    @SerializedName("is_membership")
    private String isMembership;
    @Expose
    @SerializedName("match_gender")
    private String matchGender;
    @Expose
    @SerializedName("membership_date")
    private String membershipDate;
    /**
     * Starts null and stays null when the JSON has no user_extra key; getFileList hides that by
     * returning an empty list. It is not part of the Parcel, so an unparcelled copy also has null
     * here.
     */
    @Expose
    @SerializedName("user_extra")
    private List<MineDetail> fileList = null;
    @Expose
    @SerializedName("born")
    private String born;
    @Expose
    @SerializedName("cvapply_status")
    private String cvapplyStatus;
    @Expose
    @SerializedName("is_popular")
    private String isPopular; //人气号
    @Expose
    @SerializedName("is_gay")
    private String isGay; //是否购买过同性能力
    @Expose
    @SerializedName("is_bind_wx")
    private String isBindWX;
    @Expose
    @SerializedName("is_bind_wb")
    private String isBindWB;
    @Expose
    @SerializedName("is_bind_qq")
    private String isBindQQ;
    @Expose
    @SerializedName("is_bind_phone")
    private String isBindPhone;
    @Expose
    @SerializedName("friends_num")
    private String friendsNum;
    @Expose
    @SerializedName("gay_overtime")
    private String gayOvertime;

    @Expose
    @SerializedName("all_income_gold")
    private String allIncomeGold; //所有收入金币总数
    @Expose
    @SerializedName("affective_state")
    private String affectiveState; //恋爱状态
    @Expose
    @SerializedName("home_town")
    private String hometown; //籍贯
    @Expose
    @SerializedName("profession")
    private String profession; //职业
    /**
     * The field name keeps its underscore, so its accessors are getJob_position and
     * setJob_position.
     */
    @Expose
    @SerializedName("job_position")
    private String job_position; //公司
    @Expose
    @SerializedName("school")
    private String school; //学校
    @Expose
    @SerializedName("age")
    private String age; //年龄
    @Expose
    @SerializedName("gay_time")
    private String gayTime; //同性功能剩余时间
    @Expose
    @SerializedName("has_col")
    private String hasCol; //是否拥有专题
    /**
     * Not written to the Parcel, so a User rebuilt by CREATOR returns null from getDeviceList even
     * when the original held a list.
     */
    @Expose
    @SerializedName("device_list")
    private List<String> deviceList; //设备列表
    /**
     * constellation and totalScore come only from Gson or their setters; the Parcel pair skips
     * both, so they read null after a Parcel round trip.
     */
    @Expose
    @SerializedName("constellation")
    private String constellation;
    @Expose
    @SerializedName("score")
    private String totalScore;

	/**
	 * Reads the strings in exactly the order writeToParcel wrote them. Parcel values carry no
	 * names, so a field added, removed or moved in one method but not the other shifts every later
	 * value into the wrong field. For example, dropping the read of phone would put the nick name
	 * into phone and the avatar into nickName.
	 */
	public User(Parcel in){
        userId = in.readString();
        phone = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        gender = in.readString();
        gold = in.readString();
        hotDegree = in.readString();
        fansNum = in.readString();
        focusNum = in.readString();
        status = in.readString();
        wyUser = in.readString();
        wyPwd = in.readString();
        role = in.readString();
        signature = in.readString();
        isMembership = in.readString();
        matchGender = in.readString();
        membershipDate = in.readString();
        born = in.readString();
        cvapplyStatus = in.readString();
        isPopular = in.readString();
        isGay = in.readString();
        isBindWX = in.readString();
        isBindWB = in.readString();
        isBindQQ = in.readString();
        isBindPhone = in.readString();
        friendsNum = in.readString();
        gayOvertime = in.readString();
        allIncomeGold = in.readString();
        affectiveState = in.readString();
        hometown = in.readString();
        profession = in.readString();
        job_position = in.readString();
        school = in.readString();
        age = in.readString();
        gayTime = in.readString();
        hasCol = in.readString();

    }


    /**
     * Android looks up this public static field named CREATOR when unparcelling a User.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Returns 0 because the Parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 36 strings from userId through hasCol and ignores flags; a null field is written as
     * null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(phone);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(gold);
        dest.writeString(hotDegree);
        dest.writeString(fansNum);
        dest.writeString(focusNum);
        dest.writeString(status);
        dest.writeString(wyUser);
        dest.writeString(wyPwd);
        dest.writeString(role);
        dest.writeString(signature);
        dest.writeString(isMembership);
        dest.writeString(matchGender);
        dest.writeString(membershipDate);
        dest.writeString(born);
        dest.writeString(cvapplyStatus);
        dest.writeString(isPopular);
        dest.writeString(isGay);
        dest.writeString(isBindWX);
        dest.writeString(isBindWB);
        dest.writeString(isBindQQ);
        dest.writeString(isBindPhone);
        dest.writeString(friendsNum);
        dest.writeString(gayOvertime);
        dest.writeString(allIncomeGold);
        dest.writeString(affectiveState);
        dest.writeString(hometown);
        dest.writeString(profession);
        dest.writeString(job_position);
        dest.writeString(school);
        dest.writeString(age);
        dest.writeString(gayTime);
        dest.writeString(hasCol);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHotDegree() {
        return hotDegree;
    }

    public void setHotDegree(String hotDegree) {
        this.hotDegree = hotDegree;
    }

    public String getWyUser() {
        return wyUser;
    }

    public void setWyUser(String wyUser) {
        this.wyUser = wyUser;
    }

    public String getWyPwd() {
        return wyPwd;
    }

    public void setWyPwd(String wyPwd) {
        this.wyPwd = wyPwd;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Each call also passes the current value to LogUtils.log before returning it, so frequent
     * calls produce one log entry per call.
     */
    public String getIsMembership() {
        LogUtils.log("isMembership===>",isMembership);
        return isMembership;
    }

    public void setIsMembership(String isMembership) {
        this.isMembership = isMembership;
    }

    public String getMatchGender() {
        return matchGender;
    }

    public void setMatchGender(String matchGender) {
        this.matchGender = matchGender;
    }

    public String getMembershipDate() {
        return membershipDate;
    }

    public void setMembershipDate(String membershipDate) {
        this.membershipDate = membershipDate;
    }

    /**
     * Returns the stored list when present, otherwise a fresh empty ArrayList on every call. Items
     * added to that fresh list are not kept in the User, so use setFileList to store a list.
     */
    public List<MineDetail> getFileList() {
        if (fileList != null) {
            return fileList;
        }else {
            return new ArrayList<>();
        }
    }

    public void setFileList(List<MineDetail> fileList) {
        this.fileList = fileList;
    }

    public String getBorn() {
        return born;
    }

    public void setBorn(String born) {
        this.born = born;
    }

    public void setCvapplyStatus(String cvapplyStatus) {
        this.cvapplyStatus = cvapplyStatus;
    }

    public String getCvapplyStatus() {
        return cvapplyStatus;
    }

    public String getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(String isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public String getIsBindQQ() {
        return isBindQQ;
    }

    public void setIsBindQQ(String isBindQQ) {
        this.isBindQQ = isBindQQ;
    }

    public String getIsBindWX() {
        return isBindWX;
    }

    public void setIsBindWX(String isBindWX) {
        this.isBindWX = isBindWX;
    }

    public String getIsBindWB() {
        return isBindWB;
    }

    public void setIsBindWB(String isBindWB) {
        this.isBindWB = isBindWB;
    }

    public String getIsPopular() {
        return isPopular;
    }

    public void setIsPopular(String isPopular) {
        this.isPopular = isPopular;
    }

    public String getIsGay() {
        return isGay;
    }

    public void setIsGay(String isGay) {
        this.isGay = isGay;
    }

    public String getFriendsNum() {
        return friendsNum;
    }

    public void setFriendsNum(String friendsNum) {
        this.friendsNum = friendsNum;
    }

    public String getGayOvertime() {
        return gayOvertime;
    }

    public void setGayOvertime(String gayOvertime) {
        this.gayOvertime = gayOvertime;
    }

    public String getAllIncomeGold() {
        return allIncomeGold;
    }

    public void setAllIncomeGold(String allIncomeGold) {
        this.allIncomeGold = allIncomeGold;
    }

    public String getAffectiveState() {
        return affectiveState;
    }

    public void setAffectiveState(String affectiveState) {
        this.affectiveState = affectiveState;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getJob_position() {
        return job_position;
    }

    public void setJob_position(String job_position) {
        this.job_position = job_position;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGayTime() {
        return gayTime;
    }

    public void setGayTime(String gayTime) {
        this.gayTime = gayTime;
    }

    public String getHasCol() {
        return hasCol;
    }

    public void setHasCol(String hasCol) {
        this.hasCol = hasCol;
    }

    /**
     * Unlike getFileList, this returns null when no device_list was set.
     */
    public List<String> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * Backed by the JSON key score, not a key named total_score.
     */
    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
