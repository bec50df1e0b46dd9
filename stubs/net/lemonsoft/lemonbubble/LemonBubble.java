// Stand-in for LemonBubble: one static HUD at a time (progress, success or error) over the given activity, a toast where the context is no activity.
package net.lemonsoft.lemonbubble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class LemonBubble {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int DEFAULT_DURATION = 2000;
    private static Dialog bubble;

    public static void showRight(Context context, String title) {
        showRight(context, title, DEFAULT_DURATION);
    }

    public static void showRight(Context context, String title, int duration) {
        show(context, "\u2713 " + title, false, duration);
    }

    public static void showError(Context context, String title) {
        showError(context, title, DEFAULT_DURATION);
    }

    public static void showError(Context context, String title, int duration) {
        show(context, "\u2717 " + title, false, duration);
    }

    public static void showRoundProgress(Context context, String title) {
        show(context, title, true, 0);
    }

    public static void hide() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void dismiss() {
        MAIN.removeCallbacksAndMessages(LemonBubble.class);
        if (bubble != null && bubble.isShowing()) {
            try {
                bubble.dismiss();
            } catch (RuntimeException ignored) {
                // its activity is already gone
            }
        }
        bubble = null;
    }

    private static void show(final Context context, final String text, final boolean progress, final int duration) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    if (!progress) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    return;
                }
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setGravity(Gravity.CENTER);
                int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
                box.setPadding(pad, pad, pad, pad);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0xCC000000);
                bg.setCornerRadius(pad / 2f);
                box.setBackground(bg);
                if (progress) box.addView(new ProgressBar(context));
                TextView label = new TextView(context);
                label.setText(text);
                label.setTextColor(Color.WHITE);
                label.setGravity(Gravity.CENTER);
                box.addView(label);
                Dialog d = new Dialog(context);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(box);
                d.setCancelable(false);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                d.show();
                bubble = d;
                if (!progress) MAIN.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, LemonBubble.class, SystemClock.uptimeMillis() + duration);
            }
        });
    }
}
