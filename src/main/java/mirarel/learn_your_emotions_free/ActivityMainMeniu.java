/*
 * Main menu. It restores the language index from default shared preferences, shows the matching
 * flag and loads the captions and language names for it, prompting when no language is stored.
 * Buttons open ActivityHowIFeel or LearnCards (finishing the menu), a game chooser fragment, the
 * volume panel or the language dialog, and a banner ad loads on creation. Confirming a language
 * writes the preference first, because changeLanguage re-reads it and getName depends on the index
 * that leaves behind.
 */
package mirarel.learn_your_emotions_free;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityMainMeniu extends FragmentActivity{
	
	Context context = this;
	
	ImageButton feeling, learnCard, playCard;
	Button languageButton; 
	ListView languageList;
	Intent i;
	String[] language;	
	/**
	 * Flag drawables in language-index order 0 to 4, used as the language button background.
	 */
	Integer[] languageId = { R.drawable.flag_lt,R.drawable.flag_en,R.drawable.flag_ru,R.drawable.flag_fr,R.drawable.flag_de };
	Animation pulse1;
	int languageSelection = 10;
	String confirmTitle;
	String cancelTitle;
	String languageTitle;
	String[] name;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		
		sharedPref();
		// getInt throws ClassCastException if the key holds a non-int value; the empty catch then
		// leaves the index at 10, which opens the language dialog.
		try {
			getPref(); 
			}
	  		catch (Exception e) {}
		setContentView(R.layout.activity_main_meniu);
		initialise();
		findViewById( R.id.sound).setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View view){
						
						AudioManager audioManager;
						audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
						// ADJUST_SAME with FLAG_SHOW_UI leaves the music volume unchanged and only
						// shows the system volume control.
						audioManager.adjustStreamVolume( AudioManager.STREAM_MUSIC,  AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI );
					}
				});
		
		if ( languageSelection == 10 ){
			// getName runs first even with no stored language, so the dialog gets the index-1
			// fallback captions and list.
			getName();
			languageSelectDialog();

		}
		else {
			
			getName();
			changeLanguage(languageSelection);
		}

		//get click, show language list 
		languageButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){	    	
				languageSelectDialog( );	    	
	    	}	   
		});
		
		
		//Set Ads
		AdView adv = findViewById(R.id.adView1);
	    AdRequest adRequest=new AdRequest.Builder().build();
	    adv.loadAd(adRequest);
	    
	    //get click and start ActivityHowIFeel
		feeling.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {				
				// The menu finishes after opening a screen; ActivityHowIFeel starts it again when
				// the user leaves.
				i = new Intent ( ActivityMainMeniu.this,ActivityHowIFeel.class);
				startActivity(i);
				finish();
				
			}
		});
		
		//get click and start LearnCards
		learnCard.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						i = new Intent (ActivityMainMeniu.this, LearnCards.class);
						startActivity(i);
						finish();
						}					
				});
		
			
		
		playCard.setOnClickListener( new View.OnClickListener() {
			
			public void onClick (View v) {	
				
				//show select game dialog
				SelectGameDialog();
				
			}
		});		
		
	
	}
	
	
	
	/**
	 * Turns a numeric view tag into a language index and updates only the flag; no preference is
	 * written.
	 */
	private View.OnClickListener selectLanguage = new View.OnClickListener(){		
			
		public void onClick (View v){
			int clickId = Integer.valueOf((String)v.getTag());
			changeLanguage(clickId);			
		}		
	};
	
	public void initialise (){
		learnCard = findViewById(R.id.LearnCard);
		playCard = findViewById(R.id.PlayCard);
		languageButton = findViewById(R.id.LanguageButton);
		feeling = findViewById(R.id.Feeling);
		
	}
	
	public void getName(){
		 
	 	String[] languageTitleList = getResources().getStringArray(R.array.select_language);
		String[] cancelTitleList = getResources().getStringArray(R.array.cancel);
		String[] confirmTitleList = getResources().getStringArray(R.array.ok);
		
		switch ( languageSelection ){
			case 0: 
			case 1:
			case 2:
			case 3:
			case 4:
			confirmTitle 	= confirmTitleList[languageSelection];
			cancelTitle	= cancelTitleList[languageSelection];
			languageTitle   =languageTitleList[languageSelection];
			break;
			default:confirmTitle 	= confirmTitleList[1];
			cancelTitle	= cancelTitleList[1];
			languageTitle   =languageTitleList[1];
			break;
	 	}
	 		 	
		switch (languageSelection){
		case 0: language =  getResources().getStringArray(R.array.language_list_lt);
		break;
		case 1: language =  getResources().getStringArray(R.array.language_list_en);
		break;
		case 2: language =  getResources().getStringArray(R.array.language_list_ru);
		break;
		case 3: language =  getResources().getStringArray(R.array.language_list_fr);
		break;			
		case 4: language =  getResources().getStringArray(R.array.language_list_de);		
		break;				
		default: language =  getResources().getStringArray(R.array.language_list_en);		
		} 
	 }
	 
	
	
	//opens the language preferences file
	 public void  sharedPref(){
		 // The returned object is not kept; reads and writes below go through the default shared
		 // preferences.
		 context.getSharedPreferences(
			      getString(R.string.file_language), Context.MODE_PRIVATE);
	 }
	 
	 
	 public void writePref (int position){
	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    	SharedPreferences.Editor editor = prefs.edit();
	    	editor.putInt(getString(R.string.file_language), position);
	    	editor.commit();	    	
	    }
	
	//get language preference
	public void getPref(){    	
	   SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	   languageSelection = prefs.getInt(getString(R.string.file_language), 10);
	}
	
	public void changeLanguage(int i){		
		// Refreshes languageSelection from storage, while the flag comes from the argument: e.g. 3
		// shows languageId[3], and anything outside 0 to 4 shows languageId[1].
		getPref();
	 	 switch (i){
	 	 case 0: 
	 	 case 1:	
	 	 case 2:
	 	 case 3:
	 	 case 4:languageButton.setBackgroundResource(languageId[i]);
	 	 break;
	 	 default:languageButton.setBackgroundResource(languageId[1]);
	 	 }
	}
	
	//Select game dialog
	private void SelectGameDialog (){
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Any game dialog still tagged "dialog" is removed in the same transaction, so repeated
		// taps do not stack dialogs; the back-stack entry lets back close it.
		Fragment prev = getFragmentManager().findFragmentByTag("dialog");
		if ( prev != null ) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		PropDialogFragment propFragment = PropDialogFragment.newInstance();
		propFragment.show(ft, "dialog");		
	}
		
	
	//Language select dialog
    public void languageSelectDialog(){
     	AlertDialog.Builder languageDialog  = new AlertDialog.Builder(this);
    	languageDialog.setTitle(languageTitle);
    	// Item 0 starts checked, so confirming without touching the list picks index 0.
    	languageDialog.setSingleChoiceItems(language, 0, new DialogInterface.OnClickListener() {						


			public void onClick(DialogInterface arg0, int position) {
				
			}
		})
		
		.setPositiveButton(confirmTitle, new DialogInterface.OnClickListener() {									



			public void onClick(DialogInterface dialog, int i) {
				// Trace for picking 3: writePref commits 3, changeLanguage re-reads it and sets
				// languageId[3], getName reloads captions and the list for 3, then the button
				// pulses.
				int position = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
				if ( position >=0){
					writePref ( position);
					changeLanguage(position);
					getName();					
					pulse1 = AnimationUtils.loadAnimation(context, R.anim.pulse);        	
			    	languageButton.startAnimation(pulse1);
				}								
			}			
			
		})
		
		.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {			

			public void onClick(DialogInterface dialog, int id) {
				// Dismissing writes nothing, so an unset language prompts again the next time the
				// menu is created.
				dialog.dismiss();				
			}
		});
		AlertDialog alert = languageDialog.create();
    	alert.show();
    }
    
   
    
    
    //Action on back button pressed
	@Override
	public void onBackPressed(){
		// Unlike the back handler in ActivityHowIFeel, no other screen is started here.
		IntAds.showInt();
		finish();
	   	    
	}
   
}
