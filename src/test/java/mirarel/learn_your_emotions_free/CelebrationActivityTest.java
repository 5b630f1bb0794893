/*
 * Opens the celebration screen with the "call" and "result" extras that the learning cards and
 * quizzes send, with French (3) stored, and checks its text, the applause clip and where its
 * buttons lead. Call 1 comes from the learning cards, 3 from the normal quiz and 4 from the easy
 * one. Restart reopens the sending screen, while Cancel and back open the menu.
 */
package mirarel.learn_your_emotions_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CelebrationActivityTest {

    @Before
    public void setUp() {
        Clips.install();
        // French is stored so that the expected congratulation texts are the French ones.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(RuntimeEnvironment.getApplication().getString(R.string.file_language), 3).commit();
    }

    private static CelebrationActivity open(int call, int result) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CelebrationActivity.class)
                .putExtra("call", call).putExtra("result", result);
        // The extras travel on the intent the activity is built with, as they would from the
        // sending screen.
        return Robolectric.buildActivity(CelebrationActivity.class, intent).setup().get();
    }

    /**
     * Checks that the next started activity is the given screen and that the one left is
     * finishing.
     */
    private static void assertOpened(Class<?> screen, Activity from) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void eachCallShowsItsTextsAndRestartsTheScreenThatSentIt() {
        Object[][] calls = {
                {1, 10, "Bravo ! Tu as appris 10 émotions !", LearnCards.class},
                {3, 7, "Nouveau record : 7 points !", ActivityPlayCards.class},
                {4, 3, "Nouveau record : 3 points !", ActivityPlayCardsEasy.class}};
        // Each call puts the result into its own sentence, e.g. call 3 with 7 gives a new record
        // of 7 points, and Restart goes back to the screen for that call.
        for (Object[] call : calls) {
            CelebrationActivity celebration = open((Integer) call[0], (Integer) call[1]);
            assertEquals(call[2], ((TextView) celebration.findViewById(R.id.congratulations)).getText().toString());
            assertEquals("applause", Clips.last());
            celebration.findViewById(R.id.Restart).performClick();
            assertOpened((Class<?>) call[3], celebration);
        }
    }

    @Test
    public void cancelAndBackOpenTheMenu() {
        CelebrationActivity cancelled = open(3, 4);
        cancelled.findViewById(R.id.Cancel).performClick();
        assertOpened(ActivityMainMeniu.class, cancelled);
        CelebrationActivity backed = open(1, 10);
        backed.onBackPressed();
        assertOpened(ActivityMainMeniu.class, backed);
    }
}
