/*
 * Splash screen that sets up crash reporting and analytics, then moves on to MainActivity by one
 * of two paths. If the preference "bAppComprada" is true or the splash ad unit string is empty, a
 * Timer starts MainActivity after 3000 ms. Otherwise an interstitial is requested;
 * SplashAdListener shows it once it loads and starts MainActivity after it closes or fails to
 * load. The activity finishes itself each time it hands over, so Back does not return to the
 * splash.
 */
package com.ixranix.frames.collage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.core.CrashlyticsCore;
import com.ixranix.frames.collage.collage1.R;
import com.ixranix.utils.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity to show the main splash screen shown at start up while the rest of the app loads.
 */
public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Set in loadInterstitialAd before the ad is requested, so the listener can show it from
     * onAdLoaded.
     */
    private InterstitialAd interstitialAd=null;

    /**
     * The fallback timer, cancelled when the splash is destroyed before it fires.
     */
    private Timer timer=null;

    /**
     * The listener is attached before loadAd, so even a quick load or failure reaches
     * SplashAdListener.
     */
    private void loadInterstitialAd(){
        Crashlytics.log(Log.DEBUG,"SplashScreenActivity","iniciaAdMobInterstitial");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.adMobSplash));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        interstitialAd.setAdListener(new SplashAdListener());
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fabric has to be set up with the Crashlytics core and the analytics instance before any
        // Crashlytics.log call, including the one just below.
        Analytics.setEnabled(true);
        CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();

        Fabric.with(this, new Crashlytics.Builder()
                .core(crashlyticsCore)
                .answers(Analytics.getInstance())
                .build());

        Crashlytics.log(Log.DEBUG,"SplashScreenActivity","onCreate");

        super.onCreate(savedInstanceState);

        // Portrait orientation and no title bar are requested before setContentView, the point by
        // which window features must be set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        // Used only on the timer path. It runs on the Timer's thread, opens MainActivity and then
        // finishes the splash.
        final TimerTask task = new TimerTask(){
            @Override
            public void run() {
                final Intent intent=new Intent().setClass(SplashScreenActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };

        // The ads SDK is initialised on both paths, before the ad-or-timer decision.
        MobileAds.initialize(getApplicationContext(), getString(R.string.adMobMain));

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean bAppPurchased = mPrefs.getBoolean("bAppComprada",false);
        // For example, when the purchase flag is false and adMobSplash is empty, the length check
        // sends the splash down the 3000 ms timer path.
        if ((bAppPurchased)||(getString(R.string.adMobSplash).length()<=0)){
            //No banners if the application was purchased or no ADS ID is found
            timer = new Timer();
            timer.schedule (task,3000);
        }
        else
            loadInterstitialAd();
    }

    @Override
    protected void onStart() {
        Crashlytics.log(Log.DEBUG,"SplashScreenActivity","onStart");

        super.onStart();
    }

    @Override
    protected void onStop() {
        Crashlytics.log(Log.DEBUG,"SplashScreenActivity","onStop");

        super.onStop();
    }

    @Override
    protected void onResume() {
        Crashlytics.log(Log.DEBUG,"SplashScreenActivity","onResume");

        super.onResume();
    }

    @Override
    protected void onPause() {
        Crashlytics.log(Log.DEBUG,"SplashScreenActivity","onPause");

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Timer is null on the ad path; on the timer path, cancelling here stops the task from
        // opening MainActivity after the splash is already gone.
        if (timer != null) timer.cancel();

        super.onDestroy();
    }

    /**
     * Receives the interstitial's lifecycle events. Only three events move on to MainActivity:
     * load failure, ad closed, and, through showing the ad, load success.
     */
    private class SplashAdListener extends AdListener{

        @Override
        public void onAdLoaded() {
            Crashlytics.log(Log.DEBUG,"SplashScreenActivity","onAdLoaded");

            // Code to be executed when an ad finishes loading.
            Analytics.getInstance().logCustom(new CustomEvent("SplashAdLoaded").putCustomAttribute("Loaded", "Yes"));
            // Showing the ad does not leave the splash; MainActivity starts only when onAdClosed
            // runs.
            interstitialAd.show();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
                Crashlytics.log(Log.DEBUG,"SplashScreenActivity","onAdFailedToLoad");

                // Code to be executed when an ad request fails.
            Analytics.getInstance().logCustom(new CustomEvent("SplashAdLoaded").putCustomAttribute("Loaded", "No"));
            // A failed load skips the ad and goes straight to MainActivity, so a missing ad does
            // not leave the user on the splash.
            final Intent intent=new Intent().setClass(SplashScreenActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onAdOpened() {
            Crashlytics.log(Log.DEBUG,"SplashScreenActivity","onAdOpened");

            // Code to be executed when the ad is displayed.
            Analytics.getInstance().logCustom(new CustomEvent("SplashAdOpened"));
        }

        @Override
        public void onAdClosed() {
            Crashlytics.log(Log.DEBUG,"SplashScreenActivity","onAdClosed");

            // Code to be executed when the interstitial ad is closed.
            Analytics.getInstance().logCustom(new CustomEvent("SplashAdClosed").putCustomAttribute("Mode", "Closed"));
            // Runs after the user dismisses the interstitial, handing over to MainActivity and
            // finishing the splash.
            final Intent intent=new Intent().setClass(SplashScreenActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onAdLeftApplication() {
            Crashlytics.log(Log.DEBUG,"SplashScreenActivity","onAdLeftApplication");

            // Code to be executed when the user has left the app.
            Analytics.getInstance().logCustom(new CustomEvent("SplashAdClosed").putCustomAttribute("Mode", "Left"));
        }
    }
}
