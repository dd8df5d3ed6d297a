/*
 * Drives PlayerAudioActivity under Robolectric through opening, playback, pause and resume,
 * seeking, leaving, failures and download. It checks only what the screen shows: top bar texts,
 * cover, icons, times, seek bar, dialog and toasts. Each test opens the activity through open,
 * then moves the main looper's clock with play or polls with waitFor, because progress updates and
 * the cover and file loads are posted from other threads. ShadowMediaPlayer supplies the duration
 * and preparation delay, so times are exact in simulated milliseconds.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nanaog.aoigmb.uhz.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import tai.mengzhu.circle.entity.DataModel;

@RunWith(RobolectricTestRunner.class)
public class PlayerAudioActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<PlayerAudioActivity> controller;
    private PlayerAudioActivity activity;

    // Opens the player on a 5 s audio file that takes 100 ms to prepare, or on missing files.
    private void open(boolean usable) throws Exception {
        File audio = new File(folder.getRoot(), "song.wav");
        File cover = new File(folder.getRoot(), "cover.png");
        DataModel model = new DataModel();
        model.title = "Song";
        model.img = cover.getPath();
        // ShadowMediaPlayer looks up media info by data source, so this string is also the key
        // registered below.
        model.content = audio.toURI().toString();
        if (usable) {
            // Three bytes are enough, because Robolectric's MediaPlayer decodes nothing; the
            // download test compares these same bytes.
            Files.write(audio.toPath(), new byte[] {1, 2, 3});
            // A 3x2 image, so a decoded cover is told from the placeholder by its width of 3.
            ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", cover);
            // The track is 5000 ms long and becomes ready 100 ms after preparing starts.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(model.content), new ShadowMediaPlayer.MediaInfo(5000, 100));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerAudioActivity.class).putExtra("model", model);
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(PlayerAudioActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // backFinishesAndLeavingPauses destroys the activity itself, so it is skipped here.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Matching is by substring and ignores case. get(0) throws when nothing matches, so
        // calling this alone asserts that the text is shown.
        return found.get(0);
    }

    private int playIcon() {
        // The resource id that the button's current drawable was created from, so icons are
        // compared by id.
        return shadowOf(((ImageView) view(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    private String elapsed() {
        return ((TextView) view(R.id.tv_time1)).getText().toString();
    }

    // Moves the clock, then lets the 50 ms ticks from the pool threads run.
    private void play(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // The wall-clock sleep is needed because threads outside the looper ignore the simulated
        // clock; the final idle then runs what they posted.
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits at most about two seconds, idling between checks; the last assert fails the test
        // on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void opensWithTitleCoverAndLoading() throws Exception {
        open(true);
        viewWithText(view(R.id.topbar), "Song");
        assertEquals(R.id.topbar_right_btn, viewWithText(view(R.id.topbar), "下载").getId());
        ImageView cover = view(R.id.iv_cover);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is up right after setup, before the 100 ms preparation has passed.
        viewWithText(loading.getWindow().getDecorView(), "加载中");
        assertTrue(loading.isShowing());
        // The cover is decoded off the main thread, so this polls until the 3-pixel-wide bitmap
        // replaces the placeholder.
        waitFor(() -> ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 3);
        // Passing the 100 ms preparation delay is what closes the dialog.
        play(100);
        assertFalse(loading.isShowing());
    }

    @Test
    public void playsWithProgressUntilTheEnd() throws Exception {
        open(true);
        play(100);
        SeekBar bar = view(R.id.sb_idiom);
        // Once prepared, the bar's maximum is the 5000 ms duration, and the total reads 00:05.
        assertEquals(5000, bar.getMax());
        assertEquals("00:05", ((TextView) view(R.id.tv_time2)).getText().toString());
        // The pause icon shows while playing.
        assertEquals(R.mipmap.ic_music_pause, playIcon());
        play(1000);
        assertEquals("00:01", elapsed());
        // Progress is sampled, so it may run ahead of the 1000 ms clock by under 100 ms, but never
        // fall short.
        assertTrue(bar.getProgress() >= 1000 && bar.getProgress() < 1100);
        // By 5100 ms the 5000 ms track has ended, and the play icon is back.
        play(4000);
        assertEquals(R.mipmap.ic_music_play, playIcon());
    }

    @Test
    public void pausesResumesAndSeeks() throws Exception {
        open(true);
        play(1100);
        View button = view(R.id.btn_play);
        // Paused at 1100 ms: the icon turns to play, and 1000 more ms of clock leave elapsed at
        // 00:01.
        button.performClick();
        assertEquals(R.mipmap.ic_music_play, playIcon());
        play(1000);
        assertEquals("00:01", elapsed());
        // Resumed at 1100 ms, so 1000 more ms give 2100 ms, shown as 00:02.
        button.performClick();
        assertEquals(R.mipmap.ic_music_pause, playIcon());
        play(1000);
        assertEquals("00:02", elapsed());

        SeekBar bar = view(R.id.sb_idiom);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // While the user drags, updates must not move the bar, so 4000 survives an idle.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(4000);
        play(0);
        assertEquals(4000, bar.getProgress());
        // Releasing seeks to the dragged value: elapsed jumps to 00:04, and 500 ms later progress
        // is near 4500.
        listener.onStopTrackingTouch(bar);
        assertEquals("00:04", elapsed());
        play(500);
        assertTrue(bar.getProgress() >= 4500 && bar.getProgress() < 4600);
    }

    @Test
    public void backFinishesAndLeavingPauses() throws Exception {
        open(true);
        play(1100);
        // Leaving the screen pauses playback: the play icon shows, and 1000 more ms do not move
        // elapsed past 00:01.
        controller.pause().stop();
        assertEquals(R.mipmap.ic_music_play, playIcon());
        play(1000);
        assertEquals("00:01", elapsed());
        viewWithText(view(R.id.topbar), "返回").performClick();
        assertTrue(activity.isFinishing());
        // Once destroyed, no more ticks reach the main thread.
        controller.destroy();
        // play(0) and the sleep would run any update still arriving; an idle looper afterwards
        // shows none was posted.
        play(0);
        Thread.sleep(100);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void missingFilesLeaveThePlaceholderAndPlayIconAndSaySo() throws Exception {
        // No files and no media info, so both the cover and the audio fail.
        open(false);
        play(1000);
        // ic_launcher is the placeholder the cover keeps when the image can't be read.
        assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) view(R.id.iv_cover)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_music_play, playIcon());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentThatFailsToPrepareSaysSo() throws Exception {
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Captures the shadow of the player the activity creates, so an error can be fired on it.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        open(true);
        // An error during preparation closes the dialog and gives the same failure toast.
        player[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
    }

    private void allowAllFilesAccess(boolean allowed) {
        // Gives Environment an external storage directory for the public Downloads folder to live
        // under.
        ShadowEnvironment.addExternalDir("sdcard");
        if (!allowed) {
            Context context = RuntimeEnvironment.getApplication();
            // MODE_DEFAULT makes isExternalStorageManager false, so PermissionHelper opens
            // settings and does not run the download.
            shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    Process.myUid(), context.getPackageName(), AppOpsManager.MODE_DEFAULT);
        }
    }

    @Test
    public void downloadSavesTheAudioUnderItsTitle() throws Exception {
        allowAllFilesAccess(true);
        open(true);
        viewWithText(view(R.id.topbar), "下载").performClick();
        // The copy runs on its own thread, so the test waits for the toast that follows it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Song.wav");
        // The file is named after the title plus the content's extension, Song plus .wav.
        assertEquals("保存路径:" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(saved.toPath()));
        // The saved path is also handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
    }

    @Test
    public void downloadWithoutPermissionOpensItsSettings() throws Exception {
        allowAllFilesAccess(false);
        open(true);
        viewWithText(view(R.id.topbar), "下载").performClick();
        // Without all-files access, the click opens that permission's settings screen for this
        // package.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        play(0);
        // The callback never ran, so no download started and no toast showed.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Song.wav").exists());
    }

    @Test
    public void failedDownloadOnlyHidesTheLoading() throws Exception {
        allowAllFilesAccess(true);
        open(true);
        // Deleting the audio after opening makes the copy in FileSaver fail.
        new File(folder.getRoot(), "song.wav").delete();
        // Still the dialog from opening, as no simulated time has passed to finish preparing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        viewWithText(view(R.id.topbar), "下载").performClick();
        waitFor(() -> !loading.isShowing());
        play(0);
        // A failed download hides the dialog and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
