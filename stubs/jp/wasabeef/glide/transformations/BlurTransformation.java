// Stand-in for glide-transformations' BlurTransformation on Glide 3: downsamples, then box-blurs in plain Java (three passes each way, no RenderScript).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private final int radius, sampling;

    public BlurTransformation(Context context, int radius) {
        this(context, radius, 1);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = Math.max(1, source.getWidth() / sampling), h = Math.max(1, source.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        // Unlike the library, which hands the radius unchanged to its blur of the downsampled
        // bitmap, the radius here is divided by sampling and split over three box passes: radius
        // 25 with sampling 1 gives r = 8, a 17-pixel box each pass.
        int r = Math.max(1, radius / sampling / 3);
        for (int pass = 0; pass < 3; pass++) {
            blur(px, w, h, 1, w, r);
            blur(px, h, w, w, 1, r);
        }
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (out == null) out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // Box blur along lines of length n (step between pixels), for count lines (stride between line starts).
    private static void blur(int[] px, int n, int count, int step, int stride, int r) {
        int[] line = new int[n];
        for (int l = 0; l < count; l++) {
            int base = l * stride;
            for (int i = 0; i < n; i++) line[i] = px[base + i * step];
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int c = line[Math.min(n - 1, Math.max(0, i))];
                a += c >>> 24; red += (c >> 16) & 255; g += (c >> 8) & 255; b += c & 255;
            }
            int d = 2 * r + 1;
            for (int i = 0; i < n; i++) {
                px[base + i * step] = (int) (a / d) << 24 | (int) (red / d) << 16 | (int) (g / d) << 8 | (int) (b / d);
                int in = line[Math.min(n - 1, i + r + 1)], outc = line[Math.max(0, i - r)];
                a += (in >>> 24) - (outc >>> 24);
                red += ((in >> 16) & 255) - ((outc >> 16) & 255);
                g += ((in >> 8) & 255) - ((outc >> 8) & 255);
                b += (in & 255) - (outc & 255);
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
