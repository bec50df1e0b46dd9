/*
 * Plain data holders for the picture selector: an image with its path, time, size, selection flag
 * and position; a folder that groups images; and the page kind with a Bundle of arguments that
 * goes with it. ImageEntity and ImageFolderEntity are Parcelable, so they can travel in Intents
 * and Bundles. The folder's parcel form embeds its images through ImageEntity.CREATOR.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片
 */
public class ImageEntity implements Parcelable {

    /**位置*/
    private int position = 0;

    /** 路径*/
    private String path;
    /** 日期*/
    private long time;
    /** 文件大小*/
    private long size;
    /** 是否选中*/
    private boolean selected;

    /**
     * Position defaults to 0 and is not set by either public constructor, so callers assign it
     * with setPosition after creation.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int number) {
        this.position = number;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: path, time, size, selected as
     * one byte, position. Changing the order on one side only would misread every field after the
     * change.
     */
    protected ImageEntity(Parcel in) {
        path = in.readString();
        time = in.readLong();
        size = in.readLong();
        selected = in.readByte() != 0;
        position = in.readInt();
    }

    /**
     * Used for images found on storage; each starts unselected, and position stays 0 until set.
     */
    public ImageEntity(String path, long time, long size) {
        this.path=path;
        this.time=time;
        this.size=size;
        this.selected = false;
    }

    /**
     * Sets only path and selection, so time and size stay 0 and position stays 0.
     */
    public ImageEntity(String path,boolean isSelected) {
        this.path=path;
        this.selected = isSelected;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel in) {
            return new ImageEntity(in);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeLong(size);
        // The boolean is stored as one byte, 1 for selected and 0 otherwise; the reader treats any
        // non-zero byte as selected.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(position);
    }

}
