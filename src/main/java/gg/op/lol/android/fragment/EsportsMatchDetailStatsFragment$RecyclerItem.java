/*
 * Describes one row: type 1 is the header, 2 a player body row and 3 the loading row. playerOffset
 * is read only for body rows.
 */
package gg.op.lol.android.fragment;

/*
 * RecyclerView 를 위한 리스트 아이템 클래스
 */
class EsportsMatchDetailStatsFragment$RecyclerItem {

    final EsportsMatchDetailStatsFragment fragment;

    public int type;
    public int playerOffset;

    public EsportsMatchDetailStatsFragment$RecyclerItem(EsportsMatchDetailStatsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }
}
