// Stand-in for the kevin crop (uCrop fork) TransformImageView: an ImageView that loads a Uri off the layout pass and moves the image with a matrix, reporting load, scale and rotation to a listener.
package com.kevin.crop.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kevin.crop.util.BitmapLoadUtils;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {
    private static final int MAX_SIDE = 2048;
    protected final Matrix matrix = new Matrix();
    protected Bitmap bitmap;
    protected TransformImageListener listener;

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.listener = listener;
    }

    public void setImageUri(final Uri uri) throws Exception {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Decodes on the UI thread and ignores EXIF orientation, whereas uCrop loads
                    // the image off the main thread and turns it upright first.
                    bitmap = decode(uri);
                } catch (Exception e) {
                    if (listener != null) listener.onLoadFailure(e);
                    return;
                }
                setImageBitmap(bitmap);
                onImageLaidOut();
                if (listener != null) listener.onLoadComplete();
            }
        });
    }

    private Bitmap decode(Uri uri) throws IOException {
        ContentResolver resolver = getContext().getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            BitmapLoadUtils.close(in);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        in = resolver.openInputStream(uri);
        try {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            if (decoded == null) throw new IOException("cannot decode " + uri);
            return decoded;
        } finally {
            BitmapLoadUtils.close(in);
        }
    }

    protected void onImageLaidOut() {
        setImageMatrix(matrix);
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) -Math.toDegrees(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
    }

    public void postScale(float scale, float px, float py) {
        matrix.postScale(scale, scale, px, py);
        setImageMatrix(matrix);
        if (listener != null) listener.onScale(getCurrentScale());
    }

    public void postRotate(float degrees, float px, float py) {
        matrix.postRotate(degrees, px, py);
        setImageMatrix(matrix);
        if (listener != null) listener.onRotate(getCurrentAngle());
    }

    public void postTranslate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
