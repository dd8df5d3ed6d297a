/*
 * Sets up PlayerAudioActivity on a real WAV file from system properties and reports the resulting
 * screen state on standard output. It works out the file's length from its header, registers that
 * length with ShadowMediaPlayer under the file's absolute path, and starts the activity with the
 * model. It then advances the main looper one simulated second before reading the top bar, times
 * and seek bar.
 */
package tai.mengzhu.circle.activty;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nanaog.aoigmb.uhz.R;

import java.io.File;
import java.time.Duration;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tai.mengzhu.circle.entity.DataModel;

/**
 * The start: plays -Dcontent (a WAV file) titled -Dtitle, with -Dimg as cover, for one second
 * under Robolectric and prints what the screen shows. Robolectric's MediaPlayer has no decoder, so
 * the WAV header gives it the duration.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerAudioLaunch {
    @Test
    public void launch() throws Exception {
        DataModel model = new DataModel();
        model.title = System.getProperty("title");
        model.img = System.getProperty("img");
        // This same string keys addMediaInfo below and travels in the model, so the two must stay
        // equal for the duration to apply.
        model.content = new File(System.getProperty("content")).getAbsolutePath();
        AudioFileFormat format = AudioSystem.getAudioFileFormat(new File(model.content));
        // Duration in ms is frames times 1000 over frames per second. For example, 66150 frames at
        // 44100 Hz give 1500. Multiplying before dividing keeps the fraction until the final cast.
        int duration = (int) (format.getFrameLength() * 1000 / format.getFormat().getFrameRate());
        // A preparation delay of 0 lets playback start on the first idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(model.content), new ShadowMediaPlayer.MediaInfo(duration, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerAudioActivity.class).putExtra("model", model);
        PlayerAudioActivity activity = Robolectric.buildActivity(PlayerAudioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Posts from other threads ignore the simulated clock, so a real sleep and a second idle
        // let them land before the views are read.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar bar = activity.findViewById(R.id.sb_idiom);
        ViewGroup topbar = activity.findViewById(R.id.topbar);
        // The top bar shows the title first.
        System.out.println("title: " + ((TextView) topbar.getChildAt(0)).getText() + "\nelapsed: " + text(activity, R.id.tv_time1) + " of "
                + text(activity, R.id.tv_time2) + "\nseek bar: " + bar.getProgress() + " of " + bar.getMax());
    }

    private static CharSequence text(PlayerAudioActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
