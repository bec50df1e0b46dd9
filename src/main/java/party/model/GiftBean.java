/*
 * Mutable description of a single gift event, filled through setters or by Gson, covering sender
 * details, receiver, gift identity, frame count and combo count. Identity for equals and hashCode
 * rests on only two fields, gift_id and from_nick_name, so instances differing elsewhere still
 * count as the same entry in sets and maps.
 */
package party.model;

import com.google.gson.annotations.SerializedName;

public class GiftBean{

    /**
     * A primitive int, so it reads as 0 until set, never null.
     */
    private int addTime;// 礼物添加时间

    private int frame_num;
    private String img_url;
    private String source_name;
    private String gift_id;
    private String from_user;
    private String from_nick_name;
    private String from_avator;
    private String from_gender;
    private String from_age;
    private String to_nick_name;
    private String combo_num;
    private String gift_name;
    private String to_user;
    /**
     * The accessors for this flag are named isGift and setGift rather than getIsGift.
     */
    private boolean isGift;
    /**
     * Gson reads and writes this field under the JSON key hit_id, not signal; the Java accessors
     * still use the name signal.
     */
    @SerializedName("hit_id")
    private String signal;

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public int getFrame_num() {
        return frame_num;
    }

    public void setFrame_num(int frame_num) {
        this.frame_num = frame_num;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public String getFrom_nick_name() {
        return from_nick_name;
    }

    public void setFrom_nick_name(String from_nick_name) {
        this.from_nick_name = from_nick_name;
    }

    public String getFrom_avator() {
        return from_avator;
    }

    public void setFrom_avator(String from_avator) {
        this.from_avator = from_avator;
    }

    public String getFrom_gender() {
        return from_gender;
    }

    public void setFrom_gender(String from_gender) {
        this.from_gender = from_gender;
    }

    public String getFrom_age() {
        return from_age;
    }

    public void setFrom_age(String from_age) {
        this.from_age = from_age;
    }

    public String getTo_nick_name() {
        return to_nick_name;
    }

    public void setTo_nick_name(String to_nick_name) {
        this.to_nick_name = to_nick_name;
    }

    public String getCombo_num() {
        return combo_num;
    }

    public void setCombo_num(String combo_num) {
        this.combo_num = combo_num;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    /**
     * Two beans are equal when gift_id and from_nick_name each match, with null matching only
     * null; frame_num, combo_num, to_user and the rest are ignored. For example, gift_id "7" from
     * nick "a" equals another bean with the same two values even if combo_num differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() rather than instanceof means an instance of a subclass never equals a
        // plain GiftBean.
        if (o == null || getClass() != o.getClass()) return false;

        GiftBean giftBean = (GiftBean) o;

        if (gift_id != null ? !gift_id.equals(giftBean.gift_id) : giftBean.gift_id != null)
            return false;
        return from_nick_name != null ? from_nick_name.equals(giftBean.from_nick_name) : giftBean.from_nick_name == null;

    }

    /**
     * Built from the same two fields as equals so equal beans share a hash. Example: gift_id "7"
     * and from_nick_name "a" give 31 * 55 + 97 = 1802; a null field contributes 0.
     */
    @Override
    public int hashCode() {
        int result = gift_id != null ? gift_id.hashCode() : 0;
        result = 31 * result + (from_nick_name != null ? from_nick_name.hashCode() : 0);
        return result;
    }
}
