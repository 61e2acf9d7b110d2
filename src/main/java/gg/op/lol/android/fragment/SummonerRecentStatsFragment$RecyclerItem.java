/*
 * Holds one list row's state. type picks the holder, and idx is the id the adapter assigns.
 * gameId, teamIdx and fellowPlayerIdx locate the row's data, and the flags track win, requester,
 * expansion and detail loading.
 */
package gg.op.lol.android.fragment;

class SummonerRecentStatsFragment$RecyclerItem {
    public int fellowPlayerIdx;
    public String gameId;
    public int idx;
    public boolean isExpanded;
    public boolean isInitialized;
    public boolean isRequestBusy;
    public boolean isRequester;
    public boolean isWin;
    final SummonerRecentStatsFragment fragment;
    public int teamIdx;
    public int type;

    public SummonerRecentStatsFragment$RecyclerItem(SummonerRecentStatsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }
}
