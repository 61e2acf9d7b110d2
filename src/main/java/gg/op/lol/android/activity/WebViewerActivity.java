/*
 * Shows a URL in a WebViewFragment under a title bar with a close button. The static Open
 * overloads pack the url, title and zoom flag into intent extras and start this activity. onCreate
 * reads those extras back and finishes at once if there is no intent or no url. Otherwise it
 * builds the views and fragment, then applies the zoom flag and title. Finishing after the close
 * ripple completes returns to the previous screen.
 */
package gg.op.lol.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.andexert.library.RippleView;

import gg.op.lol.android.R;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.fragment.WebViewFragment;

public class WebViewerActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

    /***
     *
     * Field
     *
     */
    // Intent parameter
    protected String mUrl, mTitle;
    // Fragment
    protected WebViewFragment mWebViewFragment;
    // Navigation title TextView
    protected TextView mNavigationTitleTextView;


    /***
     *
     * Life cycle
     *
     */
    public WebViewerActivity() {
        setContentViewResId(R.layout.activity_web_viewer);
        mAnalyticsTag = "WebViewerActivity";
    }

    /**
     * Without an explicit flag, zoom defaults to false.
     */
    public static void Open(BaseActivity activity, String url, String title) {
        Open(activity, url, title, false);
    }

    public static void Open(BaseActivity activity, String url, String title, boolean isZoomEnabled) {
        Intent intent = new Intent(activity, WebViewerActivity.class);
        // These extra keys must match the ones read in onCreate.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isZoomEnabled", isZoomEnabled);
        activity.startActivity(intent, true);
    }

    public static void Open(BaseFragment fragment, String url, String title) {
        Open(fragment, url, title, false);
    }

    /**
     * The cast assumes the fragment is hosted by a BaseActivity; any other host throws
     * ClassCastException.
     */
    public static void Open(BaseFragment fragment, String url, String title, boolean isZoomEnabled) {
        BaseActivity baseActivity = (BaseActivity)fragment.getActivity();
        Open(baseActivity, url, title, isZoomEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if(intent != null) {
            mUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("title");
            boolean isZoomEnabled = intent.getBooleanExtra("isZoomEnabled", false);
            // With no url there is nothing to load, so it finishes before any views are built.
            if (mUrl == null) {
                finish();
                return;
            }

            // Must run first, because the two calls below dereference mWebViewFragment and
            // mNavigationTitleTextView, which setupViews assigns.
            setupViews();
            setWebViewZoomEnabled(isZoomEnabled);
            setNavigationTitle(mTitle);


        }
        else {
            finish();
            return;
        }
    }


    /***
     *
     * Setup Methods
     *
     */
    private void setupViews() {
        // Get views
        mNavigationTitleTextView = (TextView)findViewById(R.id.textview_navigation_title);

        // Generate fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        mWebViewFragment = new WebViewFragment();
        // The url is handed over before the fragment is added, so it is already set when the
        // fragment starts.
        mWebViewFragment.setNavigateUrl(mUrl);
        fragmentManager.beginTransaction().replace(R.id.view_fragment_webview_place, mWebViewFragment).commit();
        mWebViewFragment.onActivated();

        // Rippleview
        ((RippleView)findViewById(R.id.rippleview_close_button_wrapper)).setOnRippleCompleteListener(this);
    }


    /***
     *
     * Setter/Getter
     *
     */
    public void setNavigationTitle(String title) {
        // A missing title extra arrives here as null.
        mNavigationTitleTextView.setText(title);
    }

    public void setWebViewZoomEnabled(boolean isZoomEnabled) {
        mWebViewFragment.setIsZoomEnabled(isZoomEnabled);
    }


    /***
     *
     * OnComplete
     *
     */
    @Override
    public void onComplete(RippleView rippleView) {
        // Closing waits for the ripple callback on the close wrapper, not for a plain click.
        switch (rippleView.getId()) {
            case R.id.rippleview_close_button_wrapper:
                finish();
                break;
        }
    }
}
