/*
 * Describes one image folder for the picture selector: its name, the image count, the path shown
 * as its cover, and its list of images. The folder can be sent in a Parcel, and its images are
 * packed inside it as typed ImageEntity entries.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 图片选择 图片文件夹实体
 */
public class ImageFolderEntity implements Parcelable {

    /**文件夹名称*/
    private String folderName;
    /**图片数量*/
    private int imageCount;
    /**路径*/
    private String firstImagePath;
    /** 文件夹里的图片*/
    private List<ImageEntity> images;

    /**
     * imageCount is stored as given and is not derived from images.size(), so the two can differ
     * unless the caller keeps them in step; for example, a folder built with count 3 and a list of
     * 5 images reports 3.
     */
    public ImageFolderEntity(String folderName, int imageCount, String firstImagePath, List<ImageEntity> images) {
        this.folderName = folderName;
        this.imageCount = imageCount;
        this.firstImagePath = firstImagePath;
        this.images = images;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int count) {
        this.imageCount = count;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    /**
     * The no-argument constructor leaves every field at its default: null strings, a count of 0
     * and a null list.
     */
    public ImageFolderEntity() {
    }

    public static final Creator<ImageFolderEntity> CREATOR = new Creator<ImageFolderEntity>() {
        @Override
        public ImageFolderEntity createFromParcel(Parcel in) {
            return new ImageFolderEntity(in);
        }

        @Override
        public ImageFolderEntity[] newArray(int size) {
            return new ImageFolderEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folderName);
        dest.writeInt(imageCount);
        dest.writeString(firstImagePath);
        // writeTypedList writes a length of -1 for a null list, so a folder with no list set
        // survives the round trip as null rather than an empty list.
        dest.writeTypedList(images);
    }

    /**
     * Field order must match writeToParcel: name, count, cover path, then the typed image list.
     */
    protected ImageFolderEntity(Parcel in) {
        folderName = in.readString();
        imageCount = in.readInt();
        firstImagePath = in.readString();
        // Rebuilds each image with ImageEntity.CREATOR and returns null when the written length
        // was -1.
        images = in.createTypedArrayList(ImageEntity.CREATOR);
    }

}
