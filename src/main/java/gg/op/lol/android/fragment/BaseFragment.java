/*
 * Base for the app's fragments. A subclass stores its layout id with setContentViewResId before
 * the view is created, and onCreateView inflates that layout, keeps its context and the inflater,
 * turns on the options menu when getOptionsMenuResId is nonzero and binds annotated view fields
 * with ButterKnife. onActivated and onDeactivated keep an activation flag; activating also hides
 * the keyboard and sends a screen view named by mAnalyticsTag. The startActivity overloads tag the
 * intent with animation extras and pick the transition.
 */
package gg.op.lol.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.model.abstracts.AbstractSingleton;

public class BaseFragment extends Fragment {

    /*========================================
     *   Constants and Attributes
     *========================================*/
    protected boolean mIsActivated;
    protected boolean mIsViewCreated;
    /**
     * Taken from the inflated view in onCreateView, so it stays null until then; closeKeyboard
     * depends on it.
     */
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected View mView;

    private int mContentViewResId;
    /**
     * No setter here, so it stays 0 unless a subclass overrides getOptionsMenuResId; 0 means no
     * menu.
     */
    private int mOptionsMenuResId;

    /**
     * Screen name reported by updateAnalytics; null means no hit is sent.
     */
    protected String mAnalyticsTag;

    /*========================================
     *   Overridden Methods
     *========================================*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getOptionsMenuResId() != 0) {
            inflater.inflate(getOptionsMenuResId(), menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // Uses the id set through setContentViewResId, so that id must be set before this runs;
        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        mView = inflater.inflate(getContentViewResId(), parent, false);
        mContext = mView.getContext();
        mLayoutInflater = inflater;

        if (getOptionsMenuResId() != 0) {
            // Without this the framework never calls onCreateOptionsMenu on this fragment.
            setHasOptionsMenu(true);
        }

        mIsViewCreated = true;

        ButterKnife.bind(this, mView);

        return mView;
    }

    /*========================================
     *   Customized Methods
     *========================================*/
    public void closeKeyboard() {

        Activity activity = getActivity();

        if (activity != null) {

            View view = activity.getCurrentFocus();

            if (view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public int getContentViewResId() {
        return mContentViewResId;
    }

    public int getOptionsMenuResId() {
        return mOptionsMenuResId;
    }

    public void onActivated() {
        mIsActivated = true;
        closeKeyboard();
        updateAnalytics();
    }

    public void onAlreadyActivated() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the activity rebuild its menu, so this fragment's onCreateOptionsMenu runs again
        // now that it is resumed.
        getActivity().invalidateOptionsMenu();
    }

    public void onDeactivated() {
        mIsActivated = false;
    }

    public void setContentViewResId(int contentViewResId) {
        this.mContentViewResId = contentViewResId;
    }

    public void startActivity(Intent intent, boolean isPopup) {
        startActivity(intent, isPopup, 0);
    }

    /**
     * A requestCode of 0 starts the activity without expecting a result, so 0 cannot serve as a
     * result code here; overridePendingTransition follows the start so it applies to that
     * transition, sliding up for popups and in from the right otherwise.
     */
    public void startActivity(Intent intent, boolean isPopup, int requestCode) {
        if (intent != null) {
            intent.putExtra("isActivityAnimated", true);
            intent.putExtra("isPopupAnimated", isPopup);

            if (requestCode == 0) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, requestCode);
            }

            if (isPopup) {
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
            } else {
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            }
        }
    }

    /*========================================
     *   Protected Method
     *========================================*/
    protected void updateAnalytics() {

        if (mAnalyticsTag != null) {

            AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);

            if (appConfig.analyticsTracker != null) {
                appConfig.analyticsTracker.setScreenName(mAnalyticsTag);
                appConfig.analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }
}
