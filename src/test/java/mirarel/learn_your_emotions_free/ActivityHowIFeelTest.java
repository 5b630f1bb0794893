/*
 * Drives the emotion screen under Robolectric. Each test stores a language index in the default
 * preferences under the key named by R.string.file_language, builds the activity, and taps views
 * found by their tags. It then checks the clip names Clips recorded, the tap animation, the
 * language dialog and the move to the menu. Clips.install runs before every test, so the recorded
 * clip and player lists start empty. A test that stores nothing gets the first-run language dialog
 * instead.
 */
package mirarel.learn_your_emotions_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityHowIFeelTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * The key is read from the string resource, so these tests use the same preference name the
     * app reads the stored language from.
     */
    private final String key = RuntimeEnvironment.getApplication().getString(R.string.file_language);

    @Before
    public void clips() {
        Clips.install();
    }

    /**
     * Searches the whole window's view tree, so the tags "0" to "9" must each be on one view;
     * findViewWithTag returns null for an unknown tag and the click then throws.
     */
    private static void tap(ActivityHowIFeel screen, String tag) {
        screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    @Test
    public void tappingAnEmotionPlaysItsClipInTheStoredLanguageAndAnimatesIt() {
        // Index 2 is Russian, so every clip name carries "_ru_"; storing any value also keeps the
        // first-run dialog away, which the assertNull below relies on.
        prefs.edit().putInt(key, 2).commit();
        ActivityHowIFeel screen = Robolectric.buildActivity(ActivityHowIFeel.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 0; i < 10; i++) {
            tap(screen, String.valueOf(i));
        }
        assertEquals(10, Clips.played.size());
        // Tag 3 plays a surprised clip and tag 9 a sleepy one; take 1 or 2 is accepted because
        // either may be chosen.
        assertTrue(Clips.played.get(3).matches("surprised_ru_[12]"));
        assertTrue(Clips.played.get(9).matches("sleepy_ru_[12]"));
        View sad = screen.getWindow().getDecorView().findViewWithTag("0");
        assertFalse(shadowOf(sad).getAnimations().isEmpty());
    }

    @Test
    public void eachTapReleasesItsPlayerWhenTheClipEnds() {
        prefs.edit().putInt(key, 1).commit();
        ActivityHowIFeel screen = Robolectric.buildActivity(ActivityHowIFeel.class).setup().get();
        tap(screen, "0");
        tap(screen, "0");
        // Two taps on the same tag create two players; allReleased then runs the looper long
        // enough for both clips to end and checks each player reached END.
        assertEquals(2, Clips.players.size());
        assertTrue(Clips.allReleased());
    }

    @Test
    public void firstRunAsksForALanguageAndTheNextTapUsesTheChoice() {
        ActivityHowIFeel screen = Robolectric.buildActivity(ActivityHowIFeel.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select language", shadowOf(dialog).getTitle());
        tap(screen, "1");
        assertTrue(Clips.last().matches("happy_en_[12]"));

        // Item 4 is German; the choice is written only after OK and a looper idle, and the default
        // 10 in getInt would come back if nothing had been stored.
        shadowOf(dialog).clickOnItem(4);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, prefs.getInt(key, 10));
        tap(screen, "1");
        assertTrue(Clips.last().matches("happy_de_[12]"));
    }

    @Test
    public void closeAndBackOpenANewMenu() {
        prefs.edit().putInt(key, 1).commit();
        ActivityHowIFeel closed = Robolectric.buildActivity(ActivityHowIFeel.class).setup().get();
        closed.findViewById(R.id.Cancel).performClick();
        ActivityHowIFeel backed = Robolectric.buildActivity(ActivityHowIFeel.class).setup().get();
        backed.onBackPressed();
        // Cancel and the back key must both start the main menu and finish this screen.
        for (ActivityHowIFeel screen : new ActivityHowIFeel[] {closed, backed}) {
            assertEquals(ActivityMainMeniu.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }
}
