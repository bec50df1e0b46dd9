/*
 * Groups an ImageView with a Long time, a frame count and an image name, all set together through
 * the single constructor and changeable afterwards through setters.
 */
package party.model;

import android.widget.ImageView;

public class GifModel {
    /**
     * Holds a reference to the view itself, so the model stays tied to that view for as long as
     * the model is kept.
     */
    private ImageView suface;
    /**
     * Boxed Long, so it can hold null; unboxing a null into a primitive long throws
     * NullPointerException.
     */
    private Long time;
    private int frameCount;
    private String imageFormName;



    public GifModel(ImageView suface,Long time,int frameCount,String imageFormName){
        this.suface=suface;
        this.time=time;
        this.frameCount=frameCount;
        this.imageFormName=imageFormName;
    }



    public ImageView getSuface() {
        return suface;
    }

    public void setSuface(ImageView suface) {
        this.suface = suface;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public String getImageFormName() {
        return imageFormName;
    }

    public void setImageFormName(String imageFormName) {
        this.imageFormName = imageFormName;
    }
}
