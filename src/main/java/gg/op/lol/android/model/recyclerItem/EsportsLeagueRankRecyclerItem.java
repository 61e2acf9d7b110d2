/*
 * Holds one row of an esports league ranking list; type is fixed at construction and the other
 * fields are assigned by callers.
 */
package gg.op.lol.android.model.recyclerItem;

import gg.op.lol.android.model.esports.RankTeam;

public class EsportsLeagueRankRecyclerItem {
    public RankTeam team;

    public String leagueName;
    public String leagueImageUrl;

    public int type = 0;

    public EsportsLeagueRankRecyclerItem(int type) {
        this.type = type;
    }
}
