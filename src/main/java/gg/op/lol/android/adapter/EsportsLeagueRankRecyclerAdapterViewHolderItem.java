/*
 * Binds one team row of the league ranking: rank, name, win and loss counts, and a two-segment bar
 * whose background images and win width depend on the record. setTeam must be called before
 * updateViews, which reads every value from the stored RankTeam. The adapter supplies the Context
 * and the white and text_sub colours. Four cases are drawn: both wins and losses, wins only,
 * losses only, and no games.
 */
package gg.op.lol.android.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gg.op.lol.android.R;
import gg.op.lol.android.model.esports.RankTeam;
import gg.op.lol.android.utility.Utility;

public class EsportsLeagueRankRecyclerAdapterViewHolderItem extends RecyclerView.ViewHolder {


    final EsportsLeagueRankRecyclerAdapter adapter;


    private RankTeam mTeam;

    public ImageView teamLogoImageView;

    public LinearLayout graphWrapperView;
    public LinearLayout winGraphWrapperView;
    public LinearLayout loseGraphWrapperView;

    public TextView rankTextView;
    public TextView teamNameTextView;
    public TextView winCountTextView;
    public TextView loseCountTextView;


    public EsportsLeagueRankRecyclerAdapterViewHolderItem(EsportsLeagueRankRecyclerAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        graphWrapperView = (LinearLayout)view.findViewById(R.id.view_graph_wrapper);
        winGraphWrapperView = (LinearLayout)view.findViewById(R.id.view_wingraph_wrapper);
        loseGraphWrapperView = (LinearLayout)view.findViewById(R.id.view_losegraph_wrapper);

        rankTextView = (TextView)view.findViewById(R.id.textview_rank);
        teamNameTextView = (TextView)view.findViewById(R.id.textview_team_name);
        winCountTextView = (TextView)view.findViewById(R.id.textview_win_count);
        loseCountTextView = (TextView)view.findViewById(R.id.textview_lose_count);

        teamLogoImageView = (ImageView)view.findViewById(R.id.imageview_team_logo);

        return;
    }


    public void setTeam(RankTeam team) {
        this.mTeam = team;
        return;
    }


    public void updateViews() {
        // All six drawables are fetched on every bind, though each case uses only two of them.
        Drawable winGraphImage = adapter.mContext.getResources().getDrawable(R.drawable.win_graph);
        Drawable winGraphImage_r = adapter.mContext.getResources().getDrawable(R.drawable.win_graph_r);
        Drawable loseGraphImage_l = adapter.mContext.getResources().getDrawable(R.drawable.lose_graph_l);
        Drawable loseGraphImage = adapter.mContext.getResources().getDrawable(R.drawable.lose_graph);
        Drawable zeroGraphImage_l = adapter.mContext.getResources().getDrawable(R.drawable.zero_graph_left);
        Drawable zeroGraphImage_r = adapter.mContext.getResources().getDrawable(R.drawable.zero_graph_right);

        // Appending an empty string passes a String; setText with a bare int would be read as a
        // string resource id.
        rankTextView.setText(mTeam.rank + "");
        teamNameTextView.setText(mTeam.name);

        // 그래프
        int gameCount = mTeam.wins + mTeam.losses;

        winCountTextView.setText(mTeam.wins + "W");
        loseCountTextView.setText(mTeam.losses + "L");

        if(gameCount > 0) {
            // 양수
            winCountTextView.setTextColor(adapter.mColorWhite);
            loseCountTextView.setTextColor(adapter.mColorWhite);

            if(mTeam.wins > 0) {
                // 승이 1이상
                if(mTeam.losses > 0) {
                    // 승패 모두 1이상
                    winGraphWrapperView.setBackgroundDrawable(winGraphImage);
                    loseGraphWrapperView.setBackgroundDrawable(loseGraphImage);
                    winCountTextView.setVisibility(View.VISIBLE);
                    loseCountTextView.setVisibility(View.VISIBLE);

                    // The full bar width comes from Utility.convertDpToPixel(73) and is scaled by
                    // the win share. The share is computed in float so it doesn't truncate to 0
                    // before multiplying. For example, a full width of 146 with 6W 2L gives
                    // (int)(146 * 0.75) = 109.
                    int winGraphSize = (int)Utility.convertDpToPixel(73.0F, adapter.mContext);
                    winGraphSize = (int)(winGraphSize * ((float)mTeam.wins / (float)gameCount));

                    // Reuses the view's existing LinearLayout params and writes back only the
                    // width, so the other values from the layout are kept.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)winGraphWrapperView.getLayoutParams();
                    params.width = winGraphSize;
                    winGraphWrapperView.setLayoutParams(params);
                }
                else {
                    // 승리만 있음
                    winGraphWrapperView.setBackgroundDrawable(winGraphImage);
                    // With no losses the lose segment gets the right-hand win image, so the whole
                    // bar shows as wins and the loss count is hidden.
                    loseGraphWrapperView.setBackgroundDrawable(winGraphImage_r);
                    winCountTextView.setVisibility(View.VISIBLE);
                    loseCountTextView.setVisibility(View.INVISIBLE);
                }
            }

            else {
                // 패배만 있음
                winGraphWrapperView.setBackgroundDrawable(loseGraphImage_l);
                loseGraphWrapperView.setBackgroundDrawable(loseGraphImage);
                winCountTextView.setVisibility(View.INVISIBLE);
                loseCountTextView.setVisibility(View.VISIBLE);
            }
        }
        else {
            // 경기 없음
            winCountTextView.setTextColor(adapter.mColorTextSub);
            winGraphWrapperView.setBackgroundDrawable(zeroGraphImage_l);
            loseGraphWrapperView.setBackgroundDrawable(zeroGraphImage_r);
            winCountTextView.setVisibility(View.VISIBLE);
            loseCountTextView.setVisibility(View.INVISIBLE);
        }

        // The logo is loaded last, from the team's logoImageUrl, through Utility.displayImage with
        // the adapter's Context.
        Utility.displayImage(adapter.mContext, teamLogoImageView, mTeam.logoImageUrl);

        return;
    }


}
