/*
 * Confirm handler for removing a favorite summoner. It finds the holder's name in the adapter,
 * deletes that row from the list, notifies the RecyclerView, drops the name from stored favorites
 * and refreshes the empty view.
 */
package gg.op.lol.android.adapter;

import android.content.DialogInterface;

import gg.op.lol.android.utility.SummonerHistoryManager;

/**
 * 서머너 제거 확인에 대한 처리를 하는 리스너
 */
class RemoveConfirmListener implements DialogInterface.OnClickListener {

    final SummonerHistoryActivityRecyclerAdapter.ViewHolderItem viewHolder;

    RemoveConfirmListener(SummonerHistoryActivityRecyclerAdapter.ViewHolderItem viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is searched by name at click time, so it matches the list as it is then. A
        // result of -1 means the name is no longer listed, and the removal is skipped.
        int position = viewHolder.adapter.getPositionBySummonerName(viewHolder.mSummonerName);
        if (position >= 0) {
            viewHolder.adapter.remove(position);
            viewHolder.adapter.notifyItemRemoved(position);
            SummonerHistoryManager.removeFavorite(viewHolder.adapter.mContext, viewHolder.mSummonerName);

            viewHolder.adapter.syncEmptyViewVisibility();
        }
    }
}
