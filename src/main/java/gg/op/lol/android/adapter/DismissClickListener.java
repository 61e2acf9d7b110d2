/*
 * Cancel handler for the summoner removal dialog. It keeps the row's view holder, but its onClick
 * body is empty, so cancelling changes no list or stored data.
 */
package gg.op.lol.android.adapter;

import android.content.DialogInterface;

/**
 * 취소 버튼 클릭을 처리하는 리스너
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    final SummonerHistoryActivityRecyclerAdapter.ViewHolderItem viewHolder;

    DismissClickListener(SummonerHistoryActivityRecyclerAdapter.ViewHolderItem viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
