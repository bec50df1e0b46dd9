/*
 * Mutable holder for one mic-queue member, read by ChannelManager when it writes the queue entry
 * and the connect or disconnect messages. account is the key in both the queue and the link
 * record; the profile fields and position go into the entry's info object.
 */
package party.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import party.model2.MicStatus;

/**
 * A member of a room's mic queue: the profile shown on the mic seat, the link style, the mic state
 * and the seat position (-1 when it has none).
 */
public class InteractionMember {
    private String account;
    private String name;
    private String avatar;
    private AVChatType avChatType;
    /**
     * Starts at MicStatus.NONE, so a fresh member always has a state to write.
     */
    private MicStatus micStateEnum = MicStatus.NONE;
    private int position = -1;
    private String gender;
    private String age;
    private String signature;
    /**
     * Written as last_time; kept as text, and no format is checked.
     */
    private String time;

    /**
     * Leaves every field at its default; avChatType has no setter, so a member built here keeps it
     * null.
     */
    public InteractionMember() {
    }

    /**
     * The only way to give avChatType a value, which updateQueue needs for the style field.
     */
    public InteractionMember(String account, String name, String avatar, AVChatType avChatType) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.avChatType = avChatType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public AVChatType getAvChatType() {
        return avChatType;
    }

    public MicStatus getMicStateEnum() {
        return micStateEnum;
    }

    public void setMicStateEnum(MicStatus micStateEnum) {
        this.micStateEnum = micStateEnum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
