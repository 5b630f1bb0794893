/*
 * Exercises the main menu: the first-run language dialog and what a choice changes, the flag
 * button, the fallback for stored values outside the languages, the buttons that open other
 * screens, and the game-difficulty dialog fragment. The helpers build the menu and idle the main
 * looper so posted work has run, fetch the latest dialog and check its texts, read the flag's
 * drawable id, and open the game dialog through the fragment tagged "dialog". Tests that store a
 * language before building the menu skip the first-run dialog.
 */
package mirarel.learn_your_emotions_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainMeniuTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private final String key = RuntimeEnvironment.getApplication().getString(R.string.file_language);

    /**
     * Idling right after setup lets any work the activity posted during creation run before the
     * test looks at dialogs or views.
     */
    private ActivityMainMeniu menu() {
        ActivityMainMeniu menu = Robolectric.buildActivity(ActivityMainMeniu.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /**
     * Fails at once if no dialog was ever created or if the latest one is not on screen.
     */
    private static AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Titles, items and both button labels are compared exactly, so the language of the whole
     * dialog is checked.
     */
    private static void assertLanguageDialog(String title, String[] items, String ok, String cancel) {
        AlertDialog dialog = shownDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        assertArrayEquals(items, shadowOf(dialog).getItems());
        assertEquals(ok, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(cancel, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    /**
     * The resource id the language button's background was created from tells which flag is shown;
     * languageButton is read straight from the activity.
     */
    private static int flagOf(ActivityMainMeniu menu) {
        return shadowOf(menu.languageButton.getBackground()).getCreatedFromResId();
    }

    /**
     * Clicking PlayCard shows a DialogFragment; after idling, it is found by the tag "dialog" and
     * its Dialog returned, so callers can read or click EasyGame and NormalGame inside it.
     */
    private static Dialog openGameDialog(ActivityMainMeniu menu) {
        menu.findViewById(R.id.PlayCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) menu.getFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    private static String label(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Names in list order; the item index clicked is the index stored, so clicking 2 stores
     * Russian.
     */
    private static final String[] ENGLISH = {"Lithuanian", "English", "Russian", "French", "German"};

    @Test
    public void firstRunChoiceIsStoredShownAsFlagAndReadByTheNextScreen() {
        ActivityMainMeniu menu = menu();
        assertLanguageDialog("Select language", ENGLISH, "OK", "Cancel");
        AlertDialog dialog = shownDialog();
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Getting back 2 rather than the default 10 proves the choice was written.
        assertEquals(2, prefs.getInt(key, 10));
        assertEquals(R.drawable.flag_ru, flagOf(menu));
        // A non-empty animation list shows the flag button was animated after the change.
        assertFalse(shadowOf(menu.languageButton).getAnimations().isEmpty());
        Dialog game = openGameDialog(menu);
        // The game labels come out in Russian, so the game dialog reads the newly stored language.
        assertEquals("Лёгкая", label(game, R.id.EasyGame));
        assertEquals("Обычная", label(game, R.id.NormalGame));
    }

    @Test
    public void cancellingStoresNothingAndTheDialogComesBack() {
        menu();
        shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel leaves the key unset.
        assertFalse(prefs.contains(key));

        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        menu();
        // Because nothing was stored, a second menu shows a fresh dialog, a different instance
        // from the one cancelled.
        assertNotSame(first, shownDialog());
    }

    @Test
    public void flagButtonAsksAgainInTheStoredLanguage() {
        prefs.edit().putInt(key, 3).commit();
        ActivityMainMeniu menu = menu();
        // With a language already stored, no dialog is created at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(R.drawable.flag_fr, flagOf(menu));

        menu.languageButton.performClick();
        // The flag button asks again with every dialog text in the stored language, French here.
        assertLanguageDialog("Choisissez la langue",
                new String[] {"Lituanien", "Anglais", "Russe", "Français", "Allemand"}, "OK", "Annuler");
    }

    @Test
    public void storedValuesOutsideTheLanguagesFallBackToEnglish() {
        // 7 lies above the last index 4 and -1 below the first index 0; both must give the English
        // flag, dialog and game labels.
        for (int stored : new int[] {7, -1}) {
            prefs.edit().putInt(key, stored).commit();
            ActivityMainMeniu menu = menu();
            assertEquals(R.drawable.flag_en, flagOf(menu));
            menu.languageButton.performClick();
            assertLanguageDialog("Select language", ENGLISH, "OK", "Cancel");
            Dialog game = openGameDialog(menu);
            assertEquals("Easy", label(game, R.id.EasyGame));
            assertEquals("Normal", label(game, R.id.NormalGame));
        }
    }

    @Test
    public void menuButtonsOpenTheirScreensAndFinishTheMenu() {
        prefs.edit().putInt(key, 1).commit();
        Object[][] routes = {
                {R.id.Feeling, ActivityHowIFeel.class},
                {R.id.LearnCard, LearnCards.class},
                {R.id.EasyPlay, ActivityPlayCardsEasy.class},
                {R.id.NormalPlay, ActivityPlayCards.class}};
        for (Object[] route : routes) {
            ActivityMainMeniu menu = menu();
            int id = (Integer) route[0];
            // The two play targets live in the game dialog, not the activity layout, so they are
            // clicked there after opening it.
            if (id == R.id.EasyPlay || id == R.id.NormalPlay) {
                openGameDialog(menu).findViewById(id).performClick();
            } else {
                menu.findViewById(id).performClick();
            }
            assertEquals(((Class<?>) route[1]).getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            // Each button both starts its screen and finishes the menu.
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void secondPlayTapLeavesOneGameDialog() {
        prefs.edit().putInt(key, 1).commit();
        ActivityMainMeniu menu = menu();
        Dialog first = openGameDialog(menu);
        Dialog second = openGameDialog(menu);
        // A second PlayCard tap leaves only the newest game dialog showing.
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
    }

    @Test
    public void soundButtonKeepsTheVolumeAndBackClosesTheMenu() {
        prefs.edit().putInt(key, 1).commit();
        ActivityMainMeniu menu = menu();
        AudioManager audio = (AudioManager) menu.getSystemService(android.content.Context.AUDIO_SERVICE);
        // Music volume is set to 5 first; pressing the sound button must leave it at 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        menu.findViewById(R.id.sound).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
