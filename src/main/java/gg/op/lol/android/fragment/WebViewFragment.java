/*
 * Both the URL and the zoom flag can be set at any time. setNavigateUrl and setIsZoomEnabled store
 * the value, and once onCreateView has found the WebView they also apply it at once. onCreateView
 * runs setupWebView and then loads any stored URL. setupWebView turns on JavaScript and DOM
 * storage, applies the zoom flag, and installs a WebViewClient that forwards page start and finish
 * to the optional callbacks.
 */
package gg.op.lol.android.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gg.op.lol.android.R;

/**
 * Shows one page in a WebView. The URL and the zoom setting may be given before the view exists;
 * subclasses set the page callbacks and their script bridge in setupWebView, which runs before the
 * first load.
 */
public class WebViewFragment extends BaseFragment {

    public interface OnPageStarted {
        void onPageStarted(WebView view, String url, Bitmap favicon);
    }

    public interface OnPageFinished {
        void onPageFinished(WebView view, String url);
    }

    protected WebView mWebView;
    protected OnPageStarted mOnPageStartedCallBack;
    protected OnPageFinished mOnPageFinishedCallBack;

    private String mNavigateUrl;
    private boolean mIsZoomEnabled;

    public WebViewFragment() {
        super();
        setContentViewResId(R.layout.fragment_web_view);
        mAnalyticsTag = "WebViewFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mWebView = (WebView) mView.findViewById(R.id.webview);
        // setupWebView has to run before loadUrl so the settings and client are in place for the
        // first page, and its applyZoomEnabled call needs mWebView assigned just above.
        setupWebView();

        if (mNavigateUrl != null) {
            mWebView.loadUrl(mNavigateUrl);
        }

        return mView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        applyZoomEnabled();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The callback fields are read on each event, so a subclass may set or swap them
                // after setup; a null field means nothing is forwarded.
                if (mOnPageStartedCallBack != null) {
                    mOnPageStartedCallBack.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (mOnPageFinishedCallBack != null) {
                    mOnPageFinishedCallBack.onPageFinished(view, url);
                }
            }
        });
    }

    public void setNavigateUrl(String url) {
        mNavigateUrl = url;

        // Before onCreateView the URL is only stored, and onCreateView loads it later; afterwards
        // it loads at once.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void setIsZoomEnabled(boolean isZoomEnabled) {
        mIsZoomEnabled = isZoomEnabled;

        // applyZoomEnabled reads mWebView, so before the view exists the flag is only stored and
        // setupWebView applies it.
        if (mWebView != null) {
            applyZoomEnabled();
        }
    }

    private void applyZoomEnabled() {
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(mIsZoomEnabled);
        settings.setBuiltInZoomControls(mIsZoomEnabled);
        // The on-screen zoom buttons stay hidden either way, so with zoom on only pinch zooming is
        // offered.
        settings.setDisplayZoomControls(false);
    }

    protected void runJavascript(String script) {
        // Runs the script in the loaded page through a javascript: URL; it reads mWebView, so it
        // only works after onCreateView.
        mWebView.loadUrl("javascript:" + script);
    }
}
