package mirarel.learn_your_emotions_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Two-choice quiz. A photo and its sound are shown with two icons: one matches the photo and the
 * other is drawn at random. Each correct tap adds one point.
 */
public class ActivityPlayCardsEasy extends Activity {

    // define variables
        // define context
    Context context = this;

        // variables for score
    int scoreNow = 0;					// value holder for score
    TextView score, highScore;			// declare in layout

    int highScoreNow;					// saved high score

        // Variables for text in Strings.xml
            // string holders
    String nowScoreTxt;
    String bestScoreTxt;

            // variables for languages - language string array
    String[] languageList;

    /**
     * 10 means nothing has been saved yet. It matches the default read in getPref and lies outside
     * the 0 to 4 language range.
     */
    int languageSelection = 10; 		// holder for current language selection
    String languageTitle, confirmTitle, cancelTitle; 	// language dialog texts

        // variables for results
    int result, resultPosition;
        // variable for slide position
    int slideNumber = 0;

    /**
     * These are static so that the static layoutVisible can reach them. They hold the views of the
     * most recently created instance.
     */
    static LinearLayout lay;
    static ImageView cancel;
    ImageView quiz, guess1, guess2, correct, incorrect1;

    // variable for slide show and quess generator
    int slideCount = 10;
    // create or destroy
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_cards_easy);

        // Views must be bound before anything below touches them, and the saved high score must be
        // read before it is shown further down.
        initialise();				// initialise
        getHighScore();

        getPref();					// check for saved preferences
        // get saved data
        if(languageSelection==10) {
            // The dialog does not block, so the lines after it run at once while it is still on
            // screen. A choice made in it is saved for later starts.
            getName();
            languageSelectDialog();
            // English, index 1, is used until a language is chosen in the dialog.
            languageSelection = 1;	// reset to en
        }
        // update names
        setNames();
        // update text
        getName();

        // first generation
        generate();


        // set up high score deffaults
        highScore.setText(bestScoreTxt  + " " + highScoreNow);
        // set up new score deffault
        score.setText(nowScoreTxt  + " " + scoreNow);

        // Both answer icons share one listener, which tells them apart by their view tags.
        guess1.setOnClickListener(check);
        guess2.setOnClickListener(check);

        // set listener for cancel - send user back to meniu
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting meniu activity
                Intent i = new Intent(ActivityPlayCardsEasy.this, ActivityMainMeniu.class);
                // Same route as the back button below: menu, then the ad, then finish.
                startActivity(i);
                // setting ad view
                IntAds.showInt();
                // Creating Ad thread
                IntAds intAds = new IntAds();
                intAds.start(ActivityPlayCardsEasy.this);
                // closing activity
                finish();
            }
        });
    }

    // updates the score
    // marks the correct answer
    // generates a new quiz
    public void correctAnswer(int position) {
        // animate - set timer
        int nextQuizDelay = 500;

        // update score
        updateScore();

        // resources magic
        // get position to animate image result with tag position result

        String clickID = "imageResult" + position;
        // Position 0 or 1 resolves to imageResult0 or imageResult1, the same views as guess1 and
        // guess2.
        int resourceID = getResources().getIdentifier(clickID, "id", getPackageName());
        ImageView resultImage = findViewById(resourceID);
        // set image correct
        resultImage.setImageResource(R.drawable.correct);
        // the quiz is answered: further taps are ignored until generate runs
        resultPosition = -1;

        // time delay before running new quiz
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // play as expected delay, start quiz animation
                AlphaAnimation animation2 = new AlphaAnimation(0.f , 1.f);
                // The tick stays for 500 ms, then the new quiz fades in over 500 ms after a 100 ms
                // offset. Fill-after keeps both icons fully opaque once the fade ends.
                animation2.setDuration(500);
                animation2.setStartOffset(100);
                animation2.setFillAfter(true);
                // generate new quiz
                generate();

                // play new quiz animation
                guess1.startAnimation(animation2);
                guess2.startAnimation(animation2);

            }
        }, nextQuizDelay);
    }

    /**
     * State 0 fades lay and cancel out and state 1 fades them in, each over 300 ms. Any other
     * value does nothing. initialise must have run so the static views are set.
     */
    public static void layoutVisible(int state) {

        // animating off screen
        if (state==0) {
            AlphaAnimation animation1 = new AlphaAnimation(1.f , 0.f);
            // set animation
            animation1.setDuration(300);
            animation1.setStartOffset(100);
            animation1.setFillAfter(true);

            // start animation
            lay.startAnimation(animation1);
            cancel.startAnimation(animation1);
        }

        // animating on screen
        else if (state==1) {
            AlphaAnimation animation2 = new AlphaAnimation(0.f , 1.f);
            // set animation
            animation2.setDuration(300);
            animation2.setStartOffset(100);
            animation2.setFillAfter(true);

            // start animation
            lay.startAnimation(animation2);
            cancel.startAnimation(animation2);
        }
    }

    // checks if scoreNow > HighScore
    // if so:
    // opens the celebration screen
    // saves new HighScore
    public void highScore() {
        // update current score place
        score.setText(nowScoreTxt  + " " + scoreNow);
        // check for high score
        if(highScoreNow < scoreNow) {
            // sending data to celebration class - celebration and emotions
            Intent i = new Intent(ActivityPlayCardsEasy.this, CelebrationActivity.class);
            // Reached only when the current score beats the saved one; otherwise the score stays
            // and play goes on. Call code 4 makes CelebrationActivity use the quiz texts and
            // restart this screen, and "result" is the score it shows.
            Bundle b = new Bundle();
            b.putInt("call", 4);
            b.putInt("result", scoreNow);
            i.putExtras(b);
            startActivity(i);
            // killing activity so Celebration will start in a clean activity
            finish();
            // update high score place
            highScoreNow = scoreNow;
            // finish() does not end this method, so the new best is still shown, saved and the
            // score reset after the celebration is started.
            highScore.setText(bestScoreTxt + " " + highScoreNow);
            // save new high score
            writeHighScorePref(scoreNow);
            // reset score for new game
            scoreNow = 0;
        }
    }


    // update score
    public void updateScore() {
        // One point per correct answer, and the label is refreshed at once.
        scoreNow++;
        score.setText(nowScoreTxt  + " " + scoreNow);
    }


    // set name in correct language
    public void setNames() {
        // Indexes 0 to 4 are lt, en, ru, fr and de. The unsaved value 10 and any other value use
        // English.
        switch(languageSelection) {

            case 0:
                nowScoreTxt = getResources().getString(R.string.corrent_score_lt);
                bestScoreTxt = getResources().getString(R.string.high_score_lt);
                break;

            case 1:
                nowScoreTxt = getResources().getString(R.string.corrent_score_en);
                bestScoreTxt = getResources().getString(R.string.high_score_en);
                break;

            case 2:
                nowScoreTxt = getResources().getString(R.string.corrent_score_ru);
                bestScoreTxt = getResources().getString(R.string.high_score_ru);
                break;

            case 3:
                nowScoreTxt = getResources().getString(R.string.corrent_score_fr);
                bestScoreTxt = getResources().getString(R.string.high_score_fr);
                break;

            case 4:
                nowScoreTxt = getResources().getString(R.string.corrent_score_de);
                bestScoreTxt = getResources().getString(R.string.high_score_de);
                break;

            default:
                nowScoreTxt = getResources().getString(R.string.corrent_score_en);
                bestScoreTxt = getResources().getString(R.string.high_score_en);
                break;
        }
    }

    // get text to be used on button etc in correct language
    public void getName() {

        // set up languages - second dialog
        String[] languageTitleList = getResources().getStringArray(R.array.select_language);
        // set up cancel options - second dialog
        String[] cancelTitleList = getResources().getStringArray(R.array.cancel);
        // set up ok options - second dialog
        String[] confirmTitleList = getResources().getStringArray(R.array.ok);

        // switch for titles
        switch(languageSelection) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // These arrays are indexed by language, so each needs at least five entries in the
                // same 0 to 4 order.
                confirmTitle = confirmTitleList[languageSelection];
                cancelTitle = cancelTitleList[languageSelection];
                languageTitle = languageTitleList[languageSelection];
                break;
            default:
                // Out-of-range selections use the English entries at index 1.
                confirmTitle = confirmTitleList[1];
                cancelTitle = cancelTitleList[1];
                languageTitle = languageTitleList[1];
                break;
        }

        // switch for language list
        switch(languageSelection) {
            case 0:
                // calling String Array with language names
                languageList = getResources().getStringArray(R.array.language_list_lt);
                break;
            case 1:
                languageList = getResources().getStringArray(R.array.language_list_en);
                break;
            case 2:
                languageList = getResources().getStringArray(R.array.language_list_ru);
                break;
            case 3:
                languageList = getResources().getStringArray(R.array.language_list_fr);
                break;
            case 4:
                languageList = getResources().getStringArray(R.array.language_list_de);
                break;

            default:
                languageList = getResources().getStringArray(R.array.language_list_en);
                break;
        }
    }

    //
    // listeners
    //

    public void repeat_sound(View v) {
        // Replays the sound for the current photo. result holds the index from the last generate.
        getSound(result);
        // fading animation
        Animation onQuess = AnimationUtils.loadAnimation(context, R.anim.on_quess);
        v.startAnimation(onQuess);
    }

    //
    // custom methods
    //

    public int getSound(int i) {

        // sound id correct way
        String mySound = EmotionsData.getSoundFix(languageSelection, i);
        // Turns the name from EmotionsData into a raw resource id. getIdentifier returns 0 when no
        // raw resource has that name.
        int sound = getResources().getIdentifier(mySound, "raw", getApplicationContext().getPackageName());
        MediaPlayer mp = MediaPlayer.create(context, sound);
        // the player releases itself when its sound ends
        mp.setOnCompletionListener(MediaPlayer::release);
        // playing sound
        if (mp.isPlaying()) {
            mp.release();
            mp.start();
        } else {
            mp.start();
        }
        return sound;
    }


    // checks answer
    private View.OnClickListener check = new View.OnClickListener() {
        // Each answer view's tag in the layout must be the string "0" or "1", matching its
        // imageResult suffix. Otherwise parsing throws or the tap never matches.
        @Override
        public void onClick(View v) {

            // -1 marks a quiz already answered; taps wait for generate() to set the next one
            if (resultPosition < 0) return;
            // get user choice
            int clickTag = Integer.valueOf((String)v.getTag());
            // get sound
            MediaPlayer mp;
            // animates correct ans
            if (resultPosition == clickTag) {
                // A correct tap scores and schedules the next quiz. A wrong tap only fades the
                // icon and checks the high score, so the same quiz stays on screen.
                correctAnswer(resultPosition);
                // chosing correct sound
                mp = MediaPlayer.create(context, R.raw.correct);
            }
            // update hight score variables
            else {
                // wrong answer sound
                mp = MediaPlayer.create(context, R.raw.wrong);
                // fading animation
                Animation onQuess = AnimationUtils.loadAnimation(context, R.anim.on_quess);
                v.startAnimation(onQuess);
                // check for highScore
                highScore();
            }
            // the player releases itself when its sound ends
            mp.setOnCompletionListener(MediaPlayer::release);
            if (mp.isPlaying()) {
                mp.release();
                mp.start();
            } else {
                mp.start();
            }
        }
    };

    // generates a new slide
    public void generate() {
        // random numbers holders
        Random gen1 = new Random();

        //
        // generating quiz
        //
        result = gen1.nextInt(slideCount);

        // quiz photo
        quiz.setImageResource(EmotionsData.imageFoto[result]);
        // quiz sound
        getSound(result);

        //
        // generating a wrong guess
        //
        int guessCase1;
        // for random number and compare to result
        guessCase1 = gen1.nextInt(slideCount);
        // Redraws until the wrong icon differs from the answer. This needs slideCount of at least
        // 2, or the loop never ends.
        while (result == guessCase1){
            guessCase1 = gen1.nextInt(slideCount);
        }

        //
        // randomly position of result and wrong guess
        //
        resultPosition = gen1.nextInt(2);
        // With two slots, the loop below always puts the wrong icon in the slot the answer did not
        // take; an answer at 1 puts it at 0.
        int genIncorrectPosition1 = gen1.nextInt(2);
        // not the same place
        while (resultPosition == genIncorrectPosition1){
            genIncorrectPosition1 = gen1.nextInt(2);
        }

        // resurces magic
        // get position to animate image result with tag position result+resultPosition+

        String clickID = "imageResult" + resultPosition;
        String clickIDIncorrect = "imageResult" + genIncorrectPosition1;

        int resourceID = getResources().getIdentifier(clickID, "id", getApplicationContext().getPackageName());
        int resourceIDIncorrect = getResources().getIdentifier(clickIDIncorrect, "id", getApplicationContext().getPackageName());

        // correct and incorrect1 are rebound every round because the answer may switch slots.
        correct = findViewById(resourceID);
        incorrect1 = findViewById(resourceIDIncorrect);

        //
        // set corect and wrong photos
        //
        correct.setImageResource(EmotionsData.imageIcon[result]);
        // Both indexes are below slideCount, so EmotionsData.imageIcon and imageFoto need at least
        // that many entries.
        incorrect1.setImageResource(EmotionsData.imageIcon[guessCase1]);

    }

    //
    // shared prefs related
    //

    // variables for shared preferences
    public void getPref() {
        // obtaining saved preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // CelebrationActivity reads this same key with the same default of 10.
        languageSelection = preferences.getInt(
                getString(R.string.file_language), 10);

    }

    // on app start get high score
    public void getHighScore() {
        // obtaining high score preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // A missing score reads as 0, so any score above 0 beats it at the first wrong answer.
        highScoreNow = preferences.getInt
                (getString(R.string.high_score_easy), 0);
    }

    // method to write preferences to file
    public void writePref(int position) {

        // creating shared prefs
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // class to drive changes to preferences
        SharedPreferences.Editor editor = prefs.edit();

        // editing preferences
        editor.putInt(getString(R.string.file_language), position);

        // applying changes
        editor.commit();
    }

    // method to save high score
    public void writeHighScorePref(int score) {

        // creating shared prefs
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // class to drive changes to preferences
        SharedPreferences.Editor editor = prefs.edit();

        // editing preferences
        editor.putInt(getString(R.string.high_score_easy), score);

        // applying changes
        editor.commit();
    }


    // method for loading language dialog
    public void languageSelectDialog() {
        // creating dialog layout
        AlertDialog.Builder languageDialog = new AlertDialog.Builder(this);

        languageDialog.setTitle(languageTitle);

        // Item 0 is preselected, so the checked position is normally 0 or more.
        languageDialog.setSingleChoiceItems(languageList, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int position) {
                    }
                })
                .setPositiveButton(
                        confirmTitle,

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AlertDialog alert = (AlertDialog) dialog;
                                // detect position and assign to int
                                int position = alert.getListView().getCheckedItemPosition();

                                // getCheckedItemPosition returns -1 when nothing is checked, and
                                // then nothing is saved.
                                if (position >= 0) {
                                    // write to Preferences
                                    writePref(position);
                                    // The stored value is the list index, so the language lists
                                    // must follow the 0 to 4 order used by setNames.
                                    languageSelection = position;
                                    // change a name
                                    getName();
                                    // redraw the score labels in the chosen language
                                    setNames();
                                    score.setText(nowScoreTxt  + " " + scoreNow);
                                    highScore.setText(bestScoreTxt  + " " + highScoreNow);
                                }
                            }
                        })

                .setNegativeButton(
                        cancelTitle,

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // do nothing when canceled
                            }
                        });
        // creating alert from Builder
        AlertDialog alert = languageDialog.create();
        // calling dialog
        alert.show();
    }

    /**
     * Answer views are bound here by fixed id; generate looks the same views up again by name.
     */
    public void initialise() {
        quiz = findViewById(R.id.imageQuiz);
        guess1 = findViewById(R.id.imageResult0);
        guess2 = findViewById(R.id.imageResult1);

        score = findViewById(R.id.score);
        highScore = findViewById(R.id.highScore);
        lay = findViewById(R.id.lay1);
        cancel = findViewById(R.id.Cancel);
    }

    // java method override
    //

    // overriding back button to go to main meniu
    @Override
    public void onBackPressed() {
        // Starting meniu activity
        Intent i = new Intent(ActivityPlayCardsEasy.this, ActivityMainMeniu.class);
        // Goes to the menu instead of the previous screen and finishes, so this quiz is not kept
        // on the back stack.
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
