/*
 * Drives the learning cards screen with German (4) stored before each test. The card is a fragment
 * in the R.id.quess1 container; touches go straight to its view as down, move and up events, then
 * the main looper is idled so any fragment swap has happened. A tap moves to the next card, a
 * right-to-left swipe to the previous one and a left-to-right swipe to the next, wrapping between
 * cards 1 and 10. Enough moves bring the celebration: taps start CelebrationActivity, while swipes
 * put a CelebrationFragment in the card's place.
 */
package mirarel.learn_your_emotions_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LearnCardsTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private LearnCards cards;

    @Before
    public void open() {
        Clips.install();
        prefs.edit().putInt(RuntimeEnvironment.getApplication().getString(R.string.file_language), 4).commit();
        cards = Robolectric.buildActivity(LearnCards.class).setup().get();
    }

    /**
     * Whatever fragment fills the card container, a card or the celebration.
     */
    private Fragment shown() {
        return cards.getFragmentManager().findFragmentById(R.id.quess1);
    }

    private String cardNo() {
        return ((TextView) cards.findViewById(R.id.cardNo)).getText().toString();
    }

    private static int resIdOf(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A touch on the card from (x1, y1) to (x2, y2) in 100 ms; the same point twice is a tap. */
    private void drag(float x1, float y1, float x2, float y2) {
        View card = shown().getView();
        // All three events share down time t, the move comes 50 ms later at the midpoint and the
        // up 100 ms after t.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap() {
        drag(100, 100, 100, 100);
    }

    private void swipeLeftToRight() {
        drag(20, 100, 280, 100);
    }

    private void swipeRightToLeft() {
        drag(280, 100, 20, 100);
    }

    @Test
    public void recreatingTheScreenKeepsOnlyTheRestoredCard() {
        // recreate() restores the saved fragment; the container must hold one child then, not the
        // restored card plus a newly added one.
        cards = Robolectric.buildActivity(LearnCards.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) cards.findViewById(R.id.quess1)).getChildCount());
    }

    @Test
    public void firstCardShowsTheEmotionInTheStoredLanguageAndPlaysItsClip() {
        View card = shown().getView();
        // Card 1 shows the sad icon and photo with its German name and plays take 1 of the German
        // sad clip.
        assertEquals(R.drawable.sad_icon1, resIdOf(card, R.id.EmotionPicture1));
        assertEquals(R.drawable.sad, resIdOf(card, R.id.EmotionPicture2));
        assertEquals("Traurig", ((TextView) card.findViewById(R.id.EmotionName1)).getText().toString());
        assertEquals("1/10", cardNo());
        assertEquals("sad_de_1", Clips.last());

        tap();
        assertEquals("2/10", cardNo());
        assertEquals("Glücklich", ((TextView) shown().getView().findViewById(R.id.EmotionName1)).getText().toString());
        assertEquals("happy_de_1", Clips.last());
    }

    @Test
    public void cardsWrapAroundBothWays() {
        // A swipe back from card 1 wraps to card 10, the sleepy one, and a swipe forward returns
        // to card 1.
        swipeRightToLeft();
        assertEquals("10/10", cardNo());
        assertEquals(R.drawable.sleepy, resIdOf(shown().getView(), R.id.EmotionPicture2));
        swipeLeftToRight();
        assertEquals("1/10", cardNo());
        // Nine taps then reach card 10 while the screen stays open.
        for (int i = 0; i < 9; i++) {
            tap();
        }
        assertEquals("10/10", cardNo());
        assertFalse(cards.isFinishing());
    }

    @Test
    public void dragsThatAreNotSwipesLeaveTheCard() {
        // With the same 260 px sideways, a 300 px fall is rejected and a 200 px fall accepted,
        // while a 100 px sideways move is neither a swipe nor a tap.
        drag(20, 100, 280, 400);   // too far down
        drag(100, 100, 200, 100);  // too short sideways
        assertEquals("1/10", cardNo());
        drag(20, 100, 280, 300);   // far enough sideways, not too far down
        assertEquals("2/10", cardNo());
    }

    @Test
    public void tenNetTapsOpenTheCelebrationScreen() {
        for (int i = 0; i < 5; i++) {
            tap();
        }
        swipeRightToLeft();
        for (int i = 0; i < 5; i++) {
            tap();
        }
        // After ten taps and one right-to-left swipe nothing has started; the eleventh tap starts
        // CelebrationActivity with call 1 and result 10 and finishes the cards.
        assertEquals(null, shadowOf(cards).getNextStartedActivity());
        tap();
        Intent celebration = shadowOf(cards).getNextStartedActivity();
        assertEquals(CelebrationActivity.class.getName(), celebration.getComponent().getClassName());
        assertEquals(1, celebration.getIntExtra("call", 0));
        assertEquals(10, celebration.getIntExtra("result", 0));
        assertTrue(cards.isFinishing());
    }

    @Test
    public void tenNetSwipesShowTheCelebrationInPlaceWhoseRestartDealsCardOne() {
        // Ten right-to-left swipes from card 1 replace the card with the celebration fragment
        // instead of starting another screen.
        for (int i = 0; i < 10; i++) {
            swipeRightToLeft();
        }
        assertTrue(shown() instanceof CelebrationFragment);
        // The activity's Cancel is hidden while the celebration fragment is shown and visible
        // again after Restart deals card 1.
        assertEquals(View.GONE, cards.findViewById(R.id.Cancel).getVisibility());
        assertEquals("Super! Du hast 10 Gefühle gelernt!",
                ((TextView) shown().getView().findViewById(R.id.congratulations)).getText().toString());
        assertEquals("applause", Clips.last());

        shown().getView().findViewById(R.id.Restart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof GameOneFragment1);
        assertEquals("1/10", cardNo());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.Cancel).getVisibility());

        // After ten forward swipes, the Cancel inside the shown fragment finishes the activity.
        for (int i = 0; i < 10; i++) {
            swipeLeftToRight();
        }
        shown().getView().findViewById(R.id.Cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cards.isFinishing());
    }

    @Test
    public void firstRunAsksForALanguageAndTheNextCardUsesTheChoice() {
        // With the language cleared, the first card plays in English before the dialog is
        // answered; French (3) chosen there applies from the next card.
        prefs.edit().clear().commit();
        cards = Robolectric.buildActivity(LearnCards.class).setup().get();
        assertEquals("sad_en_1", Clips.last());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select language", shadowOf(dialog).getTitle());
        shadowOf(dialog).clickOnItem(3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        tap();
        assertEquals("Heureux", ((TextView) shown().getView().findViewById(R.id.EmotionName1)).getText().toString());
        assertEquals("happy_fr_1", Clips.last());
    }

    @Test
    public void closeAndBackOpenTheMenu() {
        cards.findViewById(R.id.Cancel).performClick();
        LearnCards backed = Robolectric.buildActivity(LearnCards.class).setup().get();
        backed.onBackPressed();
        // Cancel and back both start the menu and finish the cards screen.
        for (LearnCards screen : new LearnCards[] {cards, backed}) {
            assertEquals(ActivityMainMeniu.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }
}
