/*
 * Checks the splash screen: with Russian (index 2) stored under the key "language", the logo shown
 * is the Russian one, and after four seconds of main-looper time the menu is started and the
 * splash is finishing.
 */
package mirarel.learn_your_emotions_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityIntroTest {

    @Test
    public void splashShowsStoredLanguageLogoThenOpensMenu() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("language", 2).commit();
        ActivityIntro intro = Robolectric.buildActivity(ActivityIntro.class).setup().get();
        ImageView logo = intro.findViewById(R.id.logo);
        assertEquals(R.drawable.logo_ru, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // idleFor moves the main looper's clock forward four seconds and runs every task posted to
        // fall due within them, without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(ActivityMainMeniu.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
