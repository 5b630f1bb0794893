/*
 * Runs both photo quizzes through the same checks, quiz 0 being the normal activity and quiz 1 the
 * easy one. A round shows a photo; the helpers map its drawable back to an EmotionsData index,
 * find the slot holding that emotion's icon while checking that the icons are distinct, and tap
 * it. After a tap the tests let 500 ms of main-looper time pass so the next round is dealt before
 * they look again. Scores, bests, sounds and the celebration started on a new best are read from
 * the views, the preferences and the clips Clips recorded.
 */
package mirarel.learn_your_emotions_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Both quizzes: the normal one with four icons, its best and call 3; the easy one with two and call 4. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlayCardsTest {

    /**
     * Answer slot views in order; the easy quiz uses only the first two, as slots() gives.
     */
    private static final int[] SLOTS = {R.id.imageResult0, R.id.imageResult1, R.id.imageResult2, R.id.imageResult3};

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private final String languageKey = RuntimeEnvironment.getApplication().getString(R.string.file_language);
    /**
     * Indexed by quiz number, so bestKeys[quiz] is the quiz's own best-score key and bestKeys[1 -
     * quiz] the other one.
     */
    private final String[] bestKeys = {RuntimeEnvironment.getApplication().getString(R.string.high_score),
            RuntimeEnvironment.getApplication().getString(R.string.high_score_easy)};

    @Before
    public void clips() {
        Clips.install();
    }

    private static Activity open(int quiz) {
        // Quiz 0 opens the normal quiz and any other value the easy one.
        Class<? extends Activity> type = quiz == 0 ? ActivityPlayCards.class : ActivityPlayCardsEasy.class;
        return Robolectric.buildActivity(type).setup().get();
    }

    private static int slots(int quiz) {
        return quiz == 0 ? 4 : 2;
    }

    private static int drawable(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Position of the shown photo's drawable in EmotionsData.imageFoto, which then indexes
     * imageIcon and the sound names; -1 if the photo is not in the array, which makes the
     * imageIcon lookup in answer throw.
     */
    private static int photo(Activity activity) {
        return Arrays.asList(EmotionsData.imageFoto).indexOf(drawable(activity, R.id.imageQuiz));
    }

    /** Checks that the round's icons are distinct and hold the photo's icon once; returns its slot. */
    private static int answer(Activity activity, int slots) {
        Set<Integer> icons = new HashSet<>();
        int answer = -1;
        for (int slot = 0; slot < slots; slot++) {
            int icon = drawable(activity, SLOTS[slot]);
            icons.add(icon);
            // The expected icon is the one at the photo's index in imageIcon; the photo is looked
            // up again for each slot.
            if (icon == EmotionsData.imageIcon[photo(activity)]) {
                answer = slot;
            }
        }
        // A repeated icon would leave the set smaller than the slot count, and an answer still at
        // -1 means the photo's icon was missing.
        assertEquals(slots, icons.size());
        assertTrue(answer >= 0);
        return answer;
    }

    private static void tap(Activity activity, int slot) {
        activity.findViewById(SLOTS[slot]).performClick();
    }

    /**
     * Taps the right slot, then lets 500 ms of looper time pass so the next round is on screen.
     */
    private static void rightTap(Activity activity, int slots) {
        tap(activity, answer(activity, slots));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void everyRoundShowsAPhotoWithItsClipAndDistinctIconsHoldingTheAnswerOnce() {
        // Index 0 stores Lithuanian, so the score labels read "Taškai" and "Rekordas".
        prefs.edit().putInt(languageKey, 0).commit();
        for (int quiz = 0; quiz < 2; quiz++) {
            Activity activity = open(quiz);
            assertEquals("Taškai: 0", text(activity, R.id.score));
            assertEquals("Rekordas: 0", text(activity, R.id.highScore));
            for (int round = 0; round < 25; round++) {
                // Every round starts by playing take 1 of the photo's clip in the stored language.
                assertEquals(EmotionsData.getSoundFix(0, photo(activity)), Clips.last());
                int slot = answer(activity, slots(quiz));
                tap(activity, slot);
                // A right tap turns the slot into the correct drawable and plays "correct" before
                // the next round comes.
                assertEquals(R.drawable.correct, drawable(activity, SLOTS[slot]));
                assertEquals("correct", Clips.last());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            // Twenty-five right answers leave a score of 25 in each quiz.
            assertEquals("Taškai: 25", text(activity, R.id.score));
        }
    }

    @Test
    public void aSecondTapOnTheAnswerBeforeTheNextRoundScoresNothing() {
        prefs.edit().putInt(languageKey, 1).commit();
        for (int quiz = 0; quiz < 2; quiz++) {
            Activity activity = open(quiz);
            int slot = answer(activity, slots(quiz));
            tap(activity, slot);
            // The second tap comes before the 500 ms that deal the next round, so the score stays
            // at 1.
            tap(activity, slot);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals("Score: 1", text(activity, R.id.score));
        }
    }

    @Test
    public void roundClipsReplaysAndAnswerSoundsReleaseTheirPlayersWhenTheyEnd() {
        // Bests of 5 in both quizzes keep the wrong tap from ending the game, so every player
        // created here can be checked afterwards.
        prefs.edit().putInt(languageKey, 1).putInt(bestKeys[0], 5).putInt(bestKeys[1], 5).commit();
        for (int quiz = 0; quiz < 2; quiz++) {
            Activity activity = open(quiz);
            // Tapping the photo replays its clip, which creates one more player.
            activity.findViewById(R.id.imageQuiz).performClick();
            // (answer + 1) % slots is a different slot than the answer, e.g. answer 3 of 4 wraps
            // to 0, so this tap is wrong.
            tap(activity, (answer(activity, slots(quiz)) + 1) % slots(quiz));
            rightTap(activity, slots(quiz));
            assertTrue(Clips.allReleased());
        }
    }

    @Test
    public void aWrongTapThatDoesNotBeatTheBestCarriesOn() {
        prefs.edit().putInt(languageKey, 1).putInt(bestKeys[0], 5).putInt(bestKeys[1], 5).commit();
        for (int quiz = 0; quiz < 2; quiz++) {
            Activity activity = open(quiz);
            rightTap(activity, slots(quiz));
            // Score 1 does not beat the best of 5, so the wrong tap plays "wrong", starts nothing
            // and the quiz goes on; the next right tap makes the score 2.
            tap(activity, (answer(activity, slots(quiz)) + 1) % slots(quiz));
            assertEquals("wrong", Clips.last());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
            rightTap(activity, slots(quiz));
            assertEquals("Score: 2", text(activity, R.id.score));
            assertEquals("Best: 5", text(activity, R.id.highScore));
        }
    }

    @Test
    public void aNewBestIsStoredUnderTheQuizOwnKeyAndCelebrated() {
        prefs.edit().putInt(languageKey, 1).commit();
        for (int quiz = 0; quiz < 2; quiz++) {
            Activity activity = open(quiz);
            rightTap(activity, slots(quiz));
            rightTap(activity, slots(quiz));
            tap(activity, (answer(activity, slots(quiz)) + 1) % slots(quiz));
            // Two right answers then a wrong one end the game at 2, above the best of 0, so the
            // celebration is started with call 3 for the normal quiz or 4 for the easy one and
            // result 2.
            Intent celebration = shadowOf(activity).getNextStartedActivity();
            assertEquals(CelebrationActivity.class.getName(), celebration.getComponent().getClassName());
            assertEquals(quiz == 0 ? 3 : 4, celebration.getIntExtra("call", 0));
            assertEquals(2, celebration.getIntExtra("result", 0));
            assertTrue(activity.isFinishing());
            assertEquals(2, prefs.getInt(bestKeys[quiz], 0));
            // Only the quiz's own best key is written; it is removed afterwards so the easy quiz
            // also starts with no best stored.
            assertFalse(prefs.contains(bestKeys[1 - quiz]));
            prefs.edit().remove(bestKeys[quiz]).commit();
        }
    }

    @Test
    public void firstRunAsksForALanguageInEnglishAndStoresTheChoice() {
        for (int quiz = 0; quiz < 2; quiz++) {
            // clear() drops the stored language as well, so each quiz opens on the first-run
            // dialog.
            prefs.edit().clear().commit();
            Activity activity = open(quiz);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Select language", shadowOf(dialog).getTitle());
            assertArrayEquals(new String[] {"Lithuanian", "English", "Russian", "French", "German"},
                    shadowOf(dialog).getItems());
            assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            shadowOf(dialog).clickOnItem(2);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, prefs.getInt(languageKey, 10));

            // Tapping the photo replays its clip, now in Russian, so the new choice applies
            // without reopening the quiz.
            activity.findViewById(R.id.imageQuiz).performClick();
            assertEquals(EmotionsData.getSoundFix(2, photo(activity)), Clips.last());
        }
    }

    @Test
    public void closeAndBackOpenTheMenu() {
        prefs.edit().putInt(languageKey, 1).commit();
        for (int quiz = 0; quiz < 2; quiz++) {
            Activity closed = open(quiz);
            closed.findViewById(R.id.Cancel).performClick();
            Activity backed = open(quiz);
            backed.onBackPressed();
            // Cancel and back both start the menu and finish the quiz.
            for (Activity activity : new Activity[] {closed, backed}) {
                assertEquals(ActivityMainMeniu.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                assertTrue(activity.isFinishing());
            }
        }
    }
}
