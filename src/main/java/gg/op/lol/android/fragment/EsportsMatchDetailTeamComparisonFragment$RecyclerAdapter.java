/*
 * Backs the comparison list with exactly one item of type 1, which the constructor adds, so the
 * list always has a single row. onCreateViewHolder inflates the comparison layout for type 1.
 * onBindViewHolder casts the holder and calls updateViews, which reads the fragment's match detail
 * at bind time, not when the adapter is built.
 */
package gg.op.lol.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import gg.op.lol.android.AppConfig;
import gg.op.lol.android.R;
import gg.op.lol.android.model.abstracts.AbstractSingleton;

import java.util.ArrayList;
import java.util.List;

class EsportsMatchDetailTeamComparisonFragment$RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EsportsMatchDetailTeamComparisonFragment$RecyclerItem> mItems = new ArrayList<>();
    final EsportsMatchDetailTeamComparisonFragment fragment;

    public EsportsMatchDetailTeamComparisonFragment$RecyclerAdapter(EsportsMatchDetailTeamComparisonFragment fragment) {
        this.fragment = fragment;
        // The type 1 here must match the case labels that onCreateViewHolder and onBindViewHolder
        // switch on.
        mItems.add(new EsportsMatchDetailTeamComparisonFragment$RecyclerItem(fragment, 1));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppConfig appConfig = (AppConfig) AbstractSingleton.getInstance(AppConfig.class);
        EsportsMatchDetailTeamComparisonFragment$RecyclerItem item = mItems.get(position);
        switch (item.type) {
            case 1: {
                // The cast holds because only case 1 of onCreateViewHolder creates holders for
                // this type.
                EsportsMatchDetailTeamComparisonFragment$RecyclerAdapter$ViewHolderTeamComparison viewHolder = (EsportsMatchDetailTeamComparisonFragment$RecyclerAdapter$ViewHolderTeamComparison) holder;
                viewHolder.updateViews();
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                // attachToRoot is false so that the RecyclerView adds the row itself.
                view = fragment.mLayoutInflater.inflate(R.layout.recycler_item_esports_match_detail_team_comparison, parent, false);
                holder = new EsportsMatchDetailTeamComparisonFragment$RecyclerAdapter$ViewHolderTeamComparison(this, view);
                break;
        }
        return holder;
    }
}
