/*
 * Runs a picture quiz: a random emotion photo is shown and its sound played, and the player must
 * tap the matching icon among four slots. onCreate loads the saved best score and language, asks
 * for a language if none is stored, then calls generate() to set up a round. A tap is checked in
 * the shared listener: a correct one adds a point and schedules the next round, and a wrong one
 * checks whether the score beats the stored best. Round state lives in result and resultPosition,
 * which generate() writes and the listener reads.
 */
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

public class ActivityPlayCards extends Activity {

    /**
     * Index of the emotion shown this round, from 0 to slideCount - 1, used for both the photo and
     * the sound.
     */
    int result;
    /**
     * Guess slot (0..3) holding the correct icon, or -1 after a correct tap until the next round
     * is generated.
     */
    int resultPosition;

    /**
     * Running score of correct taps; reset to 0 only when it has beaten the best score.
     */
    int scoreNow = 0;

    int highScoreNow;

    /**
     * Language code 0..4 from preferences; 10 means no choice has been stored yet and triggers the
     * language dialog.
     */
    int languageSelection =10;
    int slideNumber=0;
    Context context = this;
    String[] languageList;

    String languageTitle;
    String confirmTitle;
    String cancelTitle;
    String nowScoreTxt;
    String bestScoreTxt;

    ImageView quiz, guess1, guess2, guess3, guess4, correct, incorrect1, incorrect2, incorrect3;
    TextView score, highScore;

    /**
     * Number of emotions drawn from; generate() needs at least 4 or its third distinct-guess loop
     * could never finish.
     */
    int slideCount=10;


    /**
     * Static so layoutVisible() can be called without an instance; it animates the views found by
     * the most recent initialise().
     */
    static LinearLayout lay;
    static ImageView cancel;




    /**
     * initialise() must run first because every later step reads or writes the looked-up views,
     * and both preferences must be read before the language check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_cards);

        initialise();

        getHighScore();
        getPref();
        if  (languageSelection==10) {
            // dialog texts must be loaded before the dialog is built
            getName();
            languageSelectDialog();
            // show() does not wait for the user, so this round starts in English (1) until a
            // choice in the dialog reloads the texts and labels.
            languageSelection=1;
        }

        setNames();
        getName();
        generate();
        highScore.setText(bestScoreTxt + " " + highScoreNow);
        score.setText(nowScoreTxt + " " + scoreNow);


        guess1.setOnClickListener(check);
        guess2.setOnClickListener(check);
        guess3.setOnClickListener(check);
        guess4.setOnClickListener(check);

        // Leaves the game the same way as the back button: opens the main menu, calls IntAds, then
        // finishes this activity.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ActivityPlayCards.this, ActivityMainMeniu.class);
                startActivity(i);
                IntAds.showInt();
                IntAds  intAds= new IntAds();
                intAds.start(ActivityPlayCards.this);
                finish();

               }
        });



    }

    private View.OnClickListener check = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each guess view's tag must be the string "0".."3", matching the n in its imageResult
            // id, since resultPosition is compared against it.
            // -1 marks a round already answered; taps wait for generate() to set the next one.
            if (resultPosition < 0) return;
            int clickTag = Integer.valueOf((String) v.getTag());
            MediaPlayer mp;
            // Only the matching slot counts, so any other tag is a wrong answer and takes the
            // highScore() path instead of adding a point.
            if (resultPosition == clickTag) {
                correctAnswer(resultPosition);
                mp= MediaPlayer.create(context, R.raw.correct);

            } else  {
                mp = MediaPlayer.create(context, R.raw.wrong);
                Animation onQuess = AnimationUtils.loadAnimation(context, R.anim.on_quess);
                v.startAnimation(onQuess);
                highScore();
            }
            // Each tap creates a new player, and releasing it on completion frees it once its
            // sound has finished.
            mp.setOnCompletionListener(MediaPlayer::release);
            if (mp.isPlaying()) {
                mp.release();
                mp.start();
            } else {
                mp.start();
            }
        }

    };

    /**
     * Back returns to the main menu rather than the previous screen, with the same IntAds calls as
     * the cancel button.
     */
    @Override
    public void onBackPressed(){
        Intent i = new Intent(ActivityPlayCards.this, ActivityMainMeniu.class);
        startActivity(i);
        IntAds.showInt();
        IntAds  intAds= new IntAds();
        intAds.start(ActivityPlayCards.this);
        finish();

    }

    /**
     * Adds the point, marks the tapped slot with the correct image, and blocks further taps until
     * the delayed generate() sets resultPosition again.
     */
    public void correctAnswer(int position) {
        int nextQuizDelay=500; // delay until removes checks
        updateScore();

        // Slot views are found by name, so position 2 resolves the view with id imageResult2.
        String clickID= "imageResult" + position;
        int resId = getResources().getIdentifier(clickID, "id", getPackageName());
        ImageView resultImage = findViewById(resId);
        resultImage.setImageResource(R.drawable.correct);
        resultPosition = -1;

        // resultPosition stays -1 for these 500 ms, until the delayed generate() sets up the next
        // round. That call also replaces the "correct" mark with a new icon.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The four guesses fade in from transparent over 500 ms after a 100 ms offset, and
                // fillAfter keeps them fully visible afterwards.
                AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(500);
                animation2.setStartOffset(100);
                animation2.setFillAfter(true);
                generate();
                guess1.startAnimation(animation2);
                guess2.startAnimation(animation2);
                guess3.startAnimation(animation2);
                guess4.startAnimation(animation2);

            }
        }, nextQuizDelay);

    }

    /**
     * State 0 fades the layout and cancel button out over 300 ms and state 1 fades them in; any
     * other value does nothing.
     */
    public static void layoutVisible(int state) {
        if (state==0) {
            AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
            animation1.setDuration(300);
            animation1.setStartOffset(100);
            animation1.setFillAfter(true);
            lay.startAnimation(animation1);
            cancel.startAnimation(animation1);
        } else if (state==1) {
            AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
            animation2.setDuration(300);
            animation2.setStartOffset(100);
            animation2.setFillAfter(true);
            lay.startAnimation(animation2);
            cancel.startAnimation(animation2);
        }

    }

    /**
     * Called on a wrong tap. If the score beats the stored best, e.g. best 5 and score 6, it opens
     * CelebrationActivity with call 3 and result 6, saves 6 as the new best and resets the score
     * to 0.
     */
    public void highScore() {
        score.setText(nowScoreTxt + " " + scoreNow);

        if (highScoreNow < scoreNow) {

            Intent i = new Intent(ActivityPlayCards.this, CelebrationActivity.class);
            Bundle b = new Bundle();
            b.putInt("call", 3);
            b.putInt("result", scoreNow);
            i.putExtras(b);
            startActivity(i);
            finish();


            // finish() only schedules the close, so these lines still run and the new best is
            // saved and shown.
            highScoreNow = scoreNow;
            highScore.setText(bestScoreTxt + " " + highScoreNow);
            writeHighScorePref(scoreNow);
            scoreNow = 0;
        }
    }

    public void updateScore() {

        scoreNow++;
        score.setText(nowScoreTxt + " " + scoreNow);
    }

    /**
     * Codes 0 to 4 pick the lt, en, ru, fr and de score labels; any other code, such as the unset
     * 10, uses the en labels.
     */
    public void setNames() {
        switch (languageSelection) {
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

    /**
     * The dialog title and button arrays are indexed directly by language code, so each needs at
     * least five entries; codes outside 0..4 use index 1.
     */
    public void getName() {
        String[] languageTitleList = getResources().getStringArray(R.array.select_language);
        String[] cancelTitleList = getResources().getStringArray(R.array.cancel);
        String[] confirmTitleList = getResources().getStringArray(R.array.ok);

        switch (languageSelection) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                confirmTitle = confirmTitleList[languageSelection];
                cancelTitle = cancelTitleList[languageSelection];
                languageTitle = languageTitleList[languageSelection];
                break;
            default:
                confirmTitle = confirmTitleList[1];
                cancelTitle = cancelTitleList[1];
                languageTitle = languageTitleList[1];
                break;
        }


        // The list shown in the language dialog; its order must match codes 0..4, since the
        // checked position is stored as the code.
        switch (languageSelection) {
            case 0:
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


    /**
     * Replays the current round's sound for the emotion in result and shakes the tapped view.
     */
    public void repeat_sound(View v) {
        getSound(result);
        Animation onQuess = AnimationUtils.loadAnimation(context, R.anim.on_quess);
        v.startAnimation(onQuess);
    }

    /**
     * EmotionsData.getSoundFix builds a raw resource name from language and emotion index, which
     * getIdentifier turns into the resource id that is played and returned.
     */
    public int getSound(int position) {

        String soundResource= EmotionsData.getSoundFix(languageSelection,position);
        int soundNumber=getResources().getIdentifier(soundResource, "raw", getApplicationContext().getPackageName());
        MediaPlayer mp= MediaPlayer.create(context, soundNumber);
        mp.setOnCompletionListener(MediaPlayer::release);
        if (mp.isPlaying()) {
            mp.release();
            mp.start();
        } else {
            mp.start();
        }
        return soundNumber;
    }

    /**
     * Picks the shown emotion, three other distinct emotions for the wrong icons, and a random
     * arrangement of the four slots, then fills the slots; setting resultPosition here re-enables
     * taps.
     */
    public void generate() {

        Random gen1 = new Random();
        result = gen1.nextInt(slideCount);
        quiz.setImageResource(EmotionsData.imageFoto[result]);
        getSound(result);

        // Each wrong emotion is redrawn until it differs from the answer and from the earlier
        // draws, so the four icons are always distinct.
        int guessCase1 = gen1.nextInt(slideCount);

        while (result == guessCase1) {
            guessCase1 = gen1.nextInt(slideCount);
        }

        int guessCase2 = gen1.nextInt(slideCount);
        while (result == guessCase2 || guessCase1 == guessCase2) {
            guessCase2 = gen1.nextInt(slideCount);
        }

        int guessCase3 = gen1.nextInt(slideCount);
        while (result == guessCase3 || guessCase3 == guessCase1 || guessCase3 == guessCase2) {
            guessCase3 = gen1.nextInt(slideCount);
        }

        // The four positions form a shuffle of 0..3, e.g. correct in slot 2 and wrong ones in
        // slots 0, 3 and 1, so every slot is filled once.
        resultPosition = gen1.nextInt(4);

        int genIncorrectPosition1 = gen1.nextInt(4);
        while (resultPosition == genIncorrectPosition1) {
            genIncorrectPosition1 = gen1.nextInt(4);
        }
        int genIncorrectPosition2 = gen1.nextInt(4);
        while (resultPosition == genIncorrectPosition2 || genIncorrectPosition2 == genIncorrectPosition1) {
            genIncorrectPosition2 = gen1.nextInt(4);
        }
        int genIncorrectPosition3 = gen1.nextInt(4);
        while (resultPosition == genIncorrectPosition3 || genIncorrectPosition3 == genIncorrectPosition1 || genIncorrectPosition3 == genIncorrectPosition2) {
            genIncorrectPosition3 = gen1.nextInt(4);
        }

        String elementId = "imageResult" + resultPosition;
        String elementIdWrong1 = "imageResult" + genIncorrectPosition1;
        String elementIdWrong2 = "imageResult" + genIncorrectPosition2;
        String elementIdWrong3 = "imageResult" + genIncorrectPosition3;

        int resId = getResources().getIdentifier(elementId, "id", getApplicationContext().getPackageName());
        int resIdWrong1 = getResources().getIdentifier(elementIdWrong1, "id", getApplicationContext().getPackageName());
        int resIdWrong2 = getResources().getIdentifier(elementIdWrong2, "id", getApplicationContext().getPackageName());
        int resIdWrong3 = getResources().getIdentifier(elementIdWrong3, "id", getApplicationContext().getPackageName());

        correct = findViewById(resId);
        incorrect1 = findViewById(resIdWrong1);
        incorrect2 = findViewById(resIdWrong2);
        incorrect3 = findViewById(resIdWrong3);

        // EmotionsData.imageIcon is indexed by emotion, so it needs at least slideCount entries,
        // like imageFoto.
        correct.setImageResource(EmotionsData.imageIcon[result]);
        incorrect1.setImageResource(EmotionsData.imageIcon[guessCase1]);
        incorrect2.setImageResource(EmotionsData.imageIcon[guessCase2]);
        incorrect3.setImageResource(EmotionsData.imageIcon[guessCase3]);

    }

    /**
     * Returns 10 when no language has been saved, which onCreate treats as the first run.
     */
    public void getPref() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        languageSelection = preferences.getInt(getString(R.string.file_language),10);
    }

    /**
     * A missing high score starts at 0, so the first wrong tap after any point triggers the
     * celebration.
     */
    public void getHighScore() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        highScoreNow = preferences.getInt(getString(R.string.high_score),0);
    }

    /**
     * commit() writes synchronously, so the choice is stored before the dialog's labels are
     * refreshed.
     */
    public void writePref(int position) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(getString(R.string.file_language), position);
        editor.commit();
    }

    public void writeHighScorePref(int score) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(getString(R.string.high_score), score);
        editor.commit();
    }

    /**
     * The dialog is shown without waiting; only the confirm button changes the language, and
     * cancelling leaves the preference unset so the dialog appears again on the next start.
     */
    public void languageSelectDialog() {
        AlertDialog.Builder languageDialog = new AlertDialog.Builder(ActivityPlayCards.this);
        languageDialog.setTitle(languageTitle);

        // Item 0 is preselected and taps on items do nothing by themselves; the choice is read
        // back when confirm is pressed.
        languageDialog.setSingleChoiceItems(languageList, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) { }
        })
                .setPositiveButton(confirmTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Position -1 means nothing is checked; otherwise the position is saved as
                        // the language code and both labels are rebuilt in that language.
                        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (position >= 0) {
                            writePref(position);
                            languageSelection=position;
                            getName();
                            setNames();
                            score.setText(nowScoreTxt + " " + scoreNow);
                            highScore.setText(bestScoreTxt + " " + highScoreNow);
                        }
                    }

                })
                .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });


        AlertDialog alert = languageDialog.create();
        alert.show();

    }

    /**
     * Guess slots are bound to the ids imageResult0..3, the same names generate() and
     * correctAnswer() build from slot numbers.
     */
    public void initialise() {
        quiz = findViewById(R.id.imageQuiz);
        guess1 = findViewById(R.id.imageResult0);
        guess2 = findViewById(R.id.imageResult1);
        guess3 = findViewById(R.id.imageResult2);
        guess4 = findViewById(R.id.imageResult3);
        score = findViewById(R.id.score);
        highScore = findViewById(R.id.highScore);
        lay = findViewById(R.id.lay1);
        cancel = findViewById(R.id.Cancel);

    }

}
