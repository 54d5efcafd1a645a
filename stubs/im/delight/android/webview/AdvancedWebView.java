/*
 * Stand-in for the AdvancedWebView library, which is not served here: a WebView that sends its
 * headers with every load, steps back through its history, and opens a page's file input in a
 * chooser started from its activity.
 */
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class AdvancedWebView extends WebView {

    private static final int REQUEST_CODE_FILE_PICKER = 51426;

    /** The page's events. */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onExternalPageRequest(String url);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                 long contentLength, String contentDisposition, String userAgent);

        void onPageError(int errorCode, String description, String failingUrl);
    }

    private final Map<String, String> headers = new HashMap<String, String>();
    private Activity activity;
    private ValueCallback<Uri[]> fileCallback;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the web view to its activity, which starts the file chooser. */
    public void setListener(Activity activity, Listener listener) {
        this.activity = activity;
    }

    /** Sets a header that every later load sends. */
    public void addHttpHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url, headers);
    }

    /** Steps back when it can and returns false; returns true on the first page. */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /** Hands the file chooser's result to the page's file input. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileCallback == null) {
            return;
        }
        Uri picked = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        fileCallback.onReceiveValue(picked == null ? null : new Uri[] { picked });
        fileCallback = null;
    }

    /** Releases the web view. */
    public void onDestroy() {
        destroy();
    }

    /** Offers a file input to the given client first, and opens the chooser when it declines. */
    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                if (client != null && client.onShowFileChooser(view, callback, params)) {
                    return true;
                }
                fileCallback = callback;
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                pick.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(pick, null),
                        REQUEST_CODE_FILE_PICKER);
                return true;
            }
        });
    }
}
