/*
 * Displays one image full-screen and picks the view by the image's shape. Glide first decodes the
 * file as a bitmap to read its size; images at least three times taller than wide go to the
 * subsampling view, and the rest are loaded again into a plain ImageView with a PhotoViewAttacher
 * for zoom. A tap on either view posts an ImageClickEvent, which ReviewFragment handles by showing
 * or hiding its header.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.image.photoview.PhotoViewAttacher;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.ImageLoader2;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageEntity;
import com.bratato.wechatmeetingassistant.ui.image.subscaleview.ImageSource;
import com.bratato.wechatmeetingassistant.ui.image.subscaleview.SubsamplingScaleImageView;
import com.bratato.wechatmeetingassistant.ui.image.subscaleview.ImageViewState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.EventBus;

public class ScaleImageFragment extends Fragment implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener {
    private ImageEntity image;
    private View rootView;
    private SubsamplingScaleImageView longImageView;
    private ImageView normalImageView;
    /**
     * Created only on the plain-image path, once Glide reports the drawable ready.
     */
    private PhotoViewAttacher attacher;

    /**
     * Used when the framework recreates the fragment. image is then null, so the load inside the
     * try fails, the error is logged and both views stay empty.
     */
    public ScaleImageFragment() {
    }

    @SuppressLint("ValidFragment")
    public ScaleImageFragment(ImageEntity item) {
        image = item;
    }

    @SuppressLint("InflateParams")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, which is what the InflateParams suppression covers; the
        // returned view is attached by the framework.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.ps_fragment_scale_image, null);
        initViews(savedInstanceState);
        return rootView;
    }

    private void initViews(Bundle savedInstanceState) {
        longImageView = (SubsamplingScaleImageView) rootView.findViewById(R.id.img_long);
        normalImageView = (ImageView) rootView.findViewById(R.id.img_normal);
        try {
            Glide.with(this)
                    .load(image.getPath())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Images at least three times taller than wide go to the subsampling view
                            if (resource.getWidth() * 3 <= resource.getHeight()) {
                                // Example: a 1000×3000 bitmap gives 3000 ≤ 3000 and takes this
                                // branch; 1000×2999 goes to the plain view.
                                longImageView.setVisibility(View.VISIBLE);
                                normalImageView.setVisibility(View.INVISIBLE);
                                longImageView.setImage(ImageSource.uri(image.getPath()),
                                        new ImageViewState(0, new PointF(0, 0), 0));
                                longImageView.setMinimumScaleType(2);
                                // Taps on the long view arrive through onClick.
                                longImageView.setOnClickListener(ScaleImageFragment.this);
                            } else {
                                ImageLoader2.loadPathWithListener(getActivity(), "file://" + image.getPath(), normalImageView,
                                    new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            // Returning false leaves error handling to Glide; both
                                            // views keep their earlier visibility.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                boolean isFromMemoryCache, boolean isFirstResource) {
                                                    // Returning false below lets Glide still put the
                                                    // drawable into normalImageView.
                                                    longImageView.setVisibility(View.INVISIBLE);
                                                    normalImageView.setVisibility(View.VISIBLE);

                                                    attacher = new PhotoViewAttacher(normalImageView);
                                                    // Taps on the zoomable image arrive through
                                                    // onViewTap.
                                                    attacher.setOnViewTapListener(ScaleImageFragment.this);
                                                    return false;
                                        }
                                    });
                            }
                        }
                    });
        }catch (Exception e){
            // Only failures while starting the request land here, such as image being null; errors
            // inside the later callbacks are not caught by this block.
            Log.e("ScaleImageFragment", "Failed to load image", e);
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        EventBus.getDefault().post(new ImageClickEvent());
    }


    @Override
    public void onExit() {
        //do nothing
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ImageClickEvent());
    }

    /**
     * Empty marker event that subscribers match on by type. As an inner class, each instance also
     * holds a reference to the fragment that posted it.
     */
    public class ImageClickEvent {

    }
}
