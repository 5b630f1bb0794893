/*
 * Holds the tables that map an emotion index 0 to 9 to its pictures, and builds the names of raw
 * audio resources for an emotion in one of five languages. The three drawable arrays and the name
 * arrays in both sound methods share one order (sad, happy, angry, surprised, scared, cold,
 * hungry, thirsty, playful, sleepy), so a single index picks the same emotion everywhere.
 */
package mirarel.learn_your_emotions_free;

import android.app.Activity;

import java.util.Random;

public class EmotionsData extends Activity {

    /**
     * Full-size picture for each emotion index; GameOneFragment1 reads it together with imageIcon
     * at the same index.
     */
    static Integer[] imageFull = {R.drawable.sad, R.drawable.happy, R.drawable.angry, R.drawable.surprised,
            R.drawable.scared,R.drawable.cold1,R.drawable.hungry, R.drawable.thirsty,
            R.drawable.playful,R.drawable.sleepy};
    static Integer[] imageIcon = {R.drawable.sad_icon1, R.drawable.happy_icon1, R.drawable.angry_icon1, R.drawable.surprised_icon1,
            R.drawable.scared_icon1,R.drawable.cold_icon1, R.drawable.hungry_icon2, R.drawable.thirsty_icon1,
            R.drawable.playfull_icon1,R.drawable.sleepy_icon1};
    static Integer[] imageFoto = {R.drawable.sad, R.drawable.happy, R.drawable.angry, R.drawable.surprised,
        R.drawable.scared,R.drawable.cold1, R.drawable.hungry, R.drawable.thirsty,
        R.drawable.playful,R.drawable.sleepy};

    /**
     * Returns emotion name, language code and take number joined together, with the take chosen at
     * random. Example: lang 1, id 0 and take 2 give "sad_en_2". id must be 0 to 9, or the array
     * lookup throws.
     */
    public static String getSound(int lang,int id){
        String[] name = {
                "sad"
                ,"happy"
                ,"angry"
                ,"surprised"
                ,"scared"
                ,"cold"
                ,"hungry"
                ,"thirsty"
                ,"playful"
                ,"sleepy"
        };

        String[] language = {
                "_lt_"
                ,"_en_"
                ,"_ru_"
                ,"_fr_"
                ,"_de_"
        };

        // pick a random recording number, 1 or 2
        Random gen1 = new Random();
        // nextInt(3) yields 0, 1 or 2, and rejecting 0 leaves 1 and 2 equally likely.
        int position1 = 0;
        while (position1==0)position1 = gen1.nextInt(3);

        String audioResource1;

        switch (lang){
            case 0: case 1: case 2: case 3: case 4:
                audioResource1 = name[id] + language[lang]+position1;
                break;
            // Any language outside 0 to 4 uses the English code.
            default:
                audioResource1 = name[id] + language[1]+position1;
                break;
        }

        return audioResource1;
    }

    /**
     * Same naming as getSound but always take 1, so a card plays the same recording each time.
     * Example: lang 4 and id 9 give "sleepy_de_1".
     */
    public static String getSoundFix(int lang,int id){
        String[] name = {
                "sad"
                ,"happy"
                ,"angry"
                ,"surprised"
                ,"scared"
                ,"cold"
                ,"hungry"
                ,"thirsty"
                ,"playful"
                ,"sleepy"
        };

        String[] language = {
                "_lt_"
                ,"_en_"
                ,"_ru_"
                ,"_fr_"
                ,"_de_"
        };
        int position1 = 1;

        String audioResource1;

        switch (lang){
            case 0: case 1: case 2: case 3: case 4:
                audioResource1 = name[id] + language[lang]+position1;
                break;
            default:
                audioResource1 = name[id] + language[1]+position1;
                break;
        }

        return audioResource1;
    }
}
