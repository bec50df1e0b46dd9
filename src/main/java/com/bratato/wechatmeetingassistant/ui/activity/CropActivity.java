/*
 * Image cropping screen driven by intent extras. The input and output Uris, an optional aspect
 * ratio and an optional maximum result size configure a GestureCropImageView, which allows scaling
 * but not rotation. The save button crops, writes a JPEG to the output Uri and returns RESULT_OK
 * with the Uri and ratio. Load or crop failures return result code 96 with the throwable.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.OverlayView;
import com.kevin.crop.view.TransformImageView;
import com.kevin.crop.view.UCropView;

import java.io.OutputStream;

public class CropActivity extends BaseActivity {

    /**
     * Both views are taken from mUCropView in initView, so they are null until then.
     */
    GestureCropImageView cropImageView;
    OverlayView overlayView;
    private Uri outputUri;
    private long clickTime, saveTime;


    @BindView(R.id.titleBarView)
    TitleBarView mTitleBarView;

    @BindView(R.id.weixin_act_ucrop)
    UCropView mUCropView;

    @BindView(R.id.crop_act_save_imb)
    ImageButton mSaveFab;

    /**
     * Called by the crop view once loading ends; it fades the view in on success and closes the
     * screen on failure.
     */
    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.crop_fade_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility and the wrap-to-crop-bounds fit are applied when the fade begins,
                    // so the image appears already fitted.
                    mUCropView.setVisibility(View.VISIBLE);
                    cropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mUCropView.startAnimation(animation);
        }

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadFailure(Exception e) {
            setError(e);
            finish();
        }

    };

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_crop;
    }

    @Override
    public void initView() {
        mTitleBarView.setTitle(R.string.Cut_pictures);
        cropImageView = mUCropView.getCropImageView();
        overlayView = mUCropView.getOverlayView();
        setupCropView();
    }

    /**
     * Configures and styles both views (CropImageView, OverlayView).
     */
    private void setupCropView() {
        // Scaling stays on while rotation is off, so onRotate in the listener has nothing to react
        // to.
        cropImageView.setScaleEnabled(true);
        cropImageView.setRotateEnabled(false);

        overlayView.setDimmedColor(Color.parseColor("#AA000000"));
        overlayView.setOvalDimmedLayer(false);
        overlayView.setShowCropFrame(true);
        overlayView.setShowCropGrid(false);

        Intent intent = getIntent();
        handleIntent(intent);

    }

    private void handleIntent(Intent intent) {

        // The extra keys use the crop library's names, which lets callers of that library launch
        // this screen unchanged.
        Uri imageUri = intent.getParcelableExtra("com.kevin.crop.InputUri");
        outputUri = intent.getParcelableExtra("com.kevin.crop.OutputUri");

        // Both Uris are required. When either is missing, the error result is set and the
        // activity closes.
        if (imageUri != null && outputUri != null) {
            // If setting the image throws, the error result is recorded but the activity stays
            // open.
            try {
                cropImageView.setImageUri(imageUri);
            } catch (Exception e) {
                setError(e);
            }
        } else {
            // finish() does not return from this method, so the remaining setup below still runs
            // before the activity closes.
            setError(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }

        // Aspect ratio options
        if (intent.getBooleanExtra("com.kevin.crop.AspectRatioSet", false)) {
            float aspectRatioX = intent.getFloatExtra("com.kevin.crop.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("com.kevin.crop.AspectRatioY", 0);

            // The ratio is X divided by Y, so 16 and 9 give about 1.78. If either value is zero or
            // negative, 0 is passed instead.
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                cropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                cropImageView.setTargetAspectRatio(0.0F);
            }
        }

        // Result bitmap max size options
        if (intent.getBooleanExtra("com.kevin.crop.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("com.kevin.crop.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.kevin.crop.MaxSizeY", 0);

            // Both limits must be positive. Otherwise neither is applied and only a warning is
            // logged.
            if (maxSizeX > 0 && maxSizeY > 0) {
                cropImageView.setMaxResultImageSizeX(maxSizeX);
                cropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w("CropActivity", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }

        cropImageView.setTransformImageListener(transformListener);

        // Each tap starts a fresh crop and save attempt.
        mSaveFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTime = System.currentTimeMillis();
                saveCroppedImage();
            }
        });

    }

    /**
     * Crops, writes and returns in one pass. Any exception becomes an error result and closes the
     * screen, while a null bitmap records an error but leaves the screen open.
     */
    private void saveCroppedImage() {
        OutputStream outputStream = null;
        try {
            Bitmap bitmap = cropImageView.cropImage();
            if (bitmap != null) {
                outputStream = getContentResolver().openOutputStream(outputUri);
                // Written as JPEG at quality 85 to the stream opened on outputUri. The bitmap is
                // recycled only after compress finishes with it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                bitmap.recycle();
                setResultUri(outputUri, cropImageView.getTargetAspectRatio());
                saveTime=System.currentTimeMillis();
                finish();
            } else {
                setError(new NullPointerException("CropImageView.cropImage() returned null."));
            }
        } catch (Exception e) {
            setError(e);
            finish();
        } finally {
            // Runs on every path, so the stream is closed whether the save succeeded or threw.
            com.kevin.crop.util.BitmapLoadUtils.close(outputStream);
        }
    }

    /**
     * The returned extras use the same keys as the input, so the caller reads back the Uri it
     * supplied along with the ratio that was used.
     */
    private void setResultUri(Uri uri, float resultAspectRatio) {
        setResult(RESULT_OK, new Intent()
                        .putExtra("com.kevin.crop.OutputUri", uri)
                        .putExtra("com.kevin.crop.CropAspectRatio", resultAspectRatio)
        );
    }

    /**
     * Every failure path shares result code 96, with the throwable stored in the error extra.
     */
    private void setError(Throwable throwable) {
        setResult(96, new Intent().putExtra("com.kevin.crop.Error", throwable));

    }
}
