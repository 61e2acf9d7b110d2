/*
 * Shows one web page, whose address comes from the fragment arguments under "url", in a WebView
 * that is added to the layout's container when the view is created and removed when the view is
 * destroyed. The WebView and the URL are each built lazily on first access and then kept for the
 * fragment's lifetime, so the same WebView instance is reattached whenever the view is recreated.
 * The page is loaded only while the loaded flag is false. The WebViewClient sets that flag once a
 * page finishes, so a later view recreation reuses the rendered page and only hides the progress
 * bar. Page-load and progress callbacks drive the layout's progress bar.
 */
package gg.op.common.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import gg.op.base.view.BaseFragment;
import gg.op.base.view.component.NestedWebView;
import gg.op.lol.android.R;
import gg.op.lol.android.http.ApiConst;

public class ChampionWebViewFragment extends BaseFragment
{
    /**
     * Holds the factory method; callers create instances through Companion.newInstance, which sets
     * the URL argument before returning the fragment.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set to true by onPageFinished; initViews reads it to choose between loading the URL and
     * reusing the page already shown.
     */
    private boolean loaded;
    /**
     * Created on the first getWebView call with the fragment's context and then cached, so getCtx
     * must return a usable context at that moment.
     */
    private final Lazy webView$delegate;
    /**
     * Resolved once; an absent bundle or a missing "url" key yields the empty string rather than
     * null.
     */
    private final Lazy url$delegate;

    public ChampionWebViewFragment() {
        final class WebViewProvider extends Lambda<NestedWebView> implements Function0<NestedWebView> {
            WebViewProvider() {
                super(0);
            }

            @Override
            public final NestedWebView invoke() {
                return new NestedWebView(ChampionWebViewFragment.this.getCtx());
            }
        }

        this.webView$delegate = LazyKt.lazy(new WebViewProvider());
        final class UrlProvider extends Lambda<String> implements Function0<String> {
            UrlProvider() {
                super(0);
            }

            @Override
            public final String invoke() {
                // Arguments are read on first access, so setArguments must run before getUrl is
                // first called.
                Bundle arguments = ChampionWebViewFragment.this.getArguments();
                if (arguments != null) {
                    String string = arguments.getString("url");
                    if (string != null) {
                        return string;
                    }
                }

                return "";
            }
        }

        this.url$delegate = LazyKt.lazy(new UrlProvider());
    }

    private final String getUrl() {
        return (String) this.url$delegate.getValue();
    }

    private final NestedWebView getWebView() {
        return (NestedWebView) this.webView$delegate.getValue();
    }

    /**
     * Turns on JavaScript and DOM storage, adds the app user-agent suffix and prefers cached
     * content. It also installs client callbacks that sync cookies and keep the progress bar in
     * step with loading.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private final void setupWebView(WebView webView) {
        WebSettings wSettings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(wSettings, "webView.settings");
        wSettings.setJavaScriptEnabled(true);
        wSettings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(wSettings, "webView.settings");
        wSettings.setDomStorageEnabled(true);
        wSettings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(wSettings, "webView.settings");
        wSettings.setLoadsImagesAutomatically(true);
        wSettings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(wSettings, "webView.settings");
        wSettings.setUseWideViewPort(true);
        wSettings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(wSettings, "webView.settings");
        WebSettings uaSettings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(uaSettings, "webView.settings");
        String wUserAgent = uaSettings.getUserAgentString();
        // The suffix is added only when the current string does not already end with it, so
        // repeated calls do not stack it. With suffix S, a string A becomes "A; S" on the first
        // call, and a second call sees "; S" at the end and leaves it unchanged.
        if (wUserAgent == null || !wUserAgent.endsWith("; " + ApiConst.INSTANCE.getUSER_AGENT())) {
            wSettings.setUserAgentString(wUserAgent + "; " + ApiConst.INSTANCE.getUSER_AGENT());
        }
        wSettings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(wSettings, "webView.settings");
        wSettings.setDatabaseEnabled(false);
        wSettings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(wSettings, "webView.settings");
        // Mode 1 is LOAD_CACHE_ELSE_NETWORK: cached content is used whenever it is present, even
        // if it has expired, and the network is used only when nothing is cached.
        wSettings.setCacheMode(1);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setGeolocationEnabled(false);
        // Mode 2 is OVER_SCROLL_NEVER, which disables overscroll effects.
        webView.setOverScrollMode(2);
        webView.setInitialScale(100);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // On API 19 and above the WebView renders on a hardware layer (type 2). Older versions use
        // a software layer (type 1).
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(2, null);
        } else {
            webView.setLayerType(1, null);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            webView.setTransitionGroup(true);
            WebSettings wsSettings = webView.getSettings();
            Intrinsics.checkExpressionValueIsNotNull(wsSettings, "webView.settings");
            // Mode 0 is MIXED_CONTENT_ALWAYS_ALLOW, which lets an HTTPS page load HTTP
            // subresources.
            wsSettings.setMixedContentMode(0);
        }

        webView.setWebViewClient((WebViewClient)(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // getView returns null once the fragment's view is gone, so every progress-bar
                // lookup in these callbacks is null-checked.
                View root = ChampionWebViewFragment.this.getView();
                ProgressBar progressBar = root != null ? (ProgressBar)root.findViewById(R.id.progressBar) : null;
                if (progressBar != null) {
                    progressBar.setVisibility(8);
                }

                // Flushes the platform cookie store first, then passes the finished URL to the
                // app's own cookie sync.
                CookieSyncManager.getInstance().sync();
                gg.op.base.http.CookieSyncManager.Companion.getInstance().syncWeb(url);
                // Marks the page as loaded so that a recreated view skips reloading it.
                ChampionWebViewFragment.this.setLoaded(true);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("onLoad", url + "");
                View root = ChampionWebViewFragment.this.getView();
                ProgressBar progressBar = root != null ? (ProgressBar)root.findViewById(R.id.progressBar) : null;
                if (progressBar != null) {
                    progressBar.setVisibility(0);
                }

            }
        }));
        webView.setWebChromeClient((WebChromeClient)(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                View root = ChampionWebViewFragment.this.getView();
                ProgressBar progressBar = root != null ? (ProgressBar)root.findViewById(R.id.progressBar) : null;
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }

                // At 100 the bar is hidden (GONE, 8). Any lower value shows it again (VISIBLE, 0),
                // so a new navigation brings the bar back.
                if (newProgress == 100) {
                    progressBar = root != null ? (ProgressBar)root.findViewById(R.id.progressBar) : null;
                    if (progressBar != null) {
                        progressBar.setVisibility(8);
                    }
                } else {
                    progressBar = root != null ? (ProgressBar)root.findViewById(R.id.progressBar) : null;
                    if (progressBar != null) {
                        progressBar.setVisibility(0);
                    }
                }

            }
        }));
    }

    public final boolean getLoaded() {
        return this.loaded;
    }

    /**
     * Must run after the view exists. It attaches the cached WebView to layoutContainer and
     * applies the settings. Then it either loads the URL for the first time or, when a page has
     * already finished, hides the progress bar, because no load will start to hide it.
     */
    public final void initViews() {
        FrameLayout container = (FrameLayout)this.getView().findViewById(R.id.layoutContainer);
        container.addView(this.getWebView());
        this.setupWebView(this.getWebView());
        if (!this.loaded) {
            this.setupWebView(this.getWebView());
            this.getWebView().loadUrl(this.getUrl());
        } else {
            ProgressBar progressBar = (ProgressBar)this.getView().findViewById(R.id.progressBar);
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
        }

    }

    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Log.d("newInstance", "!!" + this.getUrl());
        return inflater.inflate(R.layout.fragment_champion_webview, container, false);
    }

    /**
     * Detaches the WebView so the same lazily held instance can be added to the next view's
     * container; Android lets a view have only one parent.
     */
    public void onDestroyView() {
        super.onDestroyView();
        FrameLayout container = (FrameLayout)this.getView().findViewById(R.id.layoutContainer);
        container.removeView(this.getWebView());
    }

    public void onViewCreated( View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The WebView is attached only here, once the inflated layout exists, because initViews
        // finds its containers through getView.
        this.initViews();
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores url in a new Bundle under "url", the key that UrlProvider reads.
         */
        public final BaseFragment newInstance(String url) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            ChampionWebViewFragment fragment = new ChampionWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fragment.setArguments(bundle);
            return (BaseFragment)fragment;
        }
    }
}
