/*
 * Shows emotion cards in one activity. onCreate reads the stored language index from default
 * shared preferences, loads the card names and dialog titles for it, and places the first card
 * fragment in the quess1 container. When no index is stored, it opens a language picker whose
 * confirm button saves the choice and reloads the strings. The close icon is kept in a static
 * field so closeDisable can toggle it without an instance. Both the icon and the back button open
 * the main menu, make the IntAds calls and finish.
 */
package mirarel.learn_your_emotions_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

public class LearnCards extends Activity {


    //-------- Variables --------

    static int cardCount = 10; // 10 emotion cards
    /**
     * Card names for the current language, static so they can be read without an activity
     * instance; each getName call replaces them.
     */
    static String[] name;
    String[] languageList;
    /**
     * Set by initialise during onCreate; closeDisable dereferences it, so it must not be called
     * before an activity has been created.
     */
    static ImageView cancel;
    int languageSelection = 10; // 10 means no language chosen yet; names fall back to English
    /**
     * Card index passed to the first fragment as emotionPicture; nothing here changes it, so the
     * first card is 0.
     */
    int slideNumber = 0;

    String confirmTitle;
    String cancelTitle;
    String languageTitle;
    Context context;

    MediaPlayer backSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = LearnCards.this;
        setContentView(R.layout.activity_learn_cards);
        initialise();
        getPref();
        getName(); // retrieve data based on the preferences
        if (languageSelection == 10){ // no language stored yet: ask for one, then continue with English
            // show() returns at once, so the next line runs before any choice is made; 1 matches
            // the English fallback getName already loaded, and a confirmed choice later overwrites
            // it.
            languageSelectDialog();
            languageSelection = 1;
        }

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        GameOneFragment1 details = new GameOneFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("emotionPicture", slideNumber);
        details.setArguments(bundle);
        // A recreated activity already holds its restored card in quess1.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.quess1, details);
        fragmentTransaction.commit();

        cancel.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
            Intent intent = new Intent(LearnCards.this, ActivityMainMeniu.class);
            startActivity(intent);
            // Same exit path as onBackPressed: open the menu, make the IntAds calls, then finish
            // so this activity is not returned to.
            IntAds.showInt();
            IntAds intAds = new IntAds();
            intAds.start(LearnCards.this);
            finish();
        }});
    }

    public void onBackPressed(){

        Intent intent = new Intent(LearnCards.this, ActivityMainMeniu.class);
        startActivity(intent);
        IntAds.showInt();
        IntAds intAds = new IntAds();
        intAds.start(LearnCards.this);
        finish();
    }

    public void getName(){

        String[] languageTitleList= getResources().getStringArray(R.array.select_language);
        String[] cancelTitleList= getResources().getStringArray(R.array.cancel);
        String[] confirmTitleList= getResources().getStringArray(R.array.ok);

        // Indexes 0–4 pick the matching entry, so each of these arrays needs at least five items;
        // any other value, such as the default 10, falls back to entry 1, the index the second
        // switch maps to the _en arrays.
        switch(languageSelection) {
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


        // Same index-to-language mapping as the titles; languageList fills the picker, so its
        // order must match these case numbers for a saved position to select the intended
        // language.
        switch(languageSelection) {
            case 0:
                name = getResources().getStringArray(R.array.emotion_names_lt);
                languageList = getResources().getStringArray(R.array.language_list_lt);
                break;
                
            case 1:
                name = getResources().getStringArray(R.array.emotion_names_en);
                languageList = getResources().getStringArray(R.array.language_list_en);
                break;

            case 2:
                name = getResources().getStringArray(R.array.emotion_names_ru);
                languageList = getResources().getStringArray(R.array.language_list_ru);
                break;

            case 3:
                name = getResources().getStringArray(R.array.emotion_names_fr);
                languageList = getResources().getStringArray(R.array.language_list_fr);
                break;

            case 4:
                name = getResources().getStringArray(R.array.emotion_names_de);
                languageList = getResources().getStringArray(R.array.language_list_de);
                break;

            default:
                name = getResources().getStringArray(R.array.emotion_names_en);
                languageList = getResources().getStringArray(R.array.language_list_en);
                break;
        }
    }

    /**
     * Mode 0 hides the close icon and 1 shows it; any other mode leaves it unchanged.
     */
    public static void closeDisable(int mode){

        if(mode==0){
            cancel.setVisibility(View.GONE);
        } else if (mode==1){
            cancel.setVisibility(View.VISIBLE);
        }
    }

        public void getPref(){

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing key yields 10, the no-language marker checked in onCreate;
            // PropDialogFragment reads the same key.
            languageSelection = preferences.getInt(getString(R.string.file_language), 10);
        }

        public void writePref(int position){

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(getString(R.string.file_language), position);
            // commit writes synchronously, so the value is already stored before any later getPref
            // reads it.
            editor.commit();
        }


        public void languageSelectDialog(){


            AlertDialog.Builder languageDialog = new AlertDialog.Builder(this);
            languageDialog.setTitle(languageTitle );

            // Item 0 starts checked; the empty listener leaves the choice to be read when the
            // positive button is pressed.
            languageDialog.setSingleChoiceItems(languageList, 0, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int position){
                }
            })

                    .setPositiveButton(confirmTitle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // getCheckedItemPosition returns -1 when nothing is checked, and the
                            // check below skips that case.
                            int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            if (position >= 0){
                                // Saving first lets later screens and PropDialogFragment see the
                                // choice; getName then reloads the strings for this activity.
                                writePref(position);
                                languageSelection = position;
                                getName();
                            }
                        }
                    })

                    .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                        // Cancelling stores nothing, so getPref returns 10 again and the picker
                        // reappears on the next onCreate.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alert = languageDialog.create();
            alert.show();
        }

    public void initialise(){

        cancel = findViewById(R.id.Cancel);

    }
}
