// Stand-in for youth banner 1.4's ImageLoader: the app loads each banner image into the view made here.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {
    public View createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, View imageView);
}
