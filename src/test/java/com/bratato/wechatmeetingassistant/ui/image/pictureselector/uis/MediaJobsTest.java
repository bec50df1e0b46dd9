/*
 * Robolectric tests drive the app's picture selector, crop screen, video cover picker and voice
 * clip player through their real screens and check what each hands back. Before every test a fake
 * media store provider serves the generated JPEG paths kept in photos, and the selector is started
 * for result from a plain caller activity; the intent it would start is rebuilt into a
 * PictureSelectorActivity, grid cells are clicked, and the returned paths are read from the result
 * intent's "key2" list. Cover tests seed ShadowMediaMetadataRetriever with coloured frames and
 * catch the posted CoverEvent by registering this test object on EventBus. The voice test reaches
 * the MediaPlayer inside the AudioPlayerManager singleton by reflection.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.AppHarness;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageEntity;
import com.bratato.wechatmeetingassistant.event.CoverEvent;
import com.bratato.wechatmeetingassistant.media.audio.AudioPlayer;
import com.bratato.wechatmeetingassistant.media.audio.AudioPlayerManager;
import com.bratato.wechatmeetingassistant.ui.activity.CropActivity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.PictureSelectorConfig;
import com.bratato.wechatmeetingassistant.ui.short_video.UpdateCoverActivity;
import com.bratato.wechatmeetingassistant.utils.ImageCropper;
import com.bratato.wechatmeetingassistant.view.AudioView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 62-65: picture selection, crop, video cover frame, voice clip playback. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    /**
     * Generated picture paths in creation order, so index i holds p{i}.jpg; the provider reads
     * this list on each query, so tests that append to it before opening the selector add rows.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Plain activity that starts the selector for result, so its shadow can report the intent that
     * would have been launched.
     */
    private Activity caller;

    @BeforeClass
    public static void startBackend() {
        AppHarness.backend();
    }

    /** The device's pictures: three JPEGs in the media store. */
    @Before
    public void gallery() throws Exception {
        // Two sibling directories are used: cacheDir/DCIM gets p0 and p1, cacheDir/Screenshots
        // gets p2, which gives the selector two picture folders.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            File f = new File(i < 2 ? dir : new File(dir.getParentFile(), "Screenshots"), "p" + i + ".jpg");
            f.getParentFile().mkdirs();
            photos.add(f.getPath());
            AppHarness.jpeg(f, 40, 30);
        }
        // Registering under MediaStore.AUTHORITY makes content resolver queries aimed at the media
        // store reach this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(cols);
                // MatrixCursor.addRow needs exactly one value per requested column, so this fake
                // only answers a three-column projection; the second column gets 1000, 999, 998
                // for p0, p1, p2.
                for (int i = 0; i < photos.size(); i++) c.addRow(new Object[]{photos.get(i), 1000 - i, 100});
                return c;
            }

            // The remaining overrides only satisfy ContentProvider's abstract methods; the tests
            // rely on query alone.
            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues v) {
                return null;
            }

            public int delete(Uri uri, String s, String[] a) {
                return 0;
            }

            public int update(Uri uri, ContentValues v, String s, String[] a) {
                return 0;
            }
        });
        // setup() runs create, start and resume, so the caller can start activities at once.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * PictureSelectorConfig is a singleton, so every call overwrites the settings of the previous
     * one; that is why a single test can open two selectors with different limits. Request code 7
     * is what the caller passes, and the selector is built from the intent that the caller would
     * have started.
     */
    private PictureSelectorActivity openSelector(int max, boolean crop) throws Exception {
        PictureSelectorConfig.getInstance().setMaxCount(max).setCanCrop(crop).setCanTakePhoto(true).setSelectedFolderPos(0);
        PictureSelectorConfig.getInstance().startPictureSelector(caller, 7, null);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, started).setup().get();
        AppHarness.settle();
        return selector;
    }

    /**
     * RecyclerView creates view holders only after measure and layout, so the grid is forced to
     * 1080 by 1920 first; a position that still isn't laid out gives a null holder and the call
     * fails.
     */
    private static View cell(Activity a, int position) {
        RecyclerView grid = a.findViewById(R.id.rl_images);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The selector returns its picks as ImageEntity parcelables under "key2"; only their paths are
     * compared.
     */
    private static List<String> result(Activity a) {
        List<String> paths = new ArrayList<>();
        for (ImageEntity e : shadowOf(a).getResultIntent().<ImageEntity>getParcelableArrayListExtra("key2")) paths.add(e.getPath());
        return paths;
    }

    @Test
    public void twoPicturesPickedFromTheGridGoBackToTheCaller() throws Exception {
        PictureSelectorActivity selector = openSelector(9, false);
        // With the camera cell at position 0, grid position n shows photos.get(n - 1), so cells 1
        // and 3 are p0 and p2.
        cell(selector, 1).findViewById(R.id.layout_selector).performClick();
        cell(selector, 3).findViewById(R.id.layout_selector).performClick();
        selector.findViewById(R.id.ps_ensure).performClick();
        // Finishing and the result are checked only after pending main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(Arrays.asList(photos.get(0), photos.get(2)), result(selector));
    }

    @Test
    public void theLimitStopsAThirdPickAndThePreviewPagesTheSelection() throws Exception {
        PictureSelectorActivity selector = openSelector(2, false);
        cell(selector, 1).findViewById(R.id.layout_selector).performClick();
        cell(selector, 2).findViewById(R.id.layout_selector).performClick();
        // With a limit of 2 the third pick is refused, and the toast carries that limit.
        cell(selector, 3).findViewById(R.id.layout_selector).performClick();
        assertEquals(selector.getString(R.string.ps_max_count_tips, 2), ShadowToast.getTextOfLatestToast());
        // The ensure label is built from the selected count and the limit, here 2 and 2.
        assertEquals(selector.getString(R.string.ps_ensure_count, 2, 2), ((TextView) selector.findViewById(R.id.ps_ensure)).getText().toString());
        selector.findViewById(R.id.tv_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preview pages through the selection, and its first page shows "1/2".
        assertTrue(shown(selector, "1/2") != null);
    }

    /** The shown view with this text, or null. */
    private static View shown(Activity a, String text) {
        ArrayList<View> all = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text holds the string, including views
        // that aren't visible, so isShown picks the visible one.
        a.getWindow().getDecorView().findViewsWithText(all, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : all) if (v.isShown()) return v;
        return null;
    }

    /** The shown view with this id (each page of the selector has its own header). */
    private static View shown(View v, int id) {
        // Depth-first search that returns the first visible view with the id, since several pages
        // carry views with the same ids.
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void unpickingInThePreviewCarriesBackToTheGrid() throws Exception {
        PictureSelectorActivity selector = openSelector(9, false);
        View root = selector.getWindow().getDecorView();
        cell(selector, 1).findViewById(R.id.layout_selector).performClick();
        cell(selector, 3).findViewById(R.id.layout_selector).performClick();
        selector.findViewById(R.id.tv_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The visible selector belongs to the preview's first page, p0, so this unpicks it and
        // leaves one of the two.
        shown(root, R.id.layout_selector).performClick();
        assertEquals(selector.getString(R.string.ps_ensure_count, 1, 9), ((TextView) shown(root, R.id.ps_ensure)).getText().toString());
        shown(root, R.id.ps_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After going back, the grid's label must still show 1 of 9, so the preview's change has
        // reached the grid.
        assertEquals(selector.getString(R.string.ps_ensure_count, 1, 9), ((TextView) shown(root, R.id.ps_ensure)).getText().toString());
        shown(root, R.id.ps_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only p2, the one left picked, comes back.
        assertEquals(Arrays.asList(photos.get(2)), result(selector));
    }

    @Test
    public void anotherFolderShowsOnlyItsPicturesWithoutTheCameraCell() throws Exception {
        PictureSelectorActivity selector = openSelector(9, false);
        // Tapping the folder name opens a dialog that lists the folders.
        AppHarness.tap(selector.findViewById(R.id.tv_selected_image_folder_name));
        android.app.Dialog folders = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's content view has the folder list as its first child.
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) folders.findViewById(android.R.id.content)).getChildAt(0);
        // Three rows for two photo directories; the row at position 2 turns out to be Screenshots,
        // holding only p2.
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // A single item means that folder's grid has no camera cell, so its position 0 is p2
        // itself.
        assertEquals(1, ((RecyclerView) selector.findViewById(R.id.rl_images)).getAdapter().getItemCount());
        cell(selector, 0).findViewById(R.id.layout_selector).performClick();
        selector.findViewById(R.id.ps_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(photos.get(2)), result(selector));
    }

    @Test
    public void twoAlbumsWithTheSameNameStayApart() throws Exception {
        // A second directory also named DCIM, under filesDir instead of cacheDir, tests that
        // folders are told apart by more than their name.
        File other = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/p3.jpg");
        other.getParentFile().mkdirs();
        AppHarness.jpeg(other, 40, 30);
        photos.add(other.getPath());
        PictureSelectorActivity selector = openSelector(9, false);
        AppHarness.tap(selector.findViewById(R.id.tv_selected_image_folder_name));
        android.app.Dialog folders = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) folders.findViewById(android.R.id.content)).getChildAt(0);
        // Four rows: one more than in the test above, for the second DCIM.
        assertEquals(4, rows.getAdapter().getItemCount());
        AppHarness.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        // Row 1 is the cacheDir DCIM with p0 and p1 and no camera cell, so position 1 is p1.
        assertEquals(2, ((RecyclerView) selector.findViewById(R.id.rl_images)).getAdapter().getItemCount());
        AppHarness.tap(((RecyclerView) selector.findViewById(R.id.rl_images)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_selector));
        AppHarness.tap(selector.findViewById(R.id.ps_ensure));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(photos.get(1)), result(selector));
    }

    @Test
    public void cameraShotJoinsTheGridAndItsFolder() throws Exception {
        PictureSelectorActivity selector = openSelector(9, false);
        // Position 0 is the camera cell; clicking it starts an image capture for result.
        cell(selector, 0).performClick();
        Intent capture = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The selector names the capture's output file; the test writes a JPEG at the matching
        // path under the app's external "pictureselector/from_camera" directory, as a camera
        // would.
        File shot = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("pictureselector"), "from_camera/" + out.getLastPathSegment());
        AppHarness.jpeg(shot, 20, 20);
        shadowOf(selector).receiveResult(capture, Activity.RESULT_OK, null);
        RecyclerView grid = selector.findViewById(R.id.rl_images);
        // Five items: camera cell, the new shot, then the three photos, so the shot sits at
        // position 1.
        assertEquals(5, grid.getAdapter().getItemCount());
        cell(selector, 1).findViewById(R.id.layout_selector).performClick();
        selector.findViewById(R.id.ps_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(shot.getPath()), result(selector));
    }

    @Test
    public void cameraShotIsKeptWhenTheAppWasKilledDuringTheShot() throws Exception {
        PictureSelectorActivity selector = openSelector(9, false);
        AppHarness.tap(((RecyclerView) selector.findViewById(R.id.rl_images)).findViewHolderForAdapterPosition(0).itemView);
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(selector).getNextStartedActivityForResult();
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("pictureselector"), "from_camera/" + out.getLastPathSegment());
        AppHarness.jpeg(shot, 20, 20);
        // the system ended the app while the camera was in front: the screen is built anew and gets the answer
        PictureSelectorActivity again = openSelector(9, false);
        // Only the request code saved from the first activity carries over to the new one.
        shadowOf(again).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        AppHarness.settle();
        AppHarness.tap(((RecyclerView) again.findViewById(R.id.rl_images)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_selector));
        AppHarness.tap(again.findViewById(R.id.ps_ensure));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(shot.getPath()), result(again));
    }

    @Test
    public void singlePickReturnsOnTapOrAfterTheCrop() throws Exception {
        PictureSelectorActivity tapped = openSelector(1, false);
        // With a limit of 1 and no crop, tapping a cell returns at once; cell 2 holds p1.
        cell(tapped, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(photos.get(1)), result(tapped));

        PictureSelectorActivity selector = openSelector(1, true);
        cell(selector, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The crop screen is shown inside ps_content and needs a measured size before its confirm
        // button can act.
        selector.findViewById(R.id.ps_content).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        selector.findViewById(R.id.ps_content).layout(0, 0, 1080, 1920);
        // The confirm control is found by its visible text rather than by id.
        shown(selector, selector.getString(R.string.ps_ensure)).performClick();
        AppHarness.settle();
        List<String> paths = result(selector);
        assertEquals(1, paths.size());
        // The cropped result is a new non-empty .jpg file, so its path is checked only by suffix
        // and size.
        assertTrue(paths.get(0).endsWith(".jpg") && new File(paths.get(0)).length() > 0);
    }

    @Test
    public void cropWithoutAnImageAnswersTheErrorTheCallerShows() {
        // Started without image extras, the crop screen sets result code 96 straight away.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent(caller, CropActivity.class)).setup().get();
        assertEquals(96, shadowOf(crop).getResultCode());
        // ImageCropper reads the error out of the crop result intent and toasts its message.
        new ImageCropper().handleCropError(shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Both input and output Uri must be specified", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every CoverEvent posted while this test object is registered on the default EventBus.
     */
    private final List<CoverEvent> covers = new ArrayList<>();

    @Subscribe
    public void onCover(CoverEvent e) {
        covers.add(e);
    }

    private UpdateCoverActivity openCover(String path, Bitmap... frames) throws Exception {
        // Width and height are keyed by the path, while duration and frames are keyed by the
        // DataSource built from it.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        DataSource video = DataSource.toDataSource(caller, Uri.parse(path));
        // One second per frame, for example 3000 ms for three frames.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(frames.length * 1000));
        ShadowMediaMetadataRetriever.addFrame(video, 1, frames[0]);
        // Frame i is placed at i seconds in microseconds, for example 0, 1000000 and 2000000 for
        // three frames; frames[0] is also served at time 1.
        for (int i = 0; i < frames.length; i++) ShadowMediaMetadataRetriever.addFrame(video, i * 1000000L, frames[i]);
        EventBus.getDefault().register(this);
        ActivityController<UpdateCoverActivity> cover = Robolectric.buildActivity(UpdateCoverActivity.class,
                new Intent().putExtra("video_clip_path", path)).setup();
        AppHarness.settle();
        // Window focus is delivered only after pending work has settled.
        return cover.windowFocusChanged(true).get();
    }

    /**
     * Pressing layout_right posts the cover; the test object is then unregistered so it doesn't
     * stay on the default bus and pick up later tests' events.
     */
    private void next(UpdateCoverActivity cover) {
        cover.findViewById(R.id.layout_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
    }

    private static Bitmap frame(int color) {
        // Each frame is filled with one colour, so pixel (0, 0) tells which frame became the
        // cover.
        Bitmap b = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void nextPostsTheVideoWithItsFirstFrameAsCover() throws Exception {
        UpdateCoverActivity cover = openCover("/sdcard/clip1.mp4", frame(Color.RED), frame(Color.GREEN));
        next(cover);
        assertEquals("/sdcard/clip1.mp4", covers.get(0).getVideoPath());
        assertEquals(Color.RED, covers.get(0).getBmp().getPixel(0, 0));
        assertTrue(cover.isFinishing());
    }

    @Test
    public void draggingToTheEndPicksTheLastFrame() throws Exception {
        UpdateCoverActivity cover = openCover("/sdcard/clip2.mp4", frame(Color.RED), frame(Color.GREEN), frame(Color.BLACK));
        View range = cover.findViewById(R.id.range_rl);
        // A touch-down one pixel from the right edge of the range strip selects the end, that is
        // the last frame.
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, range.getWidth() - 1, 5, 0));
        next(cover);
        assertEquals(Color.BLACK, covers.get(0).getBmp().getPixel(0, 0));
    }

    private final List<String> told = new ArrayList<>();

    /**
     * Each callback is recorded with the view's name, so the test can check which view was told
     * what and in what order.
     */
    private AudioView voiceView(String name) {
        return new AudioView() {
            public void onPlayReplaced() {
                told.add(name + " replaced");
            }

            public void onPlayStopped() {
                told.add(name + " stopped");
            }
        };
    }

    /**
     * Reads a private field; a null object reads a static one.
     */
    private static Object field(Class<?> c, String name, Object of) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    @Test
    public void voiceClipPlaysThroughTheManagerTheAppStarted() throws Exception {
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.wav");
        // A 44-byte WAV header plus 1600 bytes of samples.
        ByteBuffer b = ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN);
        // PCM, mono, 8000 Hz, 8 bits, so 8000 bytes a second, block align 1, and 1600 bytes last
        // 200 ms.
        b.put("RIFF".getBytes()).putInt(36 + 1600).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(1600);
        Files.write(wav.toPath(), b.array());
        // The shadow player is told the clip lasts 200 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(200, 0));
        // Walks from the static AudioPlayerManager instance to its AudioPlayer and on to the
        // MediaPlayer it uses.
        MediaPlayer player = (MediaPlayer) field(AudioPlayer.class, "mediaPlayer",
                field(AudioPlayerManager.class, "player", field(AudioPlayerManager.class, "instance", null)));
        // EMULATE makes calls in a wrong state behave as on a device instead of being silently
        // ignored.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        AudioPlayerManager.play(wav.getPath(), voiceView("first"));
        assertTrue(player.isPlaying());
        // One second is well past the 200 ms clip, so playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isPlaying());
        // Starting a new clip reports "replaced" to the previous view, even though its clip had
        // already finished.
        AudioPlayerManager.play(wav.getPath(), voiceView("second"));
        assertTrue(player.isPlaying());
        // An empty path is refused with the asserted toast; the third view is told nothing.
        AudioPlayerManager.play("", voiceView("third"));
        assertEquals("无效的地址", ShadowToast.getTextOfLatestToast());
        AudioPlayerManager.stop();
        assertFalse(player.isPlaying());
        // Completion of the first clip and the refused empty path add no entries, so exactly these
        // two are recorded.
        assertEquals(Arrays.asList("first replaced", "second stopped"), told);
    }
}
