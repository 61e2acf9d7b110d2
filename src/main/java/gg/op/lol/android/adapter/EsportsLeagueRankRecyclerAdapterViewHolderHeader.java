/*
 * Shows the header row of the rank list: the league's image and name, taken from the type 3 item
 * that the adapter builds from the "league" JSON object.
 */
package gg.op.lol.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gg.op.lol.android.R;
import gg.op.lol.android.model.recyclerItem.EsportsLeagueRankRecyclerItem;
import gg.op.lol.android.utility.Utility;

public class EsportsLeagueRankRecyclerAdapterViewHolderHeader extends RecyclerView.ViewHolder {


    final EsportsLeagueRankRecyclerAdapter adapter;

    public ImageView leagueImageView;

    public TextView leagueNameTextView;


    public EsportsLeagueRankRecyclerAdapterViewHolderHeader(EsportsLeagueRankRecyclerAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        leagueImageView = (ImageView)view.findViewById(R.id.imageview_league);
        leagueNameTextView = (TextView)view.findViewById(R.id.textview_league_name);

        return;
    }


    public void updateViewsByEsportsLeagueRankRecyclerItem(EsportsLeagueRankRecyclerItem item) {
        // The image is loaded through Utility.displayImage with the adapter's Context, from the
        // URL read from "leagueImageUrl".
        Utility.displayImage(adapter.mContext, leagueImageView, item.leagueImageUrl);
        leagueNameTextView.setText(item.leagueName);

        return;
    }


}
