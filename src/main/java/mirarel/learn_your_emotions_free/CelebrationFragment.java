/*
 * Shows the end-of-round screen: it shows any interstitial ad already loaded and requests a new
 * one, builds a localized congratulation around the score passed in, and plays applause. The
 * "call" argument (1, 3 or 4) selects both the message strings in setNames and what each button
 * does, and "result" is the number shown. setNames branches on callingActivity and
 * languageSelection, so both are read before it runs. Cancel removes this fragment and finishes
 * the host activity; restart either deals a fresh first card (call 1) or removes this fragment and
 * hands control back to the calling screen (3 and 4).
 */
package mirarel.learn_your_emotions_free;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class CelebrationFragment extends Fragment {

    TextView congratulations;
    ImageButton restart;
    ImageButton cancel;

    /**
     * Which screen opened this fragment, from the "call" argument. Only 1, 3 and 4 are handled by
     * setNames and by both buttons; any other value leaves the text parts null and makes restart
     * do nothing.
     */
    int callingActivity;
    /**
     * Score from the "result" argument, placed between the two text parts.
     */
    int callResult;
    int adAction;
    /**
     * Language index from preferences: 0 to 4 pick the lt, en, ru, fr and de strings, and anything
     * else, including the default 10 when nothing is stored, falls back to English.
     */
    int languageSelection;
    /**
     * Text before the score; conPt2 is the text after it. Both are set only by setNames.
     */
    String conPt1;
    String conPt2;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_celebration_fragment, container, false);

        // Shows the interstitial requested by an earlier start, if it is ready. Order matters:
        // start then replaces the shared ad with a new request that is not yet loaded, so showing
        // after start would find nothing ready.
        IntAds.showInt();
        IntAds intAds = new IntAds();
        intAds.start(getActivity());

        cancel = view.findViewById(R.id.Cancel);
        restart = view.findViewById(R.id.Restart);
        congratulations = view.findViewById(R.id.congratulations);

        // getArguments must be non-null here. A missing key reads as 0, which matches no call
        // case.
        Bundle bundle = getArguments();
        callingActivity = bundle.getInt("call");
        callResult = bundle.getInt("result");

        SharedPreferences languagePrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        languageSelection = languagePrefs.getInt(getString(R.string.file_language), 10);

        // Must run after callingActivity and languageSelection are set, since it branches on both.
        setNames();

        // Example: call 3 with result 7 in English gives the first quiz part, then 7, then the
        // second quiz part, joined by single spaces.
        congratulations.setText(conPt1+" "+callResult+" "+conPt2);

        // Applause starts once per view creation. Only this method holds the player, so the
        // buttons cannot stop it; it releases itself when it ends.
        final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.applause);
        mp.setOnCompletionListener(MediaPlayer::release);
        if (mp.isPlaying()){
            mp.release();
            mp.start();
        } else mp.start();


        // Removes this fragment from the container its caller uses (quess1 for call 1,
        // fragment_container for 3 and 4), then finishes the activity in every case, unknown call
        // values included.
        cancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitTransaction")
            public void onClick(View v) {
                FragmentTransaction ft3;
                CelebrationFragment details3;
                switch (callingActivity){
                    case 1:
                        // The cast assumes the fragment now in that container is this celebration
                        // fragment.
                        details3 = (CelebrationFragment) getFragmentManager()
                                .findFragmentById(R.id.quess1);
                        ft3 = getFragmentManager().beginTransaction();
                        ft3.remove(details3);
                        ft3.commit();
                        break;
                    case 3:
                        details3 = (CelebrationFragment) getFragmentManager()
                                .findFragmentById(R.id.fragment_container);
                        ft3 = getFragmentManager().beginTransaction();
                        ft3.remove(details3);
                        ft3.commit();
                        break;
                    case 4:
                        details3 = (CelebrationFragment) getFragmentManager()
                                .findFragmentById(R.id.fragment_container);
                        ft3 = getFragmentManager().beginTransaction();
                        ft3.remove(details3);
                        ft3.commit();
                        break;
                    default: break;
                }

                getActivity().finish();

            }
        });

        // For call 1 the deck starts again. For 3 and 4 this fragment is removed and the calling
        // activity is told through its static layoutVisible(1) while staying open. Other call
        // values do nothing.
        restart.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitTransaction")
            public void onClick(View v) {
                FragmentManager fragmentManager;
                FragmentTransaction fragmentTransaction;
                FragmentTransaction ft2;
                CelebrationFragment details3;
                switch (callingActivity){
                    case 1:

                        fragmentManager = getFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        GameOneFragment1 detailsFrag = new GameOneFragment1();
                        Bundle bundlerestart = new Bundle();
                        // A fresh first card: emotionPicture 0 and no celebrationCheck key, so the
                        // new card's counter reads 0 and a full round is needed to finish again.
                        bundlerestart.putInt("emotionPicture", 0);
                        detailsFrag.setArguments(bundlerestart);
                        fragmentTransaction
                                .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
                        fragmentTransaction.replace(R.id.quess1, detailsFrag);
                        // The replace goes on the back stack, so back can return to this
                        // celebration.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        // Restart passes 1 to LearnCards.closeDisable, while both swipe finishes
                        // in GameOneFragment1 pass 0.
                        LearnCards.closeDisable(1);

                        break;
                    case 3:
                        details3 = (CelebrationFragment) getFragmentManager()
                                .findFragmentById(R.id.fragment_container);
                        ft2 = getFragmentManager().beginTransaction();
                        ft2.remove(details3);
                        ft2.commit();
                        ActivityPlayCards.layoutVisible(1);
                        break;
                    case 4:
                        details3 = (CelebrationFragment) getFragmentManager()
                                .findFragmentById(R.id.fragment_container);
                        ft2 = getFragmentManager().beginTransaction();
                        ft2.remove(details3);
                        ft2.commit();
                        ActivityPlayCardsEasy.layoutVisible(1);
                        break;
                    default: break;
                }
            }
        });

        return view;

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Chooses the two text parts by language first, then by caller: call 1 uses the cards strings,
     * and 3 and 4 share the quiz strings. Example: languageSelection 4 with call 1 gives the de
     * cards pair. Any other call leaves both parts as they were, which is null on a first run.
     */
    public void setNames(){
        switch (languageSelection) {
            case 0:
                switch (callingActivity) {
                    case 1: conPt1 = getResources().getString(R.string.celebration_cards_pt1_lt);conPt2 = getResources().getString(R.string.celebration_cards_pt2_lt);  break;

                    case 3: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_lt);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_lt); break;
                    case 4: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_lt);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_lt); break;
                    default: break;
                }
                break;
            case 1:
                switch (callingActivity) {
                    case 1: conPt1 = getResources().getString(R.string.celebration_cards_pt1_en);conPt2 = getResources().getString(R.string.celebration_cards_pt2_en); break;
                    case 3: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_en);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_en); break;
                    case 4: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_en);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_en); break;
                    default: break;
                }
                break;
            case 2:
                switch (callingActivity) {
                    case 1: conPt1 = getResources().getString(R.string.celebration_cards_pt1_ru);conPt2 = getResources().getString(R.string.celebration_cards_pt2_ru); break;
                    case 3: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_ru);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_ru); break;
                    case 4: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_ru);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_ru); break;
                    default: break;
                }
                break;
            case 3:
                switch (callingActivity) {
                    case 1: conPt1 = getResources().getString(R.string.celebration_cards_pt1_fr);conPt2 = getResources().getString(R.string.celebration_cards_pt2_fr); break;
                    case 3: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_fr);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_fr); break;
                    case 4: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_fr);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_fr); break;
                    default: break;
                }
                break;
            case 4:
                switch (callingActivity) {
                    case 1: conPt1 = getResources().getString(R.string.celebration_cards_pt1_de);conPt2 = getResources().getString(R.string.celebration_cards_pt2_de); break;
                    case 3: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_de);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_de); break;
                    case 4: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_de);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_de); break;
                    default: break;
                }
                break;
            // Unknown language indexes, such as the stored default 10, repeat the English branch.
            default:
                switch (callingActivity) {
                case 1: conPt1 = getResources().getString(R.string.celebration_cards_pt1_en);conPt2 = getResources().getString(R.string.celebration_cards_pt2_en); break;
                case 3: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_en);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_en); break;
                case 4: conPt1 = getResources().getString(R.string.celebration_quiz_pt1_en);conPt2 = getResources().getString(R.string.celebration_quiz_pt2_en); break;
                default: break;
                }
            break;
        }
    }
}
