/*
 * Shows a bundled HTML page in a WebView with caching disabled and keeps a loading overlay over
 * it. When the page finishes, the view scrolls to the top after 300 ms and the overlay fades out
 * after 500 ms.
 */
package com.obralix.cleaner;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.cleaner.v2.R;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webview_privacty)
    WebView webviewPrivacty;
    @BindView(R.id.fl_loading_view)
    FrameLayout flLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        setupWebView();
    }

    private void setupWebView() {
        // The no-cache mode and clearCache together make the asset load fresh each time rather
        // than come from an earlier copy.
        webviewPrivacty.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webviewPrivacty.clearCache(true);
        webviewPrivacty.loadUrl(getPrivacyUrl());
        webviewPrivacty.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Both delays count from the page-finished callback, so the scroll reset happens
                // before the overlay fades and the page is revealed already at its top.
                new Handler().postDelayed(() -> scrollToTop(view), 300);
                new Handler().postDelayed(this::hideLoadingView, 500);
            }

            private void scrollToTop(WebView view) {
                view.scrollTo(0, 0);
            }

            private void hideLoadingView() {
                flLoadingView.animate().alpha(0);
            }
        });
    }

    /**
     * Protected, so a subclass can reuse this screen for a different page.
     */
    protected String getPrivacyUrl() {
        return "file:///android_asset/Privacy.html";
    }
}
