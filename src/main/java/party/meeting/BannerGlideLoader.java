/*
 * Plugs Glide into the banner widget's loader hook. Each page view is cast to an ImageView and
 * filled with a center-cropped bitmap, showing a placeholder until loading ends.
 */
package party.meeting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object resId, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Adding an empty string turns any path object into text before Glide loads it.
        Glide.with(context)
                .load(resId + "")
                .asBitmap()
                .placeholder(R.drawable.placeholder_mine)
                .into(imageView);
    }
}
