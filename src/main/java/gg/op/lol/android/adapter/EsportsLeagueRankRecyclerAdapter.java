/*
 * Builds the league ranking list from JSON: first a header row (type 3) from the "league" object,
 * then one row per entry of "teams". The first team row gets type 0, the last type 2 and the rest
 * type 1. onCreateViewHolder picks a distinct layout for each type, and onBindViewHolder hands
 * team rows a RankTeam and the header row its item. The holders read this adapter's Context and
 * colours to draw their rows.
 */
package gg.op.lol.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.activity.EsportsLeagueRankActivity;
import gg.op.lol.android.model.abstracts.AbstractSingleton;
import gg.op.lol.android.model.esports.RankTeam;
import gg.op.lol.android.model.recyclerItem.EsportsLeagueRankRecyclerItem;
import gg.op.lol.android.utility.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EsportsLeagueRankRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = Logger.makeLogTag(EsportsLeagueRankRecyclerAdapter.class);


    private LayoutInflater mLayoutInflater;
    private List<EsportsLeagueRankRecyclerItem> mItems = new ArrayList<EsportsLeagueRankRecyclerItem>();

    private EsportsLeagueRankActivity mEsportsLeagueRankActivity;
    /**
     * Package-private so both holder classes can use it for resources and image loading.
     */
    Context mContext;

    /**
     * Colours for the count text: white for a team with games, text_sub for a team with none.
     */
    int mColorWhite;
    int mColorTextSub;


    public EsportsLeagueRankRecyclerAdapter(EsportsLeagueRankActivity esportsLeagueRankActivity) {
        mEsportsLeagueRankActivity = esportsLeagueRankActivity;
        mContext = mEsportsLeagueRankActivity;

        mLayoutInflater = LayoutInflater.from(mContext);

        mColorWhite = mContext.getResources().getColor(R.color.white);
        mColorTextSub = mContext.getResources().getColor(R.color.text_sub);

        return;
    }


    public void add(EsportsLeagueRankRecyclerItem item) {
        this.mItems.add(item);
        return;
    }


    @Override
    public int getItemCount() {
        return this.mItems.size();
    }


    @Override
    public int getItemViewType(int position) {
        return this.mItems.get(position).type;
    }


    /**
     * removeItems runs outside the try, so every call starts from an empty list.
     * notifyDataSetChanged comes after the catch and runs whether parsing succeeded or not, so any
     * rows parsed before an error stay on screen.
     */
    public void initByJson(JSONObject jsonObject) {
        removeItems();
        try {
            JSONObject leagueJsonObject = jsonObject.getJSONObject("league");
            // 3: header
            EsportsLeagueRankRecyclerItem item = new EsportsLeagueRankRecyclerItem(3);
            // If either key is missing, getString throws before the header is added and the list
            // ends up empty.
            item.leagueName = leagueJsonObject.getString("name");
            item.leagueImageUrl = leagueJsonObject.getString("leagueImageUrl");
            this.add(item);

            JSONArray teamsJsonArray = jsonObject.getJSONArray("teams");
            for(int i=0;i<teamsJsonArray.length();i++) {
                RankTeam team = RankTeam.InitFromJson(teamsJsonArray.getJSONObject(i));
                // 0: first team, 1: team, 2: last team
                item = new EsportsLeagueRankRecyclerItem(1);
                item.team = team;

                if(i == 0) {
                    item.type = 0;
                }
                else if(i + 1 == teamsJsonArray.length()) {
                    item.type = 2;
                }
                this.add(item);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();

        return;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        EsportsLeagueRankRecyclerItem item = this.mItems.get(i);
        switch (item.type) {
            // The three team row types share one holder class and differ only in the layout chosen
            // in onCreateViewHolder.
            case 0 :
            case 1 :
            case 2 : {
                EsportsLeagueRankRecyclerAdapterViewHolderItem esportsLeagueRankRecyclerAdapterViewHolderItem = (EsportsLeagueRankRecyclerAdapterViewHolderItem)viewHolder;
                esportsLeagueRankRecyclerAdapterViewHolderItem.setTeam(item.team);
                esportsLeagueRankRecyclerAdapterViewHolderItem.updateViews();
                break;
            }
            case 3 : {
                EsportsLeagueRankRecyclerAdapterViewHolderHeader esportsLeagueRankRecyclerAdapterViewHolderHeader = (EsportsLeagueRankRecyclerAdapterViewHolderHeader)viewHolder;
                esportsLeagueRankRecyclerAdapterViewHolderHeader.updateViewsByEsportsLeagueRankRecyclerItem(item);
                break;
            }
        }
        return;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        // View types match the type values set in initByJson; any other value leaves the holder
        // null.
        switch (viewType) {
            case 0 : {
                view = mLayoutInflater.inflate(R.layout.recycler_item_esports_league_rank_first, viewGroup, false);
                viewHolder = new EsportsLeagueRankRecyclerAdapterViewHolderItem(this, view);
                break;
            }
            case 1 : {
                view = mLayoutInflater.inflate(R.layout.recycler_item_esports_league_rank_normal, viewGroup, false);
                viewHolder = new EsportsLeagueRankRecyclerAdapterViewHolderItem(this, view);
                break;
            }
            case 2 : {
                view = mLayoutInflater.inflate(R.layout.recycler_item_esports_league_rank_last, viewGroup, false);
                viewHolder = new EsportsLeagueRankRecyclerAdapterViewHolderItem(this, view);
                break;
            }
            case 3 : {
                view = mLayoutInflater.inflate(R.layout.recycler_item_esports_league_rank_header, viewGroup, false);
                viewHolder = new EsportsLeagueRankRecyclerAdapterViewHolderHeader(this, view);
                break;
            }
        }

        return viewHolder;
    }


    public void removeItems() {
        this.mItems.clear();
        return;
    }


}
