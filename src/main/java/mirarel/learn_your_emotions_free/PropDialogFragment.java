/*
 * Builds a two-choice dialog from the dialog_fragment layout: one button starts
 * ActivityPlayCardsEasy, the other ActivityPlayCards, and each one finishes the host activity. The
 * two labels follow the language preference that LearnCards writes. onCreateDialog keeps a set
 * order: getPref reads the index, getName maps it to titles, and setName writes them to the views.
 */
package mirarel.learn_your_emotions_free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class PropDialogFragment extends DialogFragment {
    ImageButton left;
    ImageButton right;
    /**
     * 10 marks no stored language and makes getName use entry 1.
     */
    int languageSelection = 10;
    TextView leftText;
    TextView rightText;
    String easyTitle;
    String normalTitle;

    public static PropDialogFragment newInstance() {
        return new PropDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        leftText = view.findViewById(R.id.EasyGame);
        rightText = view.findViewById(R.id.NormalGame);
        left  = view.findViewById(R.id.EasyPlay);
        right = view.findViewById(R.id.NormalPlay);

        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityPlayCardsEasy.class);
                startActivity(intent);
                // Finishing the host means Back from the game does not return to it.
                getActivity().finish();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityPlayCards.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        // The views are found above before setName uses them; getPref must run before getName so
        // that the stored index, not the initial 10, picks the titles.
        getPref();
        getName();
        setName();
        return builder.create();
    }

    public void setName(){

        leftText.setText(easyTitle);
        rightText.setText(normalTitle);
    }

    public void getName() {

        String[] easyList = getResources().getStringArray(R.array.easy_game);
        String[] normalList = getResources().getStringArray(R.array.normal_game);

        // Indexes 0–4 select the matching label, so both arrays need at least five entries;
        // anything else, including a missing preference (10), uses entry 1.
        switch(languageSelection) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                easyTitle = easyList[languageSelection];
                normalTitle = normalList[languageSelection];
                break;

            default:
                easyTitle = easyList[1];
                normalTitle = normalList[1];
                break;
        }
    }

    public void getPref(){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        languageSelection = preferences.getInt(getString(R.string.file_language), 10);

    }

}
