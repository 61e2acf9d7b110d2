/*
 * Shows an esports league's match dates in a horizontal list and the matches for one date in a
 * vertical list. onCreateView sets up both lists and requests the league summary. That request's
 * callback loads the date adapter, asks for the schedules of the selected date and scrolls the
 * date list toward that item. Each request kind has its own busy flag, cleared only in its
 * callback, so at most one of each is in flight from this fragment. Both adapters are constructed
 * with this fragment.
 */
package gg.op.lol.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.adapter.EsportsDateRecyclerAdapter;
import gg.op.lol.android.adapter.EsportsScheduleRecyclerAdapter;
import gg.op.lol.android.utility.Logger;
import gg.op.lol.android.utility.Utility;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

public class EsportsHomeFragment extends BaseFragment implements View.OnClickListener {

    /*=============================================================================
     *   Constants and Attributes
     *=============================================================================*/
    private static final String TAG = Logger.makeLogTag(EsportsHomeFragment.class);
    private RecyclerView mRecyclerViewDate;
    private RecyclerView mRecyclerViewSchedule;

    EsportsDateRecyclerAdapter mRecyclerAdapterDate;
    EsportsScheduleRecyclerAdapter mRecyclerAdapterSchedule;

    private LinearLayoutManager mRecyclerViewLayoutManagerSchedule;
    private LinearLayoutManager mRecyclerViewLayoutManagerDate;

    /**
     * Each flag is set when its request starts and cleared only inside that request's callback, so
     * a second call made meanwhile returns false without sending anything.
     */
    boolean mIsRequestLeagueSummaryBusy;
    boolean mIsRequestLeagueScheduleBusy;

    /*=============================================================================
     * Constructor and Initializing
     *=============================================================================*/
    public EsportsHomeFragment() {
        super();

        setContentViewResId(R.layout.fragment_esports_home);
        // A non-null tag makes BaseFragment.updateAnalytics report this screen when the fragment
        // is activated.
        mAnalyticsTag = "EsportsHomeFragment";
    }

    /*=============================================================================
     *   Overridden Methods
     *=============================================================================*/
    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Setups:
        setupViews();
        // Runs after setupViews because the response callback writes into the adapters created
        // there.
        requestLeagueSummary();

        return mView;
    }

    /*=============================================================================
     *   Public Methods
     *=============================================================================*/
    public boolean requestLeagueSchedulesByDate(long date) {

        boolean result = true;

        if (mIsRequestLeagueScheduleBusy) {
            result = false;
        } else {
            mIsRequestLeagueScheduleBusy = true;

            HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
            httpResponseProcessor.context = mContext;
            httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
                @Override
                public void onTaskCompleted(JSONObject jsonObject) {

                    // A null response skips the adapter update; parse exceptions are printed and
                    // swallowed.
                    if (jsonObject != null) {
                        try {
                            mRecyclerAdapterSchedule.initByJson(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Cleared on every outcome so the next date selection can request again.
                    mIsRequestLeagueScheduleBusy = false;

                }
            };

            SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
            // The date goes in as a date= parameter placed directly after the path returned by
            // AppConfig.getUrl, with no separator added.
            simpleHttpClient.url = AppConfig.getUrl("http://{APP_DOMAIN}/app/esports/league/schedules.json/") + "date=" + (date);
            simpleHttpClient.httpResponseProcessor = httpResponseProcessor;
            simpleHttpClient.get();

        }

        return result;
    }

    /**
     * Scrolls the date list so the item at position lands near the middle of the screen. Example:
     * a 1080 px wide screen at density 3 is 360 dp, 360 / 60 = 6, minus 1 gives 5; for position 10
     * the list scrolls to 10 - 5 / 2 = 8.
     */
    public void scrollToCenterByPosition(int position) {

        int padding = 0;

        // Position 0 sits flush with the start edge; any later position gets a 30 dp offset from
        // it.
        if (position > 0) {
            padding = (int) Utility.convertDpToPixel(30, mContext);
        }

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = getResources().getDisplayMetrics().density;

        int numberOfItemsInScreen = (int) (displayMetrics.widthPixels / density / 60f) - 1;
        int positionToScroll = position - numberOfItemsInScreen / 2;

        // Positions near the start would go negative, e.g. position 1 with 5 items gives -1, so
        // they clamp to the first item.
        if (positionToScroll < 0) {
            positionToScroll = 0;
        }

        mRecyclerViewLayoutManagerDate.scrollToPositionWithOffset(positionToScroll, padding);
    }

    /*=============================================================================
     *   Private Methods
     *=============================================================================*/
    private boolean requestLeagueSummary() {

        boolean result = true;

        if (mIsRequestLeagueSummaryBusy) {
            result = false;
        } else {
            mIsRequestLeagueSummaryBusy = true;

            HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
            httpResponseProcessor.context = mContext;
            httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
                @Override
                public void onTaskCompleted(JSONObject jsonObject) {

                    if (jsonObject != null) {
                        try {
                            // A missing league key throws here and is caught below, leaving the
                            // date list unloaded.
                            JSONObject leagueJsonObject = jsonObject.getJSONObject("league");

                            mRecyclerAdapterDate.initByJson(leagueJsonObject);

                            int position = mRecyclerAdapterDate.getPositionOfSelectedItem();
                            // Chains the schedule request from the summary callback, so schedules
                            // are fetched only after the dates are known.
                            requestLeagueSchedulesByDate(mRecyclerAdapterDate.getItem(position).date);

                            if (position >= 0) {
                                scrollToCenterByPosition(position);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Cleared on every outcome, including a null response or a parse error.
                    mIsRequestLeagueSummaryBusy = false;
                }
            };

            SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
            simpleHttpClient.url = AppConfig.getUrl("http://{APP_DOMAIN}/app/esports/league/summary.json/");
            simpleHttpClient.httpResponseProcessor = httpResponseProcessor;
            simpleHttpClient.get();

        }

        return result;
    }

    private void setupViews() {

        // Action BAR
        TextView textView = (TextView) mView.findViewById(R.id.textview_actionbar_title);
        // The string resource takes the league name, here fixed to LCK, as its format argument.
        textView.setText(String.format(getString(R.string.fragment_esports_home_title), "LCK"));

        // List
        mRecyclerViewDate = (RecyclerView) mView.findViewById(R.id.recyclerview_date);
        mRecyclerAdapterDate = new EsportsDateRecyclerAdapter(this);

        // Dates run horizontally; the schedule manager below uses the default vertical
        // orientation.
        mRecyclerViewLayoutManagerDate = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // Auto-measure lets the RecyclerView size itself from its children when its layout uses
        // wrap_content.
        mRecyclerViewLayoutManagerDate.setAutoMeasureEnabled(true);

        mRecyclerViewDate.setAdapter(mRecyclerAdapterDate);
        mRecyclerViewDate.setLayoutManager(mRecyclerViewLayoutManagerDate);

        mRecyclerViewSchedule = (RecyclerView) mView.findViewById(R.id.recycler_view);
        mRecyclerAdapterSchedule = new EsportsScheduleRecyclerAdapter(this);

        mRecyclerViewLayoutManagerSchedule = new LinearLayoutManager(mContext);
        mRecyclerViewLayoutManagerSchedule.setAutoMeasureEnabled(true);

        mRecyclerViewSchedule.setAdapter(mRecyclerAdapterSchedule);
        mRecyclerViewSchedule.setLayoutManager(mRecyclerViewLayoutManagerSchedule);
    }
}
