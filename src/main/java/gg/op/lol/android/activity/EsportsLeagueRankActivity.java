/*
 * Shows the esports league ranking in a RecyclerView: onCreate binds the list and a close button,
 * then fetches the ranking JSON once and gives it to the adapter's initByJson. A busy flag turns
 * away an overlapping fetch, and the close button finishes the activity.
 */
package gg.op.lol.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.andexert.library.RippleView;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.adapter.EsportsLeagueRankRecyclerAdapter;
import gg.op.lol.android.fragment.BaseFragment;
import gg.op.lol.android.utility.simpleHttpClient.HttpResponseProcessor;
import gg.op.lol.android.utility.simpleHttpClient.OnTaskCompleted;
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient;

import org.json.JSONObject;

public class EsportsLeagueRankActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {
    /**
     * Set when the ranking fetch starts and cleared in its callback, including when no data
     * arrives.
     */
    boolean mIsRequestLeagueRankBusy;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mRecyclerViewLayoutManager;
    EsportsLeagueRankRecyclerAdapter mRecyclerAdapter;

    /**
     * The layout resource and analytics tag are recorded in the constructor, before onCreate runs.
     */
    public EsportsLeagueRankActivity() {
        setContentViewResId(R.layout.activity_esports_league_rank);
        mAnalyticsTag = "EsportsLeagueRankActivity";
    }

    public static void Open(BaseFragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), EsportsLeagueRankActivity.class), true);
    }

    /**
     * Returns false while a fetch is pending; a null response leaves the adapter as it was.
     */
    private boolean requestLeagueRank() {
        boolean result = true;

        if (mIsRequestLeagueRankBusy) {
            result = false;
        } else {
            mIsRequestLeagueRankBusy = true;

            HttpResponseProcessor httpResponseProcessor = new HttpResponseProcessor();
            httpResponseProcessor.context = mContext;
            httpResponseProcessor.onTaskCompleted = new OnTaskCompleted() {
                @Override
                public void onTaskCompleted(JSONObject jsonData) {
                    if (jsonData != null) {
                        mRecyclerAdapter.initByJson(jsonData);
                    }

                    mIsRequestLeagueRankBusy = false;
                }
            };

            SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
            simpleHttpClient.url = AppConfig.getUrl("http://{APP_DOMAIN}/app/esports/league/rank.json/");
            simpleHttpClient.httpResponseProcessor = httpResponseProcessor;
            simpleHttpClient.get();
        }

        return result;
    }
    
    private void setupViews() {
        // The list is found through mView while the close button is found through the activity's
        // findViewById.
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        mRecyclerAdapter = new EsportsLeagueRankRecyclerAdapter(this);
        mRecyclerViewLayoutManager = new LinearLayoutManager(mContext);
        // Auto-measure lets the layout manager size the list to its content.
        mRecyclerViewLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);

        RippleView doneButtonRippleWrapper = (RippleView) findViewById(R.id.rippleview_close_button_wrapper);
        doneButtonRippleWrapper.setOnRippleCompleteListener(this);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch(rippleView.getId()) {
            case R.id.rippleview_close_button_wrapper:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupViews must run first so mRecyclerAdapter exists when the fetch callback uses it.
        setupViews();
        requestLeagueRank();
    }
}
