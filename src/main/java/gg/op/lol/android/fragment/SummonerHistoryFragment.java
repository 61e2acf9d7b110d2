/*
 * Provides a summoner name search box above two lists, favorites and recently searched summoners.
 * Each list has its own adapter, tied to an empty-notice view. A search from the keyboard action
 * or the button opens StatsSearchActivity with the trimmed name, unless the name is blank or
 * equals the one already shown. isUseInMainActivity and setBackButtonVisible are only read while
 * the views are built in onCreateView, so they must be set before that. A name given through
 * setSummonerName before the views exist is kept and written into the box once they do.
 */
package gg.op.lol.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gg.op.lol.android.R;
import gg.op.lol.android.activity.StatsSearchActivity;
import gg.op.lol.android.adapter.SummonerHistoryActivityRecyclerAdapter;
import gg.op.lol.android.utility.Alert;
import gg.op.lol.android.utility.Utility;

public class SummonerHistoryFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Favorites list, its layout manager and adapter.
     */
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mRecyclerViewLayoutManager;
    private SummonerHistoryActivityRecyclerAdapter mRecyclerAdapter;

    /**
     * Recently searched list; its adapter is switched to recent mode in setupViews.
     */
    private RecyclerView mRecyclerView2;
    private LinearLayoutManager mRecyclerViewLayoutManager2;
    private SummonerHistoryActivityRecyclerAdapter mRecyclerAdapter2;

    private EditText mSummonerNameEditText;
    private ImageView mSearchImageButton;
    /**
     * Name of the summoner currently shown; a search for the same name is ignored.
     */
    private String mSummonerName;
    private boolean mIsBackButtonVisible;

    public boolean isUseInMainActivity;

    public SummonerHistoryFragment() {
        super();
        setContentViewResId(R.layout.fragment_summoner_history);
        mAnalyticsTag = "SummonerHistoryFragment";
    }

    /**
     * Needs mView from the base onCreateView; it binds the search controls and both lists, adjusts
     * the close buttons and padding for the host, then fills both lists.
     */
    private void setupViews() {
        mSummonerNameEditText = (EditText)mView.findViewById(R.id.edittext_summoner_name);

        mSearchImageButton = (ImageButton)mView.findViewById(R.id.imagebutton_search);

        mSummonerNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a search. Returning false leaves the
                // event unconsumed so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    processSearchImageButtonClick();
                }
                return  false;
            }
        });

        mRecyclerView = (RecyclerView)mView.findViewById(R.id.recyclerview_favorite);
        mRecyclerAdapter = new SummonerHistoryActivityRecyclerAdapter(this, mView.findViewById(R.id.view_empty_favorite_notice));
        mRecyclerViewLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);

        mRecyclerView2 = (RecyclerView)mView.findViewById(R.id.recyclerview_recent_searched);
        mRecyclerAdapter2 = new SummonerHistoryActivityRecyclerAdapter(this, mView.findViewById(R.id.view_empty_recent_searched_notice));
        // 1 marks the adapter as the recently searched list
        mRecyclerAdapter2.type = 1;
        mRecyclerViewLayoutManager2 = new LinearLayoutManager(mContext);
        mRecyclerView2.setAdapter(mRecyclerAdapter2);
        mRecyclerView2.setLayoutManager(mRecyclerViewLayoutManager2);

        mSearchImageButton.setOnClickListener(this);
        // Both close wrappers share onClick and finish the host activity.
        mView.findViewById(R.id.view_close_button_wrapper).setOnClickListener(this);
        mView.findViewById(R.id.view_close_button_wrapper2).setOnClickListener(this);

        // Inside the main activity both close buttons are hidden. The search row gets side padding
        // of 16 passed through Utility.convertDpToPixel. The root gets bottom padding equal to the
        // footer tab height.
        if(isUseInMainActivity) {
            mView.findViewById(R.id.view_close_button_wrapper).setVisibility(View.GONE);
            mView.findViewById(R.id.view_close_button_wrapper2).setVisibility(View.GONE);
            LinearLayout layout = (LinearLayout)mView.findViewById(R.id.view_summoner_search_wrapper);
            int paddingRight = (int)Utility.convertDpToPixel(16, mContext);
            layout.setPadding(paddingRight,0, paddingRight, 0);
            ((RelativeLayout)mView).setPadding(0,0,0,(int)mContext.getResources().getDimension(R.dimen.activity_main_footer_tap_height));
        } else {
            // Outside the main activity, setBackButtonVisible swaps which close wrapper is shown.
            if(mIsBackButtonVisible) {
                mView.findViewById(R.id.view_close_button_wrapper).setVisibility(View.GONE);
                mView.findViewById(R.id.view_close_button_wrapper2).setVisibility(View.VISIBLE);
            }
        }

        initItemsByFavoriteSummoners();
        initItemsByRecentSearchedSummoners();
    }

    /**
     * Reloads the favorites list; StatsSearchFragment calls this after toggling a favorite.
     */
    public void initItemsByFavoriteSummoners() {
        mRecyclerAdapter.initItemsByFavoriteSummoners();
    }

    /**
     * Reloads the recent list; StatsSearchFragment calls this after each summoner load.
     */
    public void initItemsByRecentSearchedSummoners() {
        mRecyclerAdapter2.initItemsByRecentSearchedSummoners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebutton_search:
                processSearchImageButtonClick();
                break;
            case R.id.view_close_button_wrapper:
            case R.id.view_close_button_wrapper2:
                getActivity().finish();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setupViews();

        // Applies a name set before the views existed, now that the edit text is there.
        if(mSummonerName != null) {
            setSummonerName(mSummonerName);
        }

        return mView;
    }

    /**
     * Returns true only when a new activity was opened. For example, "  Faker " trims to "Faker";
     * a box holding only spaces trims to "" and shows the empty-name alert instead.
     */
    protected boolean processSearchImageButtonClick() {
        String summonerName  = mSummonerNameEditText.getText().toString().trim();
        if(summonerName.equals("")) {
            Alert.Show(mContext, getString(R.string.fragment_stats_home_message_summoner_name_is_empty));
            return false;
        }

        // Searching for the summoner already shown does nothing, so the same page is not opened
        // again.
        if(mSummonerName != null && mSummonerName.equals(summonerName)) return false;

        closeKeyboard();

        StatsSearchActivity.Open(this, summonerName);

        return true;
    }


    /**
     * Takes effect only if called before onCreateView, since setupViews reads the flag once.
     */
    public void setBackButtonVisible() {
        mIsBackButtonVisible = true;
    }

    /**
     * Safe to call before or after view creation: the name is always stored, and the box is
     * updated only when it exists.
     */
    public void setSummonerName(String summonerName) {
        mSummonerName = summonerName;

        if(mSummonerNameEditText != null) {
            mSummonerNameEditText.setText(mSummonerName);
        }

    }

}
