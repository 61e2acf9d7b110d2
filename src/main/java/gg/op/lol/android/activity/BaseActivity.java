/*
 * Provides a base for the app's activities. Subclasses set a layout, title, options menu,
 * navigation icon and listener through setters before onCreate runs. onCreate then inflates and
 * binds the layout, reads animation flags from the intent and wires up the toolbar. The
 * startActivity overloads put animation extras into the launched intent, and finish reads them
 * back to play the matching exit transition. A layout listener infers soft-keyboard visibility
 * from height changes and calls overridable hooks. Registered handlers get key presses first, and
 * each resume reports a screen view when an analytics tag is set.
 */
package gg.op.lol.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.interfaces.OnKeyDown;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.utility.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = Logger.makeLogTag(BaseActivity.class);

    private String mActionBarTitle;
    private int mContentViewResId;

    // internal parameters for activity animation purpose
    protected boolean mIsActivityAnimated;
    /**
     * Both flags come from the launching intent's extras in onCreate and default to false. When
     * the popup flag is set, finish slides the screen down instead of left, and the navigation
     * button defaults to a close icon.
     */
    protected boolean mIsPopupAnimated;

    /**
     * Kept by the global layout listener so that each keyboard hook fires once per open or close,
     * not on every layout pass.
     */
    protected boolean mIsKeyboardOpened;
    protected String mAnalyticsTag;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected Spinner mActionBarSpinner;
    protected List<String> mActionBarSpinnerItems;
    protected List<OnKeyDown> mOnKeyDownEvents;
    protected Toolbar mToolbar;
    protected View mView;
    /**
     * Free-form per-activity key/value store; getTag returns null for keys never set.
     */
    private HashMap<String, Object> mTags;

    private View.OnClickListener mNavigationButtonClickListener;
    private int mNavigationIconResId;
    private int mOptionsMenuResId;

    /**
     * Gap between root view height and content height at the first layout pass; -1 means not yet
     * measured. Later passes compare against this baseline to detect the keyboard.
     */
    int mHeightDiffBeforeKeyboardOpened = -1;

    public BaseActivity()
    {
        mTags = new HashMap<>();
    }

    private void setupActionBar()
    {
        // setup actionbar
        Toolbar toolbar;

        // Only layouts that contain a toolbar with this id get an action bar. Otherwise mToolbar
        // stays null and setupNavigationButton does nothing.
        if ((toolbar = (Toolbar)findViewById(R.id.toolbar)) != null) {
            // Falls back to the app name when no title was set before onCreate.
            if (getActionBarTitle() == null) {
                setActionBarTitle(R.string.app_name);
            }

            toolbar.setTitle(getActionBarTitle());

            setSupportActionBar(toolbar);

            mToolbar = toolbar;
        }
    }

    private void setupKeyboardStatusListener()
    {
        final View view = getWindow().getDecorView().findViewById(android.R.id.content);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout()
            {
                // The soft keyboard shrinks the content area, so this gap grows. For example, a
                // baseline of 100 px that becomes 900 px counts as open.
                int heightDiff = view.getRootView().getHeight() - view.getHeight();

                if (mHeightDiffBeforeKeyboardOpened < 0) {
                    // preserve the first value
                    mHeightDiffBeforeKeyboardOpened = heightDiff;
                }
                else if (heightDiff > mHeightDiffBeforeKeyboardOpened) {
                    // The content must sit at the top of the window. The flag check stops
                    // onKeyboardOpen from firing again while the keyboard stays up.
                    if (!mIsKeyboardOpened && view.getTop() == 0) {
                        onKeyboardOpen();

                        mIsKeyboardOpened = true;
                    }
                }
                else if (mIsKeyboardOpened) {
                    onKeyboardClose();

                    mIsKeyboardOpened = false;
                }
            }
        });
    }

    /**
     * Handlers run in the order they were added. Null is ignored, and the list is created on first
     * use.
     */
    public void addKeyDownEvent(OnKeyDown keyDownEvent)
    {
        if (keyDownEvent != null) {
            if (mOnKeyDownEvents == null) {
                mOnKeyDownEvents = new ArrayList<>();
            }

            mOnKeyDownEvents.add(keyDownEvent);
        }
    }

    protected void closeKeyboard()
    {
        View view = getCurrentFocus();

        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish()
    {
        // Always requests the exit animation, which still plays only if this activity was launched
        // through the animated startActivity.
        finish(true);
    }

    public void finish(boolean isActivityAnimated)
    {
        // overridePendingTransition runs after super.finish so that it applies to this closing
        // transition.
        super.finish();

        if (mIsActivityAnimated && isActivityAnimated) {
            if (mIsPopupAnimated) {
                overridePendingTransition(
                    R.anim.hold,
                    R.anim.slide_out_down
                );
            }
            else {
                overridePendingTransition(
                    R.anim.hold,
                    R.anim.slide_out_left
                );
            }
        }
    }

    public String getActionBarTitle()
    {
        return mActionBarTitle;
    }

    public int getContentViewResId()
    {
        return mContentViewResId;
    }

    public View.OnClickListener getNavigationButtonClickListener()
    {
        return mNavigationButtonClickListener;
    }

    public int getNavigationIconResId()
    {
        return mNavigationIconResId;
    }

    public int getOptionsMenuResId()
    {
        return mOptionsMenuResId;
    }

    public Object getTag(String key)
    {
        return mTags.get(key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A zero id means no layout was configured, so binding works on the bare content view.
        if (getContentViewResId() != 0) {
            setContentView(getContentViewResId());
        }

        // bind views
        mView = findViewById(android.R.id.content);
        // Binds the subclass's annotated fields against the content view, so setContentView must
        // run first.
        ButterKnife.bind(this, mView);

        setupKeyboardStatusListener();

        // initialize properties from intent
        Intent intent = getIntent();

        if (intent != null) {
            // These extras are written by startActivity(Intent, boolean, int) in the launching
            // activity; intents built elsewhere leave both flags false.
            mIsActivityAnimated = intent.getBooleanExtra("isActivityAnimated", false);
            mIsPopupAnimated = intent.getBooleanExtra("isPopupAnimated", false);
        }

        mContext = this;
        mLayoutInflater= getLayoutInflater();

        // Runs after setContentView so that the toolbar can be found.
        setupActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        boolean result = false;

        // A configured menu resource is inflated and returns true so the menu is shown; otherwise
        // the default behaviour applies.
        if (getOptionsMenuResId() != 0) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(getOptionsMenuResId(), menu);

            result = true;
        }
        else {
            result = super.onCreateOptionsMenu(menu);
        }

        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (mOnKeyDownEvents != null) {
            for (OnKeyDown keyDownEvent : mOnKeyDownEvents) {
                // The first handler that returns true consumes the key, and the remaining handlers
                // and the default handling are skipped.
                if (keyDownEvent.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty hooks for subclasses, called from the layout listener on keyboard transitions.
     */
    protected void onKeyboardClose() { }

    protected void onKeyboardOpen() { }

    @Override
    protected void onResume()
    {
        super.onResume();

        updateAnalytics();
    }

    public void openKeyboard()
    {
        View view = getCurrentFocus();

        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public void setActionBarTitle(int resId)
    {
        setActionBarTitle(getString(resId));
    }

    public void setActionBarTitle(String title)
    {
        // The title is stored even before an action bar exists, so setupActionBar can apply it
        // during onCreate.
        mActionBarTitle = title;

        try {
            ActionBar supportActionBar = getSupportActionBar();

            if (supportActionBar != null) {
                supportActionBar.setTitle(title);
            }
        } catch (Exception e) { /* ignore */ }
    }

    protected void setActionBarTitleVisibility(boolean visible)
    {
        try {
            ActionBar supportActionBar = getSupportActionBar();

            if (supportActionBar != null) {
                supportActionBar.setDisplayShowTitleEnabled(visible);
            }
        } catch (Exception e) { /* ignore */ }
    }

    public void setContentViewResId(int resId)
    {
        mContentViewResId = resId;
    }

    public void setNavigationButtonClickListener(View.OnClickListener onClickListener)
    {
        mNavigationButtonClickListener = onClickListener;
    }

    public void setNavigationIconResId(int resId)
    {
        mNavigationIconResId = resId;
    }

    public void setOptionsMenuResId(int menuResId)
    {
        mOptionsMenuResId = menuResId;
    }

    public void setTag(String key, Object value)
    {
        mTags.put(key, value);
    }

    protected void setupActionBarSpinner(List<String> items)
    {
        mActionBarSpinner = (Spinner)findViewById(R.id.actionbar_spinner);
        mActionBarSpinnerItems = items;

        // An empty list leaves the spinner hidden and the title visible. Otherwise the spinner
        // replaces the title.
        if (mActionBarSpinnerItems.size() > 0) {
            setActionBarTitleVisibility(false);

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.list_item_actionbar_spinner, mActionBarSpinnerItems);

            mActionBarSpinner.setVisibility(View.VISIBLE);
            mActionBarSpinner.setAdapter(arrayAdapter);
        }
    }

    protected void setupNavigationButton()
    {
        if (mToolbar != null) {
            // setupActionBar sets the support action bar whenever it sets mToolbar, so it is
            // non-null here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            int iconResId = getNavigationIconResId();
            // An explicitly configured icon wins. Popup-style screens otherwise get a close icon,
            // and other screens keep the toolbar's default icon.
            if (iconResId != 0) {
                mToolbar.setNavigationIcon(iconResId);
            }
            else {
                if (mIsPopupAnimated) {
                    setNavigationIconResId(R.mipmap.ic_close_black_24dp);
                    mToolbar.setNavigationIcon(getNavigationIconResId());
                }
            }

            View.OnClickListener onClickListener = getNavigationButtonClickListener();
            // Without a custom listener the button just calls finish. The default is stored so
            // that later getNavigationButtonClickListener calls return it.
            if (onClickListener == null) {
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        finish();
                    }
                };

                setNavigationButtonClickListener(onClickListener);
            }

            mToolbar.setNavigationOnClickListener(onClickListener);
        }
    }

    public void startActivity(Intent intent, boolean isPopupAnimated)
    {
        // A request code of 0 means a plain start with no result expected.
        startActivity(intent, isPopupAnimated, 0);
    }

    public void startActivity(Intent intent, boolean isPopupAnimated, int requestCode)
    {
        if (intent != null) {
            // add a flag in the intent
            intent.putExtra("isActivityAnimated", true);
            intent.putExtra("isPopupAnimated", isPopupAnimated);

            // Because 0 means a plain start, a result cannot be requested with request code 0
            // through this overload.
            if (requestCode == 0) {
                startActivity(intent);
            }
            else {
                startActivityForResult(intent, requestCode);
            }

            // Popup-style screens slide up from the bottom, and others slide in from the right
            // while this one holds, mirroring the exit animations in finish.
            if (isPopupAnimated) {
                overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.hold
                );
            }
            else {
                overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.hold
                );
            }
        }
    }

    protected void updateAnalytics()
    {
        // Activities that never set mAnalyticsTag send no screen view.
        if (mAnalyticsTag != null) {
            AppConfig appConfig = (AppConfig)AbstractSingleton.getInstance(AppConfig.class);

            // Without a configured tracker, resuming reports nothing.
            if (appConfig.analyticsTracker != null) {
                appConfig.analyticsTracker.setScreenName(mAnalyticsTag);
                appConfig.analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }

}
