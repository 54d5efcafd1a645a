/*
 * Shows a full-screen splash while an interstitial ad loads. It then opens MainActivity when the
 * shown ad is closed or, if no ad has been shown after 14 seconds, from a timer. skipRequested is
 * shared by the timer thread, the ad listener and the pause and resume callbacks. Once it is set,
 * a late load is no longer shown from the listener, and onResume shows a loaded ad or moves on.
 */
package com.rallavan.rallavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends Activity {

    private InterstitialAd interstitialAd;
    /**
     * volatile because the timer sets it on its own thread while the UI thread reads it.
     */
    private volatile boolean skipRequested = false;
    Timer timer;

    private void startMainActivity() {
        // The ad's close callback and the resume after it both come here; only the first opens it.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(Splash.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, so the window is set up first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        Log.d("Dev_Atividades", "SPLASH Iniciada");

        MobileAds.initialize(this, getString(R.string.admob_id));

        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.admob_inter));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.admob_test))
                .build();

        this.interstitialAd.loadAd(adRequest);

        Log.d("Dev_Anuncios", "Interstitial SPLASH Solicitado");

        this.interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                if (!skipRequested) {
                    // Cancelling keeps the 14-second fallback from opening MainActivity under the
                    // ad; the ad's close opens it instead.
                    timer.cancel();
                    interstitialAd.show();

                    Log.d("Dev_Anuncios", "Interstitial SPLASH Exibido");
                }

            }

            @Override
            public void onAdClosed() {
                startMainActivity();

                Log.d("Dev_Anuncios", "Interstitial SPLASH Fechado");
                Log.d("Dev_Atividades", "PRINCIPAL Iniciada pelo fechamento do Interstitial");
            }

        });

        // Assigned after loadAd, but the ad callbacks run on the main thread only after onCreate
        // returns, so timer is set when onAdLoaded uses it.
        timer = new Timer();

        // Fall back to the main screen if the interstitial has not been shown in time
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Set before posting to the UI thread, so a load that lands meanwhile is not shown
                // from the listener.
                skipRequested = true;

                Log.d("Dev_Anuncios", "Interstitial SPLASH Falhou");

                runOnUiThread(new Runnable() {

                    public void run() {
                        startMainActivity();
                        Log.d("Dev_Atividades", "PRINCIPAL Iniciada pela falha do Interstitial SPLASH");
                    }

                });
            }

        }, 14000);
    }

    public void onPause() {
        // Example: leaving at 5 s cancels the fallback and sets skipRequested; on return, onResume
        // shows the ad if it has loaded, or else opens MainActivity at once.
        this.timer.cancel();
        this.skipRequested = true;
        super.onPause();
    }

    public void onResume() {
        super.onResume();

        // This makes the same calls as the load listener. It does nothing on the first resume
        // after onCreate, while skipRequested is still false and isLoaded() is false.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            Log.d("Dev_Atividades", "Atividade resumida");
            Log.d("Dev_Anuncios", "Interstitial SPLASH Exibido ao voltar da PAUSA");

        } else if (this.skipRequested) {
            startMainActivity();
            Log.d("Dev_Atividades", "PRINCIPAL Iniciada após resume e falha Interstitial");

        }
    }

}
