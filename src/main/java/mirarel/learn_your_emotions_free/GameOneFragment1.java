/*
 * Shows one emotion card and moves through the deck by tap or horizontal swipe. Each move replaces
 * this fragment in quess1 with a new instance whose arguments carry the next card index
 * ("emotionPicture") and the running move counter ("celebrationCheck"). onActivityCreated reads
 * those arguments, fills the views and starts the card's fixed recording, and the gesture handlers
 * release that player before switching. The counter rises on forward moves and falls on backward
 * swipes; reaching LearnCards.cardCount forward, or its negative backward, ends the round with a
 * celebration. Views sit in static fields, so they point at the most recently created card.
 */
package mirarel.learn_your_emotions_free;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class GameOneFragment1 extends Fragment {


    static TextView name;
    static ImageView slidePic1, slidePic2;
    /**
     * Zero-based index of the card shown, set from the arguments and used to work out the
     * neighbouring card.
     */
    int slideNo;

    Integer[] emoPicture = {R.drawable.flag_en,R.drawable.flag_lt};
    /**
     * Looked up in the activity's layout rather than this fragment's, so the card counter text
     * stays outside the flipping card.
     */
    static TextView cardNo;

    GestureDetector detector;

    /**
     * Net move count for this round: +1 for each forward tap or swipe and -1 for each backward
     * swipe. It reaches the next card through its arguments and is 0 when the key is absent.
     */
    int celebrationCheck;

    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    /**
     * Player for this card's recording, kept so that a tap or swipe can release it before the card
     * is replaced.
     */
    MediaPlayer mp;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.learn_cards_fragment1, container, false);
        slidePic1 = view.findViewById(R.id.EmotionPicture1);
        slidePic2 = view.findViewById(R.id.EmotionPicture2);
        name = view.findViewById(R.id.EmotionName1);
        cardNo = getActivity().findViewById(R.id.cardNo);

        final GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    // Returning true claims the gesture. The touch listener returns this
                    // detector's result, so false here would stop the later events that a tap or
                    // fling needs.
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // The card's player is released and cleared before moving on, whether
                        // or not it is still playing.
                        if (mp != null){
                            mp.release();
                            mp = null;
                        }
                            // Example: with cardCount 10 and a first card at counter 0, the tenth
                            // forward tap makes the counter 10 and ends the round.
                            celebrationCheck = celebrationCheck+1;
                            if (celebrationCheck>=(LearnCards.cardCount)){
                                // Ending by tap starts CelebrationActivity with call 1 and result
                                // cardCount, then finishes this activity. Ending by swipe shows
                                // CelebrationFragment in place, with the same result.
                                Intent i = new Intent(getActivity(), CelebrationActivity.class);
                                Bundle b = new Bundle();
                                b.putInt("call", 1);
                                b.putInt("result", LearnCards.cardCount);
                                i.putExtras(b);
                                startActivity(i);
                                getActivity().finish();

                            }
                            else{
                                // Forward wrap: from card 9 the index becomes -1, so the next card
                                // is 0.
                                if (slideNo == 9) {
                                    slideNo = -1;
                                }
                                FragmentManager fragmentManager = getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                GameOneFragment1 details = new GameOneFragment1();
                                Bundle bundle = new Bundle();
                                bundle.putInt("emotionPicture", slideNo + 1);
                                // Carrying the counter keeps progress across card instances, since
                                // each new fragment starts only from its arguments.
                                bundle.putInt("celebrationCheck", celebrationCheck);
                                details.setArguments(bundle);
                                fragmentTransaction
                                        .setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_left_out);
                                fragmentTransaction.replace(R.id.quess1, details);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }


                        return super.onSingleTapUp(e);
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        if (mp != null){
                            mp.release();
                            mp = null;
                        }
                        try {
                            // A fling that drifts more than 250 pixels vertically is ignored and
                            // leaves the counter unchanged, though the recording has already been
                            // released above.
                            if (Math.abs(e1.getY() - e2.getY()) > 250)
                                return false;
                            // right to left swipe
                            if (e1.getX() - e2.getX() > 120
                                    && Math.abs(velocityX) > 200) { // prev
                                // Backward swipes count down, so forward and backward moves
                                // cancel: three forward swipes followed by three backward ones
                                // return the counter to 0.
                                celebrationCheck = celebrationCheck-1;
                                // Finishing backward needs the counter at minus cardCount, the
                                // same number of net moves as finishing forward.
                                if (celebrationCheck<=-(LearnCards.cardCount)){


                                    FragmentManager fragmentManager = getFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    CelebrationFragment details = new CelebrationFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("result", LearnCards.cardCount);
                                    bundle.putInt("call", 1);
                                    details.setArguments(bundle);
                                    fragmentTransaction
                                            .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
                                    fragmentTransaction.replace(R.id.quess1, details);
                                    // The celebration goes on the back stack like a card, so back
                                    // returns to the last card shown.
                                    fragmentTransaction.addToBackStack(null);

                                    fragmentTransaction.commit();
                                    // The card count reached through swipes is passed as the
                                    // result, as on the tap path.
                                    LearnCards.closeDisable(0);

                                }
                                else{
                                    // Backward wrap: from card 0 the index becomes cardCount, so
                                    // the next card is cardCount - 1, the last one.
                                    if (slideNo == 0) {
                                        slideNo = LearnCards.cardCount;
                                    }
                                    FragmentManager fragmentManager = getFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    GameOneFragment1 details = new GameOneFragment1();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("emotionPicture", slideNo - 1);
                                    bundle.putInt("celebrationCheck", celebrationCheck);
                                    details.setArguments(bundle);

                                    fragmentTransaction
                                            .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
                                    fragmentTransaction.replace(R.id.quess1, details);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();

                                }

                            } else if (e2.getX() - e1.getX() > 120
                                    && Math.abs(velocityX) > 200) {
                                // left to right swipe
                                celebrationCheck = celebrationCheck+1;
                                if (celebrationCheck>=(LearnCards.cardCount)){
                                    FragmentManager fragmentManager = getFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    CelebrationFragment details = new CelebrationFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("result", LearnCards.cardCount);
                                    bundle.putInt("call", 1);
                                    details.setArguments(bundle);
                                    fragmentTransaction
                                            .setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_left_out);
                                    fragmentTransaction.replace(R.id.quess1, details);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                    LearnCards.closeDisable(0);

                                }
                                else{
                                    // Same forward wrap as the tap path.
                                    if (slideNo == 9) {
                                        slideNo = -1;
                                    }
                                    FragmentManager fragmentManager = getFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    GameOneFragment1 details = new GameOneFragment1();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("emotionPicture", slideNo + 1);
                                    bundle.putInt("celebrationCheck", celebrationCheck);
                                    details.setArguments(bundle);
                                    fragmentTransaction
                                            .setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_left_out);
                                    fragmentTransaction.replace(R.id.quess1, details);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                }

                            }

                        } catch (Exception e) {

                            // nothing

                        }

                        // Any exception thrown while handling the fling is swallowed by the catch
                        // above, so the handler still ends here with the superclass result.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });

        view.setOnTouchListener(new View.OnTouchListener() {


            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the card view goes through the detector, whose result decides
                // whether the view keeps getting the gesture.
                return gesture.onTouchEvent(event);
            }
        });

        return view;

    }

    /**
     * Runs after onCreateView has set the static views, so they can be filled here. ePicture
     * indexes the image tables and LearnCards.name, so it must be 0 to 9. Example: ePicture 4 with
     * cardCount 10 shows "5/10".
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        int ePicture = bundle.getInt("emotionPicture");
        slidePic1.setImageResource(EmotionsData.imageIcon[ePicture]);
        slidePic2.setImageResource(EmotionsData.imageFull[ePicture]);
        name.setText(LearnCards.name[ePicture]);
        cardNo.setText((ePicture + 1) + "/" + LearnCards.cardCount);
        slideNo = ePicture;
        celebrationCheck = bundle.getInt("celebrationCheck");
        SharedPreferences languagePrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The default 10 applies when no language is stored, and getSoundFix maps it to English.
        int languageSelection = languagePrefs.getInt(getString(R.string.file_language), 10);
        String soundResource = EmotionsData.getSoundFix(languageSelection,ePicture);
        // Looks up the built name, for example "happy_en_1", as a raw resource in this package.
        // That resource must exist for MediaPlayer.create to return a player that can be started.
        int sound = getResources().getIdentifier(soundResource, "raw", getActivity().getPackageName());
        mp = MediaPlayer.create(getActivity(), sound);
        mp.start();
    }


}
