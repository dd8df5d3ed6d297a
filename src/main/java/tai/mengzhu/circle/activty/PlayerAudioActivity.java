/*
 * Plays the audio of a DataModel received under the intent extra "model": initView reads it,
 * builds the top bar with back and download buttons, calls showLoading, wires the controls and
 * then calls preparePlayer. preparePlayer loads the cover with Glide when img is non-empty, points
 * a new MediaPlayer at content, prepares it asynchronously and starts playback from onPrepared. A
 * scheduled executor fires every 50 ms and only posts an empty message, so ProgressHandler does
 * the seek bar and time updates on the main thread. The seeking flag, shared between the seek bar
 * listener and that handler, keeps those ticks from moving the thumb during a drag. onStop pauses
 * playback, onDestroy stops the executor and releases the player, and the download button asks for
 * a storage permission before saveAudio hands content and title to FileSaver.download.
 */
package tai.mengzhu.circle.activty;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nanaog.aoigmb.uhz.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.base.BaseActivity;
import tai.mengzhu.circle.entity.DataModel;
import tai.mengzhu.circle.util.FileSaver;
import tai.mengzhu.circle.util.PermissionHelper;
import tai.mengzhu.circle.util.SaveCallback;

public final class PlayerAudioActivity extends AdActivity {
    /**
     * Cache from view id to view, created on first use in getViewById.
     */
    private HashMap _$_findViewCache;
    /**
     * Set once in initView from the intent; every reader throws an uninitialized-property
     * exception if it is still null.
     */
    private DataModel model;
    private MediaPlayer mediaPlayer;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; written by the seek bar
     * listener and read by ProgressHandler, both on the main thread.
     */
    private boolean seeking;
    /**
     * Replaced each time preparePlayer runs and shut down in onDestroy.
     */
    private ScheduledThreadPoolExecutor service;
    /**
     * Receives the empty messages posted by the executor's pool threads.
     */
    private ProgressHandler progressHandler = new ProgressHandler();

    // Updates the seek bar and elapsed time unless the user is dragging the seek bar
    private class ProgressHandler extends Handler {
        ProgressHandler() {
            // Bound to the main looper so that messages sent from pool threads are handled on the
            // UI thread, where touching views is allowed.
            super(Looper.getMainLooper());
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            super.handleMessage(msg);
            MediaPlayer mediaPlayer = PlayerAudioActivity.this.mediaPlayer;
            // After onDestroy sets the player to null, ticks still in the queue end here without
            // touching views.
            if (mediaPlayer == null) {
                return;
            }
            if (!PlayerAudioActivity.this.seeking) {
                MediaPlayer mediaPlayer2 = PlayerAudioActivity.this.mediaPlayer;
                // Position is in milliseconds, the same unit as the seek bar max set in
                // onPrepared; for example, 65000 of a 180000 max puts the thumb about 36% along.
                int currentPosition = mediaPlayer2 != null ? mediaPlayer2.getCurrentPosition() : 0;
                SeekBar sb_idiom = (SeekBar) PlayerAudioActivity.this.getViewById(ViewIds.sb_idiom);
                Intrinsics.checkNotNullExpressionValue(sb_idiom, "sb_idiom");
                sb_idiom.setProgress(currentPosition);
                TextView tv_time1 = (TextView) PlayerAudioActivity.this.getViewById(ViewIds.tv_time1);
                Intrinsics.checkNotNullExpressionValue(tv_time1, "tv_time1");
                tv_time1.setText(MediaUtils.formatDuration(currentPosition));
            }
        }
    }

    /**
     * Wires the seek bar and the play button; initView calls it before preparePlayer, and each
     * handler re-reads mediaPlayer so it acts on whichever player currently exists.
     */
    private final void setupListeners() {
        ((SeekBar) getViewById(ViewIds.sb_idiom)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Progress changes during a drag are ignored; the player only seeks once the finger is
            // lifted.
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops ticks from overwriting the thumb while the user drags it.
                PlayerAudioActivity.this.seeking = true;
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The flag is cleared first so the next tick resumes normal updates, and the
                // player then seeks to the released position in milliseconds.
                PlayerAudioActivity.this.seeking = false;
                MediaPlayer mediaPlayer = PlayerAudioActivity.this.mediaPlayer;
                if (mediaPlayer != null) {
                    SeekBar sb_idiom = (SeekBar) PlayerAudioActivity.this.getViewById(ViewIds.sb_idiom);
                    Intrinsics.checkNotNullExpressionValue(sb_idiom, "sb_idiom");
                    mediaPlayer.seekTo(sb_idiom.getProgress());
                }
                // Elapsed text is refreshed from the bar at once, without waiting for the next
                // tick.
                TextView tv_time1 = (TextView) PlayerAudioActivity.this.getViewById(ViewIds.tv_time1);
                Intrinsics.checkNotNullExpressionValue(tv_time1, "tv_time1");
                SeekBar sb_idiom2 = (SeekBar) PlayerAudioActivity.this.getViewById(ViewIds.sb_idiom);
                Intrinsics.checkNotNullExpressionValue(sb_idiom2, "sb_idiom");
                tv_time1.setText(MediaUtils.formatDuration(sb_idiom2.getProgress()));
            }
        });
        ((QMUIAlphaImageButton) getViewById(ViewIds.btn_play)).setOnClickListener(new View.OnClickListener() {

            // Toggles playback: a playing player is paused and gets the play icon; in every other
            // case the pause icon is shown and start is called if a player exists.
            public final void onClick(View view) {
                if (PlayerAudioActivity.this.mediaPlayer != null) {
                    MediaPlayer mediaPlayer = PlayerAudioActivity.this.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        ((QMUIAlphaImageButton) PlayerAudioActivity.this.getViewById(ViewIds.btn_play)).setImageResource(R.mipmap.ic_music_play);
                        MediaPlayer mediaPlayer2 = PlayerAudioActivity.this.mediaPlayer;
                        if (mediaPlayer2 != null) {
                            mediaPlayer2.pause();
                            return;
                        }
                        return;
                    }
                }
                ((QMUIAlphaImageButton) PlayerAudioActivity.this.getViewById(ViewIds.btn_play)).setImageResource(R.mipmap.ic_music_pause);
                MediaPlayer mediaPlayer3 = PlayerAudioActivity.this.mediaPlayer;
                if (mediaPlayer3 != null) {
                    mediaPlayer3.start();
                }
            }
        });
    }

    /**
     * Requires model to be set, which initView does before calling this.
     */
    private final void preparePlayer() {
        DataModel dataModel = this.model;
        if (dataModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentModel");
            throw null;
        }
        CharSequence img = dataModel.img;
        // A null or empty img skips the Glide load, so the cover view keeps whatever the layout
        // gives it.
        if (img != null && img.length() != 0) {
            RequestManager requestManager = Glide.with(this.activity);
            DataModel dataModel2 = this.model;
            if (dataModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentModel");
                throw null;
            }
            requestManager.load(dataModel2.img).placeholder(R.mipmap.ic_launcher).into((QMUIRadiusImageView2) getViewById(ViewIds.iv_cover));
        }
        // A previous player is stopped and dropped before a new one is made.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            this.mediaPlayer = null;
        }
        // Two pool threads drive the progress ticks scheduled below until onDestroy stops them.
        this.service = new ScheduledThreadPoolExecutor(2);
        this.mediaPlayer = new MediaPlayer();
        // Any exception from here on, such as an unusable content source, resets the play icon,
        // hides the loading and tells the user.
        try {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                DataModel dataModel3 = this.model;
                if (dataModel3 != null) {
                    // The content string is the media source handed to the player.
                    mediaPlayer2.setDataSource(dataModel3.content);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("currentModel");
                    throw null;
                }
            }
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            if (mediaPlayer3 != null) {
                // prepareAsync returns at once; the outcome arrives later through the prepared or
                // error listeners registered below.
                mediaPlayer3.prepareAsync();
            }
            MediaPlayer mediaPlayer4 = this.mediaPlayer;
            if (mediaPlayer4 != null) {
                mediaPlayer4.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override // android.media.MediaPlayer.OnPreparedListener
                    public final void onPrepared(MediaPlayer it2) {
                        PlayerAudioActivity.this.hideLoading();
                        Intrinsics.checkNotNullExpressionValue(it2, "it");
                        int duration = it2.getDuration();
                        SeekBar sb_idiom = (SeekBar) PlayerAudioActivity.this.getViewById(ViewIds.sb_idiom);
                        Intrinsics.checkNotNullExpressionValue(sb_idiom, "sb_idiom");
                        // Duration is in milliseconds, so a 180000 ms track gives a bar that runs
                        // from 0 to 180000, matching getCurrentPosition in ProgressHandler.
                        sb_idiom.setMax(duration);
                        TextView tv_time2 = (TextView) PlayerAudioActivity.this.getViewById(ViewIds.tv_time2);
                        Intrinsics.checkNotNullExpressionValue(tv_time2, "tv_time2");
                        tv_time2.setText(MediaUtils.formatDuration(duration));
                        ((QMUIAlphaImageButton) PlayerAudioActivity.this.getViewById(ViewIds.btn_play)).setImageResource(R.mipmap.ic_music_pause);
                        it2.start();
                    }
                });
            }
            MediaPlayer mediaPlayer5 = this.mediaPlayer;
            if (mediaPlayer5 != null) {
                mediaPlayer5.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override // android.media.MediaPlayer.OnCompletionListener
                    public final void onCompletion(MediaPlayer it2) {
                        ((QMUIAlphaImageButton) PlayerAudioActivity.this.getViewById(ViewIds.btn_play)).setImageResource(R.mipmap.ic_music_play);
                    }
                });
            }
            MediaPlayer mediaPlayer6 = this.mediaPlayer;
            if (mediaPlayer6 != null) {
                mediaPlayer6.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override // android.media.MediaPlayer.OnErrorListener
                    public final boolean onError(MediaPlayer it2, int what, int extra) {
                        // A source that cannot be prepared ends here; returning false lets
                        // onCompletion reset the play icon.
                        PlayerAudioActivity.this.hideLoading();
                        // The same short failure toast as the catch block below.
                        Toast.makeText(PlayerAudioActivity.this.activity, "播放失败", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                });
            }
            // Starts with no delay and repeats every 50 ms, up to 20 bar updates per second; each
            // run only sends message 0, leaving the work to ProgressHandler.
            service.scheduleAtFixedRate(new Runnable() {

                @Override // java.lang.Runnable
                public final void run() {
                    PlayerAudioActivity.this.progressHandler.sendEmptyMessage(0);
                }
            }, 0, 50, TimeUnit.MILLISECONDS);
        } catch (Exception e2) {
            ((QMUIAlphaImageButton) getViewById(ViewIds.btn_play)).setImageResource(R.mipmap.ic_music_play);
            hideLoading();
            Toast.makeText(this.activity, "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads content to a file named from title; both callbacks call hideLoading, and on
     * success the saved path is printed, shown in a toast and passed to
     * MediaUtils.notifyFileSaved.
     */
    private final void saveAudio() {
        FileSaver.Companion companion = FileSaver.Companion;
        BaseActivity activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(activity, "activity");
        DataModel dataModel = this.model;
        if (dataModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentModel");
            throw null;
        }
        String content = dataModel.content;
        // A null content or title throws here, before any download starts.
        Intrinsics.checkNotNullExpressionValue(content, "currentModel.content");
        DataModel dataModel2 = this.model;
        if (dataModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentModel");
            throw null;
        }
        String title = dataModel2.title;
        Intrinsics.checkNotNullExpressionValue(title, "currentModel.title");
        companion.download(activity, content, title, new SaveCallback() {

            @Override // tai.mengzhu.circle.util.SaveCallback
            public void onSuccess(String targetPath) {
                Intrinsics.checkNotNullParameter(targetPath, "targetPath");
                PlayerAudioActivity.this.hideLoading();
                String s = "保存路径:" + targetPath;
                System.out.print((Object) s);
                Toast.makeText(PlayerAudioActivity.this.activity, "保存路径:" + targetPath, Toast.LENGTH_SHORT).show();
                MediaUtils.notifyFileSaved(PlayerAudioActivity.this.activity, targetPath);
            }

            @Override // tai.mengzhu.circle.util.SaveCallback
            public void onFailure() {
                PlayerAudioActivity.this.hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idiom_audio;
    }

    /**
     * Order matters: the model must be read first because the title, the cover and the player
     * source all come from it, and showLoading runs before preparePlayer so onPrepared, onError or
     * the catch block can hide it.
     */
    @Override
    protected void initView() {
        Parcelable parcelableExtra = getIntent().getParcelableExtra("model");
        // Throws when the activity was started without a "model" extra.
        Intrinsics.checkNotNull(parcelableExtra);
        this.model = (DataModel) parcelableExtra;
        QMUITopBarLayout topbar = (QMUITopBarLayout) getViewById(ViewIds.topbar);
        DataModel dataModel = this.model;
        if (dataModel != null) {
            topbar.setTitle(dataModel.title);
            ((QMUITopBarLayout) getViewById(ViewIds.topbar)).addRightTextButton("下载", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {

                public final void onClick(View it2) {
                    // saveAudio runs only from onGranted, so a refused MANAGE_EXTERNAL_STORAGE
                    // request leaves the download undone with no message.
                    PermissionHelper.request(PlayerAudioActivity.this.activity, new PermissionHelper.Callback() {

                        @Override // tai.mengzhu.circle.util.PermissionHelper.Callback
                        public final void onGranted() {
                            PlayerAudioActivity.this.saveAudio();
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                }
            });
            showBanner((FrameLayout) getViewById(ViewIds.banner_container), (FrameLayout) getViewById(ViewIds.position_top));
            showLoading("加载中");
            ((QMUITopBarLayout) getViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

                public final void onClick(View it2) {
                    PlayerAudioActivity.this.finish();
                }
            });
            setupListeners();
            preparePlayer();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentModel");
        throw null;
    }

    // Looks up views by id once and caches them
    public View getViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i2);
        this._$_findViewCache.put(Integer.valueOf(i2), findViewById);
        return findViewById;
    }

    @Override
    protected void onDestroy() {
        // shutdownNow stops further ticks before the player goes away.
        super.onDestroy();
        // Stop the ticks, then stop and release the player; setting the field to null turns ticks
        // already queued and later button presses into no-ops.
        ScheduledThreadPoolExecutor service = this.service;
        if (service != null) {
            service.shutdownNow();
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        this.mediaPlayer = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppCompatImageButton appCompatImageButton = (QMUIAlphaImageButton) getViewById(ViewIds.btn_play);
        // Guards against a null from getViewById, so the pause below still runs even without the
        // button.
        if (appCompatImageButton != null) {
            appCompatImageButton.setImageResource(R.mipmap.ic_music_play);
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
}
