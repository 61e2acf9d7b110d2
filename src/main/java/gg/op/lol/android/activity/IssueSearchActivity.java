/*
 * Hosts an issue list fragment and feeds it keyword searches. The fragment is placed in onCreate.
 * The search that launched the screen is handled in onPostCreate, and later searches are handled
 * in onNewIntent. Both go through handleIntent, which trims the query and shows an alert if it is
 * empty; otherwise it remembers the query and asks the fragment to load results for it. The
 * options menu opens with its search field already expanded and refilled with the last accepted
 * query, and collapsing that field closes the screen.
 */
package gg.op.lol.android.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import gg.op.lol.android.R;
import gg.op.lol.android.fragment.IssueBaseFragment;
import gg.op.lol.android.utility.Alert;

public class IssueSearchActivity extends BaseActivity {
    //Fields
    private IssueBaseFragment mIssueBaseFragment;

    private MenuItem mSearchMenuItem;
    private SearchView mSearchView;
    /**
     * Last non-empty query that was sent to the fragment; it is put back into the search field
     * whenever the menu is built.
     */
    private String mLastSearchViewQuery;

    //Methods
    public IssueSearchActivity() {
        setContentViewResId(R.layout.activity_issue_search);
        setOptionsMenuResId(R.menu.menu_activity_issue_search);
        mAnalyticsTag = "IssueSearchActivity";
    }

    private void handleIntent(Intent intent) {
        if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // Trimming means a query made only of spaces counts as empty, so it gets the alert
            // instead of a request.
            String query = intent.getStringExtra(SearchManager.QUERY).trim();
            if(query.equals("")) {
                Alert.Show(mContext, getString(R.string.activity_issue_search_message_keyword_empty));
            } else {
                mLastSearchViewQuery = query;
                mIssueBaseFragment.requestByKeyword(query);
            }
        }
    }

    private void setupViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mIssueBaseFragment = new IssueBaseFragment();
        // The fragment is kept in a field because handleIntent calls it directly, so setupViews
        // must run before any intent is handled.
        fragmentManager.beginTransaction().replace(R.id.view_issue_place, mIssueBaseFragment).commit();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        setupNavigationButton();
    }

    /**
     * The fragment's views exist from onStart on, so the launching search is handled here.
     */
    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {

        boolean result = super.onCreateOptionsMenu(menu);

        mSearchMenuItem = menu.findItem(R.id.action_search);
        // Expanding at once means the screen opens straight into an editable search field.
        mSearchMenuItem.expandActionView();

        // Closing the search view closes the screen
        MenuItemCompat.setOnActionExpandListener(mSearchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override public boolean onMenuItemActionCollapse(MenuItem item) {
                // Because of this finish call, collapsing the field (for example with its back
                // arrow) leaves the screen instead of showing a bare toolbar.
                finish();
                return true;
            }
        });
        SearchManager searchManager = (SearchManager)mContext.getSystemService(Context.SEARCH_SERVICE);
        mSearchView = (SearchView)menu.findItem(R.id.action_search).getActionView();
        // Binds the field to this activity's searchable info, so a submitted query comes back as
        // an ACTION_SEARCH intent for handleIntent.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        mSearchView.setQuery(mLastSearchViewQuery, false);

        return result;
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Searches that arrive while the screen already exists follow the same path as the
        // launching one.
        handleIntent(intent);
    }
}
