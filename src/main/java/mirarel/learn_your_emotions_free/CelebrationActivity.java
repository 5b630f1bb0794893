/*
 * Shows a congratulation screen after a game: the code of the launching screen and its score come
 * from the Intent extras, a message in the saved language is built around the score, and an
 * applause sound plays. The language is read from the same default SharedPreferences key that
 * ActivityPlayCardsEasy writes in writePref. setNames must run only after both the code and the
 * language are read, because it picks strings by both. The restart button reopens the game that
 * matches the code. Cancel and back both open the main menu, call IntAds and finish this screen.
 */
package mirarel.learn_your_emotions_free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CelebrationActivity extends AppCompatActivity {

    // define variables
    int adAction;
    /**
     * Code of the screen that launched this one, read from the "call" extra; setNames and the
     * restart switch handle 1, 3 and 4, and ActivityPlayCardsEasy sends 4.
     */
    int callingActivity;
    /**
     * Score from the "result" extra, placed between the two message parts.
     */
    int callResult;

    /**
     * Index into the language cases 0 to 4; any other value, including the stored default 10,
     * takes the English strings.
     */
    int languageSelection;
    /**
     * Text shown before and after the score; setNames is the only method that fills them.
     */
    String conPt1, conPt2;

    // restart activity
    ImageView restart, cancel;

    TextView congratulations;

    // java override methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebration_fragment);

        // fragment stuff
        cancel = findViewById(R.id.Cancel);
        // These ids must exist in activity_celebration_fragment, or the listener setup further
        // down has no view to attach to.
        restart = findViewById(R.id.Restart);
        congratulations = findViewById(R.id.congratulations);


        // getting data from call activity - cards and emotions
        Bundle bundle = getIntent().getExtras();
        // Both extras are read before setNames runs, because setNames switches on callingActivity.
        callingActivity = bundle.getInt("call");
        callResult = bundle.getInt("result");

        // obtaining saved preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // 10 comes back when no language was ever saved; no case in setNames matches it, so
        // English is used, while a stored 2 picks the _ru strings.
        languageSelection = preferences.getInt(
                getString(R.string.file_language), 10);

        setNames();

        // With conPt1 "A", a score of 7 and conPt2 "B", the label reads "A 7 B"; the spaces are
        // added here, not in the string resources.
        congratulations.setText(conPt1 +" "+ callResult +" "+ conPt2);

        // playing applause
        MediaPlayer mp = MediaPlayer.create(this, R.raw.applause);
        // the player releases itself when the applause ends
        mp.setOnCompletionListener(MediaPlayer::release);
        if (mp.isPlaying()) {
            mp.release();
            mp.start();
        } else {
            mp.start();
        }

        // The menu activity is started first, and finish then closes this screen so that back from
        // the menu does not return to it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting meniu activity
                Intent i = new Intent(CelebrationActivity.this, ActivityMainMeniu.class);
                startActivity(i);
                // setting ad view
                IntAds.showInt();
                // Creating Ad thread
                IntAds intAds = new IntAds();

                intAds.start(CelebrationActivity.this);
                // closing activity
                finish();
            }
        });

        // Restart opens a new copy of the game that sent the score, then closes this screen the
        // same way cancel does.
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // Example: a new high score in the easy card game arrives with call 4 and restarts
                // ActivityPlayCardsEasy; 3 restarts ActivityPlayCards, and any other code restarts
                // LearnCards.
                switch (callingActivity){

                    case 1:
                        i = new Intent(CelebrationActivity.this, LearnCards.class);
                        break;
                    case 3:
                        i = new Intent(CelebrationActivity.this, ActivityPlayCards.class);
                        break;
                    case 4:
                        i = new Intent(CelebrationActivity.this, ActivityPlayCardsEasy.class);
                        break;
                    default:
                        i = new Intent(CelebrationActivity.this, LearnCards.class);
                        break;
                }

                startActivity(i);
                // setting ad view
                IntAds.showInt();
                // Creating Ad thread
                IntAds intAds = new IntAds();
                intAds.start(CelebrationActivity.this);
                // closing activity
                finish();
            }
        });

    }

    // methods

    // set text!
    public void setNames() {

        // The outer switch picks the language and the inner one picks the message kind: code 1
        // uses the cards strings, while codes 3 and 4 share the quiz strings of that language.
        switch(languageSelection) {

            case 0: switch (callingActivity){
                case 1:
                    conPt1 = getResources().getString(R.string.celebration_cards_pt1_lt);
                    conPt2 = getResources().getString(R.string.celebration_cards_pt2_lt);
                    break;

                case 3:
                    conPt1 = getResources().getString(R.string.celebration_quiz_pt1_lt);
                    conPt2 = getResources().getString(R.string.celebration_quiz_pt2_lt);
                    break;

                case 4:
                    conPt1 = getResources().getString(R.string.celebration_quiz_pt1_lt);
                    conPt2 = getResources().getString(R.string.celebration_quiz_pt2_lt);
                    break;
                }
                break;



            case 1:
                switch (callingActivity){
                    case 1:
                        conPt1 = getResources().getString(R.string.celebration_cards_pt1_en);
                        conPt2 = getResources().getString(R.string.celebration_cards_pt2_en);
                        break;

                    case 3:
                        conPt1 = getResources().getString(R.string.celebration_quiz_pt1_en);
                        conPt2 = getResources().getString(R.string.celebration_quiz_pt2_en);
                        break;

                    case 4:
                        conPt1 = getResources().getString(R.string.celebration_quiz_pt1_en);
                        conPt2 = getResources().getString(R.string.celebration_quiz_pt2_en);
                        break;
                }
                break;

            case 2:
                switch (callingActivity){
                    case 1:
                        conPt1 = getResources().getString(R.string.celebration_cards_pt1_ru);
                        conPt2 = getResources().getString(R.string.celebration_cards_pt2_ru);
                        break;

                    case 3:
                        conPt1 = getResources().getString(R.string.celebration_quiz_pt1_ru);
                        conPt2 = getResources().getString(R.string.celebration_quiz_pt2_ru);
                        break;

                    case 4:
                        conPt1 = getResources().getString(R.string.celebration_quiz_pt1_ru);
                        conPt2 = getResources().getString(R.string.celebration_quiz_pt2_ru);
                        break;
                }
                break;

            case 3:
                switch (callingActivity){
                    case 1:
                        conPt1 = getResources().getString(R.string.celebration_cards_pt1_fr);
                        conPt2 = getResources().getString(R.string.celebration_cards_pt2_fr);
                        break;

                    case 3:
                        conPt1 = getResources().getString(R.string.celebration_quiz_pt1_fr);
                        conPt2 = getResources().getString(R.string.celebration_quiz_pt2_fr);
                        break;

                    case 4:
                        conPt1 = getResources().getString(R.string.celebration_quiz_pt1_fr);
                        conPt2 = getResources().getString(R.string.celebration_quiz_pt2_fr);
                        break;
                }
                break;

            case 4:
                switch (callingActivity){
                    case 1:
                        conPt1 = getResources().getString(R.string.celebration_cards_pt1_de);
                        conPt2 = getResources().getString(R.string.celebration_cards_pt2_de);
                        break;

                    case 3:
                        conPt1 = getResources().getString(R.string.celebration_quiz_pt1_de);
                        conPt2 = getResources().getString(R.string.celebration_quiz_pt2_de);
                        break;

                    case 4:
                        conPt1 = getResources().getString(R.string.celebration_quiz_pt1_de);
                        conPt2 = getResources().getString(R.string.celebration_quiz_pt2_de);
                        break;
                }
                break;

            // Covers the stored default 10 and any index outside 0 to 4 with the English strings,
            // matching the fallback used by the game screen.
            default: switch (callingActivity){
                case 1:
                    conPt1 = getResources().getString(R.string.celebration_cards_pt1_en);
                    conPt2 = getResources().getString(R.string.celebration_cards_pt2_en);
                    break;

                case 3:
                    conPt1 = getResources().getString(R.string.celebration_quiz_pt1_en);
                    conPt2 = getResources().getString(R.string.celebration_quiz_pt2_en);
                    break;

                case 4:
                    conPt1 = getResources().getString(R.string.celebration_quiz_pt1_en);
                    conPt2 = getResources().getString(R.string.celebration_quiz_pt2_en);
                    break;
            }
            break;
        }
    }

    // overriding back button to go to main meniu
    @Override
    public void onBackPressed() {
        // Starting meniu activity
        Intent i = new Intent(CelebrationActivity.this, ActivityMainMeniu.class);
        // Back follows the same exit path as the cancel button, so both of them lead to the main
        // menu and never back into the finished game.
        startActivity(i);
        // setting ad view
        IntAds.showInt();
        // Creating Ad thread
        IntAds intAds = new IntAds();
        intAds.start(this);
        // closing activity
        finish();
    }
}
