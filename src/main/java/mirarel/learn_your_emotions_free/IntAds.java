/*
 * Keeps one interstitial ad in a static field shared by every instance: start initializes the ads
 * library with the app id, creates a new interstitial for the given context and requests an ad,
 * and showInt shows that ad only once it has loaded.
 */
package mirarel.learn_your_emotions_free;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class IntAds{

    String App_id = "ca-app-pub-0000000000000000~0000000000";
    static InterstitialAd mInterstitialAd;

    public void start(Context context) {

        MobileAds.initialize(context, App_id);

        mInterstitialAd = new InterstitialAd(context);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.test_int));

        // Load ads into Interstitial Ads
        requestNewInterstitial();
    }

    private static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Does nothing if start has never run or the requested ad has not finished loading.
     */
    public static void showInt(){
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    }
