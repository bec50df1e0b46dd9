/*
 * Lets the user pick a cover frame from a video whose path arrives in the intent. initView sizes
 * the thumbnail strip and preview views, and onResume starts a background thread running
 * extractFrames, which hands bitmaps to the main thread through frameHandler and fills
 * frameBitmaps with candidate covers. Touches on the range layout go through a GestureDetector to
 * seekPreview, which maps the x position to a candidate and shows it. The next button posts a
 * CoverEvent with the chosen bitmap on EventBus. coverBitmap and frameBitmaps are shared between
 * the loader thread and the main thread, hence the volatile field and synchronized list.
 */
package com.bratato.wechatmeetingassistant.ui.short_video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.event.CoverEvent;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.ScreenUtils;
import com.bratato.wechatmeetingassistant.utils.VideoInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateCoverActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvBaseToolbarTitle;
    @BindView(R.id.tv_right)
    TextView mTvSkip;
    @BindView(R.id.range_rl)
    RelativeLayout mRlRange;
    @BindView(R.id.range_ll)
    LinearLayout rangeLL;
    @BindView(R.id.preview_iv)
    ImageView previewIV;
    @BindView(R.id.select_iV)
    ImageView selectIV;
    private String videoPath;
    private int selectedIndex;
    private GestureDetector gestureDetector;
    private RelativeLayout.LayoutParams previewParams;
    private int screenWidth;
    private int previewMaxMargin;

    private List<Bitmap> frameBitmaps = Collections.synchronizedList(new ArrayList<>());
    private int frameCount;
    private long videoDuration;
    private Uri videoUri;
    private volatile Bitmap coverBitmap;
    private boolean isVertical = false;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        videoPath = getIntent().getStringExtra("video_clip_path");
        videoUri = Uri.parse(videoPath);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_cover;
    }

    @Override
    public void initView() {
        mTvBaseToolbarTitle.setText(getString(R.string.cover_select));
        mTvSkip.setText(getString(R.string.skip));

        if (!TextUtils.isEmpty(videoPath)) {
            // Thumbnail strip height; each strip frame keeps the video's aspect ratio at this
            // height.
            int dstHeight = ScreenUtils.dp2px(this, 128);
            int[] wh = VideoInfoUtils.getVideoInfo(videoPath);
            // The code treats wh[0] as width and wh[1] as height, so a taller-than-wide video
            // counts as vertical.
            int wdiff = wh[1] - wh[0];
            isVertical = wdiff > 0;

            // Example: at 384 px height, a 1920x1080 video gives childWidth 384*1920/1080 = 682,
            // and on a 1080 px screen f is 1.58, truncated to 1, then rounded up to 2 because the
            // video is landscape; a 1080x1920 video gives 216 and exactly 5 frames, and vertical
            // videos are never rounded up.
            int childWidth = dstHeight * wh[0] / wh[1];
            float f = (ScreenUtils.getScreenWidth(this) * 1.0F / (childWidth * 1.0F));
            frameCount = (int) (ScreenUtils.getScreenWidth(this) * 1.0F / (childWidth * 1.0F));
            if (f > frameCount && !isVertical) {
                frameCount += 1;
            }
            previewParams = (RelativeLayout.LayoutParams) previewIV.getLayoutParams();
            // The preview marker is one strip slot wide, so it covers exactly one thumbnail.
            previewParams.width = ScreenUtils.getScreenWidth(this) / frameCount;
            previewIV.setLayoutParams(previewParams);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectIV.getLayoutParams();
            // The large selected-frame view gets fixed dp sizes per orientation, with landscape
            // spanning the full screen width; CENTER_CROP fills it without distortion.
            params.height = isVertical ? ScreenUtils.dp2px(this, 410) : ScreenUtils.dp2px(this, 233);
            params.width = isVertical ? ScreenUtils.dp2px(this, 233) : ScreenUtils.getScreenWidth(this);

            selectIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
            selectIV.setLayoutParams(params);
            LogUtils.debug("UpdateCoverActivity", "ScreenWidth==>" + ScreenUtils.getScreenWidth(this));
        }
        gestureDetector = new GestureDetector(this, new GestureListener());
        screenWidth = ScreenUtils.getScreenWidth(this);

        setupListeners();
    }


    private void setupListeners() {
        mIvBack.setOnClickListener(v -> {
            AppUtils.onEventNoop(mContext, getString(R.string.Short_video_cover_back_button));
            finish();
        });
        mRlRange.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onDown in GestureListener returns true, so the detector consumes the gesture and
                // keeps receiving the moves that drive onScroll.
                return gestureDetector != null && gestureDetector.onTouchEvent(event);
            }
        });
    }

    @OnClick({R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_right:
                AppUtils.onEventNoop(mContext, getString(R.string.Short_video_cover_next_button));
                // Until the loader has set coverBitmap the click is a no-op and the screen stays
                // open.
                if (coverBitmap != null) {
                    EventBus.getDefault().post(new CoverEvent(videoPath, coverBitmap));
                    finish();
                }
                break;
        }
    }

    /**
     * Both callbacks reposition the preview under the finger: onDown on first contact, onScroll at
     * the current x of each move.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            seekPreview(e.getX());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float f = e2.getX();
            seekPreview(f);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // previewMaxMargin is the largest left margin that keeps the preview fully on screen, used
        // to clamp seekPreview.
        previewMaxMargin = previewIV.getWidth();
        previewMaxMargin = screenWidth - previewMaxMargin;
        // Seeking to 0 clamps to the first candidate, so each focus change resets the selection to
        // the start once frames exist.
        seekPreview(0);
        super.onWindowFocusChanged(hasFocus);
    }

    // Moves the preview frame to the touch position and picks the matching cover frame
    private void seekPreview(float x) {
        try {
            int size = frameBitmaps.size();
            if (size > 0) {
                // f is the preview's left edge when centred on x; it is clamped to [0,
                // previewMaxMargin], with the ends mapped to the first and last candidates.
                float f = x - previewIV.getWidth() / 2;
                if (f <= 0) {
                    f = 0;
                    coverBitmap = frameBitmaps.get(0);
                } else if (f >= previewMaxMargin) {
                    f = previewMaxMargin;
                    coverBitmap = frameBitmaps.get(size - 1);
                } else {
                    // f plus half the width recovers x, divided by the integer width of one
                    // bucket. Example: a 1080 px range with 10 candidates gives 108 px buckets, so
                    // x = 500 selects index 4. selectedIndex changes only in this branch.
                    selectedIndex = (int) ((f + previewIV.getWidth() / 2) / (mRlRange.getWidth() / size));
                    coverBitmap = frameBitmaps.get(selectedIndex);
                }
                previewIV.setImageBitmap(coverBitmap);
                selectIV.setImageBitmap(coverBitmap);
                LogUtils.debug("UpdateCoverActivity", "mBitmapList.size()==>" + size);
                LogUtils.debug("UpdateCoverActivity", "pos====>" + selectedIndex);

                previewParams.leftMargin = (int) f;
                LogUtils.debug("UpdateCoverActivity", "((int) f)==>" + ((int) f));
                previewIV.setLayoutParams(previewParams);
            }
        } catch (Exception e) {
            // Any exception during a seek is printed and that seek is dropped.
            e.printStackTrace();
        }
    }

    private static final int ADD_THUMBNAIL = 2;
    private static final int ADD_PREVIEW_THUMBNAIL = 1;

    /**
     * Created without a Looper while the activity is built on the main thread, so messages from
     * the loader are handled there, where views may be touched.
     */
    private Handler frameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_PREVIEW_THUMBNAIL:
                    Bitmap pbitmap = (Bitmap) msg.obj;
                    // Preview messages only update the two image views; coverBitmap is not changed
                    // here.
                    previewIV.setImageBitmap(pbitmap);
                    selectIV.setImageBitmap(pbitmap);
                    break;
                case ADD_THUMBNAIL:
                    addRangeThumbnail((Bitmap) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private Runnable frameLoader = new Runnable() {
        public void run() {
            extractFrames(videoUri);
        }
    };

    private Thread loadThread;

    /**
     * Runs on loadThread. The container duration is in milliseconds while getFrameAtTime takes
     * microseconds, hence the *1000 factors. A missing duration makes Long.valueOf throw a
     * RuntimeException, caught below, and the retriever is released in every case.
     */
    public void extractFrames(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                retriever.setDataSource(this, uri);
                long time = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                if (time > 0) {
                    // The frame near the start becomes the default cover, so the next button works
                    // before the user touches the strip.
                    coverBitmap = retriever.getFrameAtTime(1);
                    Message msg = frameHandler.obtainMessage();
                    msg.obj = coverBitmap;
                    msg.what = ADD_PREVIEW_THUMBNAIL;
                    frameHandler.sendMessage(msg);

                    Bitmap bitmap;
                    videoDuration = time / 1000;
                    // range is the step in whole seconds between candidates. Example: 150 s gives
                    // range 3 and count 50, so 51 candidates at 0, 3, …, 150 s; 30 s gives range 1
                    // and 31 candidates.
                    long range = (videoDuration / 60) + 1;
                    long count = videoDuration / range;
                    LogUtils.debug("UpdateCoverActivity", "time===>" + videoDuration);
                    // Strip frames are spaced evenly: 150000 ms over 5 slots gives dTime 30000,
                    // i.e. frames at 0, 30, 60, 90 and 120 s.
                    long dTime = time / frameCount;

                    // Thumbnails for the range strip
                    for (int i = 1; i <= frameCount; i++) {
                        bitmap = retriever.getFrameAtTime((i - 1) * dTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        // The first strip frame also replaces the preview image, overriding the
                        // one sent above.
                        if (i == 1) {
                            msg = frameHandler.obtainMessage();
                            msg.obj = bitmap;
                            msg.what = ADD_PREVIEW_THUMBNAIL;
                            frameHandler.sendMessage(msg);
                        }

                        msg = frameHandler.obtainMessage();
                        msg.obj = bitmap;
                        msg.what = ADD_THUMBNAIL;
                        frameHandler.sendMessage(msg);
                    }

                    // Candidate cover frames, one every `range` seconds
                    for (int i = 0; i <= count; i++) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        bitmap = retriever.getFrameAtTime(i * range * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        // Frames the retriever cannot return are skipped, so frameBitmaps may hold
                        // fewer than count + 1 entries, and seekPreview buckets by the actual
                        // size.
                        if (bitmap != null) {
                            LogUtils.debug("UpdateCoverActivity", "抽帧" + (i * range) + "  " + videoDuration);
                            frameBitmaps.add(bitmap);
                        }
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addRangeThumbnail(Bitmap bitmap) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 on every child makes all strip thumbnails share the row width equally.
        params.weight = 1;
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        params.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(params);
        rangeLL.addView(imageView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The null check starts extraction once per activity instance, so a resume after a pause
        // does not load frames again.
        if (loadThread == null) {
            loadThread = new Thread(frameLoader);
            loadThread.start();
        }
        AppUtils.onPage(mContext, getString(R.string.Short_video_cover_page), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadThread != null) {
            // The loader is interrupted and stops at its next frame; pending view updates are
            // dropped below.
            loadThread.interrupt();
            loadThread = null;
        }
        frameHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(mContext, getString(R.string.Short_video_cover_page), 1);
    }
}
