/*
 * Serializable record of a member's user id, avatar and an int VIP flag.
 */
package party.model;

import java.io.Serializable;

/**
 * <P>类描述：Party在线会员</P>
 */

public class PartyOnlineMemberModel implements Serializable{

    private String user_id;
    private String avator;
    private int vip;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    /**
     * Both accessors use the name Is_vip but read and write the field vip, so name-based mapping
     * sees vip.
     */
    public int getIs_vip() {
        return vip;
    }

    public void setIs_vip(int is_vip) {
        this.vip = is_vip;
    }
}
