package mirarel.learn_your_emotions_free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Gives Robolectric's MediaPlayer the app's raw clips and records the name and player of each one created.
 * As on a device, MediaPlayer.create returns null for anything that is not one of them.
 */
final class Clips {

    static final List<String> played = new ArrayList<>();
    static final List<ShadowMediaPlayer> players = new ArrayList<>();

    static void install() {
        Context app = RuntimeEnvironment.getApplication();
        Map<DataSource, String> names = new HashMap<>();
        for (Field raw : R.raw.class.getFields()) {
            try {
                names.put(DataSource.toDataSource(
                        "android.resource://" + app.getPackageName() + "/" + raw.getInt(null)), raw.getName());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        played.clear();
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String name = names.get(source);
            if (name == null) {
                return null;
            }
            played.add(name);
            return new ShadowMediaPlayer.MediaInfo();
        });
    }

    /** Lets every clip started so far play to its end, then tells whether each player was released. */
    static boolean allReleased() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return players.stream().allMatch(player -> player.getState() == ShadowMediaPlayer.State.END);
    }

    static String last() {
        return played.get(played.size() - 1);
    }
}
