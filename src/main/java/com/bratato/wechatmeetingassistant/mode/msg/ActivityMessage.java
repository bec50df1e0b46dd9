/*
 * Plain data holder for one activity message: each field is a String with a public getter and
 * setter, and no method validates, converts or copies a value, so whatever a caller or
 * deserializer stores comes back unchanged.
 */
package com.bratato.wechatmeetingassistant.mode.msg;

/**
 * Description:活动消息
 */
public class ActivityMessage {
    /**
     * Kept as a string, not a number or date; nothing in this class parses it, so callers must
     * convert it themselves.
     */
    private String time;        //时间戳
    private String img;         //活动图片显示url
    private String title;       //消息标题
    /**
     * The underscored field names match their accessor names (getJump_type, setJump_type and the
     * rest), so any bean-style mapping by property name depends on these exact spellings; renaming
     * a field without its accessors breaks that match.
     */
    private String jump_type;   //跳转类型
    private String jump_dest;   //跳转目标
    private String jump_id;     //对应jump_dest，进去需要的id
    private String id;
    private String share_icon;
    private String share_subtitle;
    private String ownerId;
    /**
     * Also a plain string rather than a boolean; no accepted values are enforced here.
     */
    private String is_read;     //是否已读
    private String jump_title;
    
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_dest() {
        return jump_dest;
    }

    public void setJump_dest(String jump_dest) {
        this.jump_dest = jump_dest;
    }

    public String getJump_id() {
        return jump_id;
    }

    public void setJump_id(String jump_id) {
        this.jump_id = jump_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_subtitle() {
        return share_subtitle;
    }

    public void setShare_subtitle(String share_subtitle) {
        this.share_subtitle = share_subtitle;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getJump_title() {
        return jump_title;
    }

    public void setJump_title(String jump_title) {
        this.jump_title = jump_title;
    }
}
