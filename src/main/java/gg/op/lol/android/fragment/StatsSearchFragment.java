/*
 * Shows a summoner stats page in the WebView and exposes this fragment to the page's JavaScript as
 * "MyApp". The page asks whether a summoner is a favorite, reports each loaded summoner and
 * toggles favorites through the annotated methods. Bridge calls arrive off the UI thread, so the
 * ones that touch views or other fragments post their work to the WebView. They update the history
 * store and then ask the host activity's SummonerHistoryFragment to rebuild its lists.
 */
package gg.op.lol.android.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import gg.op.lol.android.R;
import gg.op.lol.android.activity.BaseActivity;
import gg.op.lol.android.activity.StatsSearchActivity;
import gg.op.lol.android.utility.SummonerHistoryManager;

public class StatsSearchFragment extends WebViewFragment {

    /**
     * Cached host activity, used by the bridge callbacks to reach the history fragment.
     */
    StatsSearchActivity mStatsSearchActivity;
    public StatsSearchFragment() {
        super();
        setContentViewResId(R.layout.fragment_stats_search);
        mAnalyticsTag = "StatsSearchFragment";
    }

    /**
     * Runs on the bridge thread and returns its answer to the page synchronously, so it is not
     * posted to the UI thread.
     */
    @JavascriptInterface
    public boolean isFavoriteSummoner(String summonerName) {
        boolean isFavorite = SummonerHistoryManager.isFavorite(mContext, summonerName);

        return isFavorite;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The cast assumes the host is always a StatsSearchActivity.
        mStatsSearchActivity = (StatsSearchActivity)getActivity();

        return mView;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void setupWebView() {
        // Both callbacks are assigned before the base setup runs. The action bar shows a loading
        // title while a page loads and the page's own title once it has finished.
        mOnPageStartedCallBack = new OnPageStarted() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ((BaseActivity)(getActivity())).setActionBarTitle(getString(R.string.actionbar_title_summoner_loading));
            }
        };



        mOnPageFinishedCallBack = new OnPageFinished() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ((BaseActivity)(getActivity())).setActionBarTitle(view.getTitle());
            }
        };

        super.setupWebView();


        // Page scripts reach the annotated methods of this object under the name MyApp.
        mWebView.addJavascriptInterface(this, "MyApp");
    }

    @JavascriptInterface
    public void summonerLoaded(final String summonerName) {
        // JavaScript bridge methods run on a WebView background thread, so the work is posted to
        // the UI thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // getActivity() may be null or of another type once the fragment is detached; the
                // exception is printed and dropped so the posted task cannot crash the app.
                try {
                    ((StatsSearchActivity)getActivity()).setCurrentSummonerName(summonerName);
                    // Any earlier entry for the name is removed before it is added again, then the
                    // recent list is rebuilt from the store.
                    SummonerHistoryManager.removeRecentSearched(mContext, summonerName);
                    SummonerHistoryManager.addRecentSearched(mContext, summonerName);
                    mStatsSearchActivity.getSummonerHistoryFragment().initItemsByRecentSearchedSummoners();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void toggleFavoriteSummonerButton(final String summonerName) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                boolean isFavorite = false;
                // removeFavorite reports whether the name was stored. For example, for a name that
                // is not yet a favorite it returns false, the name is added, and the page gets
                // refreshFavoriteButtonStatus(true).
                if(!SummonerHistoryManager.removeFavorite(mContext, summonerName)) {
                    SummonerHistoryManager.addFavorite(mContext, summonerName);
                    isFavorite = true;
                }

                // The boolean concatenates to the literal true or false, so the call is valid
                // JavaScript.
                runJavascript("refreshFavoriteButtonStatus("+isFavorite+");");

                mStatsSearchActivity.getSummonerHistoryFragment().initItemsByFavoriteSummoners();
            }
        });
    }
}
