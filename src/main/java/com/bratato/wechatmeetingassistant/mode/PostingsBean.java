/*
 * Describes one media item of a posting. Source type, content, cover path, size, style, duration
 * and title are kept as strings, alongside an int rotation and boolean flags for serialization,
 * requested focus, republishing, draft data and formation. Only the implicit no-argument
 * constructor exists, so every field is filled one by one through its setter. getDuration is the
 * only getter that converts anything: it turns the stored duration string into a long.
 */
package com.bratato.wechatmeetingassistant.mode;

import android.text.TextUtils;

public class PostingsBean {

    private String source_type;
    private String content;
    private String cover_path;
    /**
     * width and height stay strings; rawWidth and rawHeight below are separate fields, and nothing
     * here keeps the two pairs in step.
     */
    private String width;
    private String height;
    private String style;
    /**
     * Stored as text but read back as a long by getDuration; setDuration accepts any string.
     */
    private String duration;
    private String title;
    private boolean serialization;//分段视频标志
    private String serializationNum;
    /**
     * Reads 0 until setRotate is called, since an int field starts at zero.
     */
    private int rotate; //旋转角度
    /**
     * Every boolean flag in this class reads false until its setter runs.
     */
    private boolean isRequestedFocus; // 是否请求过焦点
    private boolean isRepublish; // 是否是重新发布
    private String compressedPath; // 压缩文件路径
    private String rawWidth;//原视频宽度
    private String rawHeight;//原视频高度
    private boolean isDraftData; // 是否是草稿数据
    private boolean isFormation; // 是否成型

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * TextUtils.isEmpty covers both null and "", and both give 0; "1500" gives 1500L, while
     * non-numeric text such as "1.5" makes Long.valueOf throw NumberFormatException.
     */
    public long getDuration() {
        return TextUtils.isEmpty(duration) ? 0 : Long.valueOf(duration).longValue();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Takes any string; a value that is not a whole number fails only later, when getDuration
     * parses it.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isSerialization() {
        return serialization;
    }

    public void setSerialization(boolean serialization) { this.serialization = serialization; }

    public String getSerializationNum() {
        return serializationNum;
    }

    public void setSerializationNum(String serializationNum) {
        this.serializationNum = serializationNum;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public boolean isRequestedFocus() {
        return isRequestedFocus;
    }

    public void setRequestedFocus(boolean requestedFocus) {
        isRequestedFocus = requestedFocus;
    }

    public boolean isRepublish() {
        return isRepublish;
    }

    public void setRepublish(boolean republish) {
        isRepublish = republish;
    }

    public String getCompressedPath() {
        return compressedPath;
    }

    public void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    public String getRawWidth() {
        return rawWidth;
    }

    public void setRawWidth(String rawWidth) {
        this.rawWidth = rawWidth;
    }

    public String getRawHeight() {
        return rawHeight;
    }

    public void setRawHeight(String rawHeight) {
        this.rawHeight = rawHeight;
    }

    public boolean isDraftData() {
        return isDraftData;
    }

    public void setDraftData(boolean draftData) {
        isDraftData = draftData;
    }

    public boolean isFormation() {
        return isFormation;
    }

    public void setFormation(boolean formation) {
        isFormation = formation;
    }
}
