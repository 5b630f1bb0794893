/*
 * Splash screen: reads the stored language index, shows the matching logo and starts IntAds. After
 * SPLASH_TIME_OUT it opens ActivityMainMeniu and finishes itself.
 */
package mirarel.learn_your_emotions_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ImageView;

public class ActivityIntro extends Activity{
	
	String[] languageList;
	ImageView logo;
	
	int languageSelection = 10;
	static String[] name ;
	Context context = this;
	/**
	 * Delay in milliseconds before the menu opens.
	 */
	private static int SPLASH_TIME_OUT = 4000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		initialise();
		// getPref has to run before changeLanguage so the logo matches the stored index; with no
		// stored value (10) the default branch shows logo_en1.
		getPref();
		changeLanguage();
		IntAds intAds=new IntAds();
	    intAds.start(ActivityIntro.this);
		
		if ( languageSelection == 10 ){
			languageSelection = 1;
		}
		
		// The delayed task runs on the main thread after 4000 ms; finish keeps the splash off the
		// back stack.
		new Handler().postDelayed(new Runnable(){
						
			public void run(){
				Intent i = new Intent (ActivityIntro.this,ActivityMainMeniu.class);
				startActivity(i);
				finish();
			}
		}, SPLASH_TIME_OUT);
		
	}
	
	public void initialise(){
		logo = findViewById(R.id.logo);
		
	}
	public void changeLanguage(){
		switch  ( languageSelection){		
		case 0:logo.setImageResource(R.drawable.logo_lt);
		break;
		case 1:logo.setImageResource(R.drawable.logo_en1);
		break;
		case 2:logo.setImageResource(R.drawable.logo_ru);
		break;
		case 3:logo.setImageResource(R.drawable.logo_fr1);
		break;
		case 4:logo.setImageResource(R.drawable.logo_de);
		break;
		default:logo.setImageResource(R.drawable.logo_en1);
		break;
		}
		
	}
	
	//read language preference to set language
    public void getPref(){    	
    	  SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	  languageSelection = preferences.getInt(getString(R.string.file_language), 10);
    	 
    }
	
}
