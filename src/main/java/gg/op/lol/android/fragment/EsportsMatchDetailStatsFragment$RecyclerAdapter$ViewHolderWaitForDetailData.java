/*
 * Holder for the placeholder row shown while match detail data is not ready. It binds nothing,
 * since the adapter has no bind case for this row type.
 */
package gg.op.lol.android.fragment;

import android.view.View;

/*
 * 디테일 (데이터 로딩) 아이템 뷰홀더
 */
class EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderWaitForDetailData extends EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderBase {

    final EsportsMatchDetailStatsFragment$RecyclerAdapter adapter;

    public EsportsMatchDetailStatsFragment$RecyclerAdapter$ViewHolderWaitForDetailData(EsportsMatchDetailStatsFragment$RecyclerAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
    }
}
