/*
 * Shows emotion pictures in the stored language. onCreate reads the language index from default
 * shared preferences, loads the dialog captions and name arrays for it, and asks for a language
 * when none is stored. A tap plays that emotion's sound for the current index. Both exits restart
 * ActivityMainMeniu, which finished itself when it opened this screen.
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
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class ActivityHowIFeel extends Activity{
	Context context = this;	
	ImageView cancel;	
	String confirmTitle;
	String cancelTitle;
	static String[] name;
	String languageTitle;
	String[] languageList;
	
	/**
	 * Language index 0 to 4 into the per-language arrays; 10 means no preference is stored yet.
	 */
	int languageSelection = 10;
	int clickId = 0;
	
		
	@Override
	protected void onCreate (Bundle savedInstanceState ){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_how_i_feel_2);
		getPref();
		getName();		
		initialise();
		
		// show() returns at once, so index 1 is set before the user answers, matching the index-1
		// captions getName fell back to; confirming later overwrites it with the picked position.
		if ( languageSelection == 10 ){
			languageSelectDialog();
			
			languageSelection = 1;
		}
		
		
		cancel.setOnClickListener(new View.OnClickListener() {
			

			public void onClick(View v) {
				// The menu must be started again because it called finish when it opened this
				// screen.
				Intent i = new Intent (ActivityHowIFeel.this,ActivityMainMeniu.class);
				startActivity(i);
				IntAds.showInt();
				IntAds intAds=new IntAds();
			    intAds.start(ActivityHowIFeel.this);
			    
				finish();
				
			}
			
		});
	}
	
	
	//get click, play sound and start animation
	public void emotion_selected (View v){				
		// Each picture carries its emotion number as a string tag, e.g. "3" becomes 3; a
		// non-numeric tag throws NumberFormatException.
		clickId = Integer.valueOf((String)v.getTag());
		MediaPlayer mp=MediaPlayer.create(ActivityHowIFeel.this, getSound(clickId));
		// Each tap creates its own player, which releases itself when playback ends, so quick taps
		// overlap rather than cut each other off.
		mp.setOnCompletionListener(MediaPlayer::release);
		
		if(mp.isPlaying()){
			mp.release();
  			mp.start();    			
  		} else{
  			mp.start(); 
  		}
			Animation onQuess = AnimationUtils.loadAnimation(context,R.anim.on_quess);
			v.startAnimation(onQuess);    		
    	}
    
	
	//get flashCard sound
	 public int getSound(int i ) {
		 // EmotionsData maps language and emotion number to a raw resource name; getIdentifier
		 // returns 0 when no raw resource has that name.
		 String soundRes = EmotionsData.getSound(languageSelection,i);
		 int soundId = this.getResources().getIdentifier(soundRes, "raw", this.getApplicationContext().getPackageName());		 				
		 return soundId;
	 }
	 
	 
	 //get emotion names
	 public void getName(){
		 
		 	String[] languageTitleList = getResources().getStringArray(R.array.select_language);
			String[] cancelTitleList = getResources().getStringArray(R.array.cancel);
			String[] confirmTitleList = getResources().getStringArray(R.array.ok);
			
			// Captions for the dialog; any index outside 0 to 4, such as the unset 10, falls back
			// to entry 1.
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
		 
		 	// name is static, so every instance shares the array loaded here.
		 	switch (languageSelection){
			case 0: name		= getResources().getStringArray(R.array.emotion_names_lt);
					languageList =  getResources().getStringArray(R.array.language_list_lt);
			break;
			case 1: name		= getResources().getStringArray(R.array.emotion_names_en);
					languageList =  getResources().getStringArray(R.array.language_list_en);
			break;																								
			case 2: name		= getResources().getStringArray(R.array.emotion_names_ru);			
					languageList =  getResources().getStringArray(R.array.language_list_ru);
			break;
			case 3: name		= getResources().getStringArray(R.array.emotion_names_fr);			
					languageList =  getResources().getStringArray(R.array.language_list_fr);
			break;			
			case 4: name		= getResources().getStringArray(R.array.emotion_names_de);
					languageList =  getResources().getStringArray(R.array.language_list_de);
			break;				
			default: name		= getResources().getStringArray(R.array.emotion_names_en);
					 languageList =  getResources().getStringArray(R.array.language_list_en);
		   break;
			} 
		 
	 }
	 
	 
	public void initialise(){
		cancel = findViewById(R.id.Cancel);		
	}	
	

	  //read language preference to set language
	    public void getPref(){    	
	    	  // Same key that writePref and ActivityMainMeniu use, defaulting to 10 when unset.
	    	  SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	    	  languageSelection = preferences.getInt(getString(R.string.file_language), 10);
	    	 
	    }
	      
	    public void writePref (int position){
	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    	SharedPreferences.Editor editor = prefs.edit();
	    	editor.putInt(getString(R.string.file_language), position);
	    	editor.commit();
	    	
	    	
	    }
	    
	  //Language select dialog
	    public void languageSelectDialog(){
	     	AlertDialog.Builder languageDialog  = new AlertDialog.Builder(this);
	    	languageDialog.setTitle(languageTitle);
	    	// Item 0 starts checked and the item listener is empty; the choice is read from the
	    	// list only on confirm.
	    	languageDialog.setSingleChoiceItems(languageList, 0, new DialogInterface.OnClickListener() {						


				public void onClick(DialogInterface arg0, int position) {
					
				}
			})
			
			.setPositiveButton(confirmTitle, new DialogInterface.OnClickListener() {									
				

				public void onClick(DialogInterface dialog, int i) {
					// -1 means nothing is checked and nothing is saved; otherwise the index is
					// stored, applied and the arrays reloaded for it.
					int position = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
					if ( position >=0){
						writePref ( position);
						languageSelection = position;											
						getName();
						
					}								
				}			
				
			})
			
			.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {			

				// Cancelling writes nothing, so an unset language prompts again on the next visit.
				public void onClick(DialogInterface dialog, int id) {											
				}
			});
			AlertDialog alert = languageDialog.create();
	    	alert.show();
	    }
	    
	    
	//Action on back button pressed
		@Override
		public void onBackPressed(){	
			
			// finish only marks this activity to close, so starting the menu afterwards still
			// works.
			finish();
			Intent i = new Intent (ActivityHowIFeel.this,ActivityMainMeniu.class);
			startActivity(i);
			
			IntAds.showInt();
			IntAds intAds=new IntAds();
		    intAds.start(ActivityHowIFeel.this);
		    
		 
		}
	

}
