/*
 * Shows the summoners most often played with on the same team. processDuoSummonerData parses the
 * JSON into MostGamePlayers, then either fills a list of rows or shows an empty placeholder. Each
 * row's wrapper routes clicks to onClick, which opens SummonerActivity for the name shown in that
 * row. The view fields and the inflater are set by BaseFragment.onCreateView, so data must only be
 * passed in after the view exists.
 */
package gg.op.lol.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gg.op.lol.android.R;
import gg.op.lol.android.activity.BaseActivity;
import gg.op.lol.android.activity.SummonerActivity;
import gg.op.lol.android.model.summoner.MostGamePlayer;
import gg.op.lol.android.model.summoner.MostGamePlayers;

import org.json.JSONObject;

public class DuoSummonerFragment extends BaseFragment implements View.OnClickListener {

    /*========================================
     *   Constants and Attributes
     *========================================*/
    @BindView(R.id.view_duo_players_wrapper)
    View mDuoPlayersWrapperView;

    @BindView(R.id.view_empty_wrapper)
    View mEmptyWrapperView;

    @BindView(R.id.view_players_wrapper)
    LinearLayout mPlayersWrapperView;

    @BindView(R.id.textview_title)
    TextView titleTextView;

    /*========================================
     *   Overridden Methods
     *========================================*/
    public DuoSummonerFragment() {
        super();
        // Must be set here, before onCreateView, because BaseFragment inflates this id.
        setContentViewResId(R.layout.fragment_duo_summoner);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {
            case R.id.view_duo_summoner_wrapper: {
                // The name is read from the clicked wrapper's own subtree, so each row's name view
                // must sit inside its wrapper.
                TextView summonerNameTextView = (TextView) ButterKnife.findById(view, R.id.textview_summoner_name);
                SummonerActivity.Open((BaseActivity) getActivity(), summonerNameTextView.getText().toString());
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        super.onCreateView(inflater, parent, bundle);
        return mView;
    }

    /*========================================
     *   Public Methods
     *========================================*/
    public void processDuoSummonerData(JSONObject jsonObject) {

        MostGamePlayers mostGamePlayers = null;

        // A parse failure leaves mostGamePlayers null, which, like an empty list, falls through to
        // the empty placeholder.
        try {
            mostGamePlayers = MostGamePlayers.InitFromJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mostGamePlayers != null && mostGamePlayers.players.size() > 0) {

            mEmptyWrapperView.setVisibility(View.GONE);
            mDuoPlayersWrapperView.setVisibility(View.VISIBLE);

            // gameCount fills the %1$s placeholder of the title.
            titleTextView.setText(String.format("같은 팀으로 게임한 소환사들 (최근 %1$s게임)", mostGamePlayers.gameCount));

            // Clears old rows so a repeated call replaces the list instead of appending to it.
            mPlayersWrapperView.removeAllViews();

            for (MostGamePlayer mostGamePlayer : mostGamePlayers.players) {

                // Inflated without a parent, so the row's root layout parameters are dropped and
                // addView applies the LinearLayout defaults.
                View view = mLayoutInflater.inflate(R.layout.layout_duo_summoner, null, false);

                TextView summonerNameTextView = (TextView) ButterKnife.findById(view, R.id.textview_summoner_name);
                TextView gamesTextView = (TextView) ButterKnife.findById(view, R.id.textview_games);
                TextView winsTextView = (TextView) ButterKnife.findById(view, R.id.textview_wins);
                TextView lossesTextView = (TextView) ButterKnife.findById(view, R.id.textview_losses);
                TextView winrateTextView = (TextView) ButterKnife.findById(view, R.id.textview_winrate);
                View wrapperView = ButterKnife.findById(view, R.id.view_duo_summoner_wrapper);

                // The fragment itself handles clicks and tells rows apart by the wrapper's id in
                // onClick.
                wrapperView.setOnClickListener(this);

                summonerNameTextView.setText(mostGamePlayer.summonerName);
                gamesTextView.setText(String.valueOf(mostGamePlayer.count));
                winsTextView.setText(String.valueOf(mostGamePlayer.wins));
                lossesTextView.setText(String.valueOf(mostGamePlayer.losses));
                // Integer division truncates: 2 wins in 3 games gives 200 / 3 = 66, shown as
                // "66%"; %% prints the percent sign.
                winrateTextView.setText(String.format("%1$s%%", mostGamePlayer.wins * 100 / mostGamePlayer.count));

                mPlayersWrapperView.addView(view);
            }
        } else {

            mEmptyWrapperView.setVisibility(View.VISIBLE);
            mDuoPlayersWrapperView.setVisibility(View.GONE);
        }
    }
}
