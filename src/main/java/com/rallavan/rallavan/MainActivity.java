/*
 * Shows a web page in an AdvancedWebView together with a banner ad, and is the screen Splash
 * opens. onCreate first runs the launch-count prompts. It then gives the WebView a client that
 * hands store, mail, Facebook and WhatsApp links to other apps, loads the start URL from resources
 * and requests the banner. The pause, resume, result and destroy callbacks pass on to the WebView,
 * so webView must be set in onCreate before any of them run. The back key walks the WebView's
 * history and asks before closing once no history is left.
 */
package com.rallavan.rallavan;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import im.delight.android.webview.AdvancedWebView;

/**
 * Hosts the WebView page and the banner ad. The five methods of AdvancedWebView.Listener below
 * are left empty, so this activity takes no action on any of them.
 */
public class MainActivity extends AppCompatActivity implements AdvancedWebView.Listener {

    /**
     * Set in onCreate; every lifecycle method below uses it without a null check.
     */
    private AdvancedWebView webView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each shown helper keeps its own counter and flag in its own preferences file and may
        // show a dialog over this activity. With none answered for good, launch 2 shows the rate
        // dialog, launch 4 adds the first share dialog and launch 8 adds the second, so several
        // can stack at once.
        RateAppHelper.maybeShowRateDialog(this);
        ShareAppHelper.maybeShowShareDialog(this);
        ShareFacebookHelper.maybeShowFacebookShare(this);
        RateAppPrompt.checkLaunchCount(this);

        // WEBVIEW Carregamento Inicial
        webView = findViewById(R.id.webview);
        webView.setListener(this, this);

        // Returning true stops the WebView from loading the URL and hands it to whatever app takes
        // ACTION_VIEW, if any. Any other URL, including null, returns false and loads in place.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {

                try {
                    if (strUrl != null && strUrl.startsWith("market://")) {

                        Intent i_call = new android.content.Intent(Intent.ACTION_VIEW,Uri.parse(strUrl));
                        view.getContext().startActivity(i_call);

                    } else if (strUrl != null && strUrl.startsWith("mailto:")) {

                        Intent i_call = new android.content.Intent(Intent.ACTION_VIEW,Uri.parse(strUrl));
                        view.getContext().startActivity(i_call);

                    } else if (strUrl != null && strUrl.startsWith("http://www.facebook.com")) {

                        Intent i_call = new android.content.Intent(Intent.ACTION_VIEW,Uri.parse(strUrl));
                        view.getContext().startActivity(i_call);

                    } else if (strUrl != null && strUrl.startsWith("whatsapp://")) {

                        Intent i_call = new android.content.Intent(Intent.ACTION_VIEW,Uri.parse(strUrl));
                        view.getContext().startActivity(i_call);

                    } else {

                        return false;
                    }
                } catch (android.content.ActivityNotFoundException ex) {
                    // No app takes the link, so it is dropped and the page stays.
                }

                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {

                if (strUrl != null && strUrl.startsWith("market://")) {

                    Intent i_call = new android.content.Intent(Intent.ACTION_VIEW,Uri.parse(strUrl));
                    view.getContext().startActivity(i_call);

                } else if (strUrl != null && strUrl.startsWith("mailto:")) {

                    Intent i_call = new android.content.Intent(Intent.ACTION_VIEW,Uri.parse(strUrl));
                    view.getContext().startActivity(i_call);

                } else if (strUrl != null && strUrl.startsWith("http://www.facebook.com")) {

                    Intent i_call = new android.content.Intent(Intent.ACTION_VIEW,Uri.parse(strUrl));
                    view.getContext().startActivity(i_call);

                } else if (strUrl != null && strUrl.startsWith("whatsapp://")) {

                    Intent i_call = new android.content.Intent(Intent.ACTION_VIEW,Uri.parse(strUrl));
                    view.getContext().startActivity(i_call);

                } else {

                    return false;
                }

                return true;
            }
        });

        webView.addHttpHeader("X-Requested-With", "");
        // Called after addHttpHeader, so the header is in place for this first load of the start
        // page.
        webView.loadUrl(getString(R.string.aba_1_url));

        // The SDK is started with the app id from resources before the banner's request is built;
        // Splash makes the same call.
        MobileAds.initialize(this, getString(R.string.admob_id));

        this.adView = findViewById(R.id.adView);

        // Requests from the device whose id is in admob_test get test ads; all others get live
        // ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.admob_test))
                .build();

        this.adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key is consumed by onKeyDown below. This path runs the default back
        // handling only when webView.onBackPressed() is true.
        if (webView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results pass on to the WebView so it can finish any activity it started for a result.
        webView.onActivityResult(requestCode, resultCode, intent);
    }
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes after super here, while onPause and onDestroy call it before super,
        // so it is started last and stopped first.
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                  long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    protected void onDestroy() {
        webView.onDestroy();
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press is handled here; every other key, and a back-key release, goes to
        // the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_BACK)) {

            // Each press steps one page back in the WebView's history; on the first page it asks
            // whether to exit instead.
            if(webView.canGoBack()) {
                webView.goBack();

            } else {

                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setIcon(R.drawable.exit).setTitle("EXIT?");
                adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                // NO has no listener, so it only closes the dialog and the page stays; YES
                // finishes the activity.
                adb.setNegativeButton("NO", null).show();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
