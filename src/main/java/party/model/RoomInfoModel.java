/*
 * Serializable room description mapped by Gson, where each field carries SerializedName for its
 * JSON key and Expose so it is still included when Gson is built to skip fields lacking that
 * annotation. Fields and accessors are interleaved rather than grouped, but each getter and setter
 * just reads or writes its own field.
 */
package party.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoomInfoModel implements Serializable{
    @SerializedName("userid")
    @Expose
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The JSON key must be exactly roomid, without an underscore, unlike left_time.
     */
    @SerializedName("roomid")
    @Expose
    private String roomid;
    @SerializedName("left_time")
    @Expose
    private String left_time;
    /**
     * setOnsit stores the given list reference and getOnsit returns that same list, so changes
     * made through either side are shared. For Java serialization the list instance must itself be
     * serializable.
     */
    @SerializedName("onsit")
    @Expose
    private List<String> onsit;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public List<String> getOnsit() {
        return onsit;
    }

    public void setOnsit(List<String> onsit) {
        this.onsit = onsit;
    }

    public String getLeft_time() {
        return left_time;
    }

    public void setLeft_time(String left_time) {
        this.left_time = left_time;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    @SerializedName("numbers")
    @Expose
    private String numbers;

    /**
     * Prints roomid, onsit, left_time, numbers, userid and name only; cover, prikey, nick_mame,
     * index, focus and desc are left out of the output. onsit appears in quotes using the list's
     * own toString, for example onsit='[a, b]'.
     */
    @Override
    public String toString() {
        return "RoomInfoModel{" +
                "roomid='" + roomid + '\'' +
                ", onsit='" + onsit + '\'' +
                ", left_time='" + left_time + '\'' +
                ", numbers='" + numbers + '\'' +
                ", userid='" + userid + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("name")
    @Expose
    private String name;

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    @SerializedName("cover")
    @Expose
    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @SerializedName("prikey")
    @Expose
    private String prikey;

    public String getPrikey() {
        return prikey;
    }

    public void setPrikey(String prikey) {
        this.prikey = prikey;
    }



    /**
     * The JSON key is spelled nick_mame, matching the field, so a payload using any other spelling
     * leaves this null.
     */
    @SerializedName("nick_mame")
    @Expose
    private String nick_mame;

    public String getNick_mame() {
        return nick_mame;
    }

    public void setNick_mame(String nick_mame) {
        this.nick_mame = nick_mame;
    }

    @SerializedName("index")
    @Expose
    private String index;
    /**
     * A primitive boolean, so a missing focus key leaves it false rather than null.
     */
    @SerializedName("focus")
    @Expose
    private boolean focus;
    @SerializedName("desc")
    @Expose
    private String desc;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
