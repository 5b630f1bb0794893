/*
 * Checks EmotionsData's clip names: getSound returns take 1 or 2, getSoundFix returns take 1,
 * language indexes outside 0 to 4 fall back to English, and each name for five languages and ten
 * emotions is a raw resource of the app.
 */
package mirarel.learn_your_emotions_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmotionsDataTest {

    @Test
    public void getSoundPicksTakeOneOrTwoAndBothOccur() {
        Set<String> seen = new HashSet<>();
        // Language 3 and emotion 0 give sad_fr; 200 draws are made so that both takes appear, and
        // a take that never shows up fails the set comparison.
        for (int i = 0; i < 200; i++) {
            seen.add(EmotionsData.getSound(3, 0));
        }
        assertEquals(Set.of("sad_fr_1", "sad_fr_2"), seen);
    }

    @Test
    public void languagesOutsideZeroToFourFallBackToEnglish() {
        // 10 and 5 lie above the last language index 4 and -1 below the first.
        for (int lang : new int[] {10, 5, -1}) {
            assertEquals("sleepy_en_1", EmotionsData.getSoundFix(lang, 9));
            // Only the first 8 characters are compared because getSound's take number may be 1 or
            // 2.
            assertEquals("cold_en_", EmotionsData.getSound(lang, 5).substring(0, 8));
        }
    }

    @Test
    public void everyClipNameResolvesToARawResource() {
        Context app = RuntimeEnvironment.getApplication();
        String[] tags = {"lt", "en", "ru", "fr", "de"};
        for (int lang = 0; lang < 5; lang++) {
            for (int id = 0; id < 10; id++) {
                String first = EmotionsData.getSoundFix(lang, id);
                // The last five characters must be the language tag and take 1, e.g. "_de_1" for
                // index 4.
                assertEquals("_" + tags[lang] + "_1", first.substring(first.length() - 5));
                // Take 2's name is made by replacing the trailing 1; getIdentifier returns 0 for a
                // name with no raw resource, and the name itself is the failure message.
                for (String take : new String[] {first, first.replaceAll("1$", "2")}) {
                    assertNotEquals(take, 0, app.getResources().getIdentifier(take, "raw", app.getPackageName()));
                }
            }
        }
    }
}
