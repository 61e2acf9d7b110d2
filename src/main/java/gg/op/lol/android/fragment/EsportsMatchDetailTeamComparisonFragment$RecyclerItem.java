/*
 * Pairs a row type, which the adapter switches on, with the fragment that owns the list.
 */
package gg.op.lol.android.fragment;

class EsportsMatchDetailTeamComparisonFragment$RecyclerItem {
    public int type;
    final EsportsMatchDetailTeamComparisonFragment fragment;

    public EsportsMatchDetailTeamComparisonFragment$RecyclerItem(EsportsMatchDetailTeamComparisonFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }
}
