/*
 * Shows the URL passed in the "link" extra full-screen in a WebView, with a Facebook Audience
 * Network banner above it. Buttons finish the screen, open the link in an outside app through
 * ACTION_VIEW, reload the page or hide the tabs bar. A custom WebChromeClient uses isfirst and
 * isprogresfirst to show a full-screen loader with percent text only for the first page load, and
 * after that only a thin progress bar. The back key steps through web history before leaving, and
 * onDestroy releases the ad view that adban creates.
 */
package news.compare.punjabi_news_live;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

public class WebActivity extends AppCompatActivity {
    WebView webview;
    ProgressBar progressbar2;
    AVLoadingIndicatorView loadingview;
    boolean refresview = false;
    RelativeLayout tabs,trans;
    Button cancel, defaultweb;
    String link;
    /**
     * isfirst stays true until the first load reaches 100%; isprogresfirst makes sure the
     * full-screen loader is shown only once during that load.
     */
    boolean isfirst = true ,isprogresfirst = true;
    TextView lyload;
     RelativeLayout adContainer;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web);
        link = getIntent().getStringExtra("link");
        // Called right after setContentView, because adban looks up the adfbView container in the
        // inflated layout.
        adban();
        lyload = findViewById(R.id.lyload);
        loadingview = findViewById(R.id.progressBar);
        tabs = findViewById(R.id.tabs);
        cancel = findViewById(R.id.cancel);
        defaultweb = findViewById(R.id.defaultweb);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        defaultweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // If "link" was missing, link is null and this Intent gets no valid URI.
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }
        });
        ImageView refresh = findViewById(R.id.refresh);
        ImageView close = findViewById(R.id.close);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webview.reload();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabs.setVisibility(View.GONE);
            }
        });




        webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);

        settings.setBuiltInZoomControls(true);
        // Setting any WebViewClient makes links open inside this WebView instead of being handed
        // to an outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient());


        progressbar2 = findViewById(R.id.progressBar2);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onProgressChanged(WebView view, int progress) {
                progressbar2.setProgress(progress);
                // First load shows the full-screen loader; later loads only the thin progress bar
                if (isfirst) {
                    // At 100% on the first load the loader and percent text are hidden, and the
                    // button for opening an outside browser is hidden 10000 ms (10 seconds) later.
                    if (progress == 100) {
                        isfirst = false;
                        loadingview.hide();
                        lyload.setVisibility(View.GONE);
                        // A Handler made without arguments uses the current thread's looper, which
                        // is the main thread here, so the delayed view change runs on the UI
                        // thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                defaultweb.setVisibility(View.GONE);
                            }
                        }, 10000);

                    } else if (isprogresfirst) {
                        isprogresfirst = false;
                        loadingview.show();
                        lyload.setVisibility(View.VISIBLE);
                    }
                    lyload.setText("Loading...(" + progress + "%)");
                    setTitle("Loading...(" + progress + "%)");
                    // The Activity progress scale runs from 0 to 10000, so the WebView's 0 to 100
                    // value is multiplied by 100; for example 45% becomes 4500.
                    setProgress(progress * 100);
                } else {
                    // After the first page, the thin bar is visible while a load is below 100% and
                    // is removed once it completes.
                    if (progress == 100) {
                        progressbar2.setVisibility(View.GONE);

                    } else {
                        progressbar2.setVisibility(View.VISIBLE);

                    }
                }
            }
        });

        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(link);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press while the WebView has history; otherwise the
        // default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void adban() {
        // In this mode, Audience Network integration errors crash the app in debug builds instead
        // of only being logged.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        adContainer = findViewById(R.id.adfbView);
        // The placement id comes from the banner string resource; the banner is 50 dp high.
        adView = new AdView(WebActivity.this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is shown only once an ad arrives; onError leaves its visibility
                // unchanged.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // adView is always created in adban during onCreate, so it is set here, and it is
        // destroyed before the superclass tears the activity down.
        adView.destroy();
        super.onDestroy();
    }


}
